/*
 * Passes each focus-lost event, with the Settings given at construction, to
 * Settings.forwardItemFocus.
 */
package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class KeyFocusHandler extends FocusAdapter
{
	private final Settings owner;

	KeyFocusHandler(Settings owner) {
	  this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		Settings.forwardItemFocus(owner, event);
	}
}
