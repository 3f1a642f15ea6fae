/*
 * Passes each focus-lost event, with the Settings given at construction, to
 * Settings.forwardAuthorFocus.
 */
package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AuthorFocusHandler extends FocusAdapter
{
	private final Settings owner;

	AuthorFocusHandler(Settings owner) {
	  this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		Settings.forwardAuthorFocus(owner, event);
	}
}
