/*
 * Passes each focus-lost event, with the Settings given at construction, to
 * Settings.forwardSecretFocus.
 */
package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ChoiceFocusHandler extends FocusAdapter
{
	private final Settings owner;

	ChoiceFocusHandler(Settings owner) {
	  this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		Settings.forwardSecretFocus(owner, event);
	}
}
