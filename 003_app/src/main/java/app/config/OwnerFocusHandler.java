/*
 * Passes each focus-lost event, with the Settings given at construction, to
 * Settings.forwardOwnerFocus.
 */
package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class OwnerFocusHandler extends FocusAdapter
{
	private final Settings owner;

	OwnerFocusHandler(Settings owner) {
	  this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		Settings.forwardOwnerFocus(owner, event);
	}
}
