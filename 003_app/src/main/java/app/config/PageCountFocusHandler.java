/*
 * Passes each focus-lost event, with the Settings given at construction, to
 * Settings.forwardPublisherFocus.
 */
package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PageCountFocusHandler extends FocusAdapter
{
	private final Settings owner;

	PageCountFocusHandler(Settings owner) {
	  this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		Settings.forwardPublisherFocus(owner, event);
	}
}
