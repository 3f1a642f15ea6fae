/*
 * Passes each focus-lost event, with the Settings given at construction, to
 * Settings.forwardPageCountFocus.
 */
package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class YearFocusHandler extends FocusAdapter
{
	private final Settings owner;

	YearFocusHandler(Settings owner) {
	  this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		Settings.forwardPageCountFocus(owner, event);
	}
}
