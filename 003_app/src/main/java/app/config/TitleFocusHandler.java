/*
 * Passes each focus-lost event, with the Settings given at construction, to
 * Settings.forwardTitleFocus.
 */
package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TitleFocusHandler extends FocusAdapter
{
	private final Settings owner;

	TitleFocusHandler(Settings owner) {
	  this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		Settings.forwardTitleFocus(owner, event);
	}
}
