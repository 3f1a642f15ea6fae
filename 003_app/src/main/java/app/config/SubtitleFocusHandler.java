/*
 * Passes each focus-lost event, with the Settings given at construction, to
 * Settings.forwardSubtitleFocus.
 */
package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SubtitleFocusHandler extends FocusAdapter
{
	private final Settings owner;

	SubtitleFocusHandler(Settings owner) {
	  this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		Settings.forwardSubtitleFocus(owner, event);
	}
}
