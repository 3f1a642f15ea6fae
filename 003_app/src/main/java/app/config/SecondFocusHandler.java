/*
 * Passes each focus-lost event, with the InputPanel given at construction, to
 * InputPanel.forwardPriorityFocusLost.
 */
package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SecondFocusHandler extends FocusAdapter
{
	private final InputPanel owner;

	SecondFocusHandler(InputPanel owner) {
	  this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		InputPanel.forwardPriorityFocusLost(owner, event);
	}
}
