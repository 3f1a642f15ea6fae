/*
 * Passes each focus-lost event, with the Settings given at construction, to
 * Settings.forwardPageNumberFocus.
 */
package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class VolumeFocusHandler extends FocusAdapter
{
	private final Settings owner;

	VolumeFocusHandler(Settings owner) {
	  this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		Settings.forwardPageNumberFocus(owner, event);
	}
}
