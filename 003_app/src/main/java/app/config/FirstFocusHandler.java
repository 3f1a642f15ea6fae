/*
 * Passes each focus-lost event, with the InputPanel given at construction, to
 * InputPanel.forwardNameFocusLost.
 */
package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FirstFocusHandler extends FocusAdapter
{
	private final InputPanel owner;

	FirstFocusHandler(InputPanel owner) {
	  this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		InputPanel.forwardNameFocusLost(owner, event);
	}
}
