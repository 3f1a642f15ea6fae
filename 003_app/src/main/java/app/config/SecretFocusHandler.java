/*
 * Passes each focus-lost event, with the Settings given at construction, to
 * Settings.forwardChoiceFocus.
 */
package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SecretFocusHandler extends FocusAdapter
{
	private final Settings owner;

	SecretFocusHandler(Settings owner) {
	  this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		Settings.forwardChoiceFocus(owner, event);
	}
}
