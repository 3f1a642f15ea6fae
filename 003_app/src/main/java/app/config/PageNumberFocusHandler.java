/*
 * Passes each focus-lost event, with the Settings given at construction, to
 * Settings.forwardPageFocus.
 */
package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PageNumberFocusHandler extends FocusAdapter
{
	private final Settings owner;

	PageNumberFocusHandler(Settings owner) {
	  this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		Settings.forwardPageFocus(owner, event);
	}
}
