/*
 * Passes each resize event, with the InputPanel given at construction, to
 * InputPanel.forwardCanvasResized.
 */
package app.config;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeHandler extends ComponentAdapter
{
	private final InputPanel owner;

	ResizeHandler(InputPanel owner) {
	  this.owner = owner;
	}

	public void componentResized(ComponentEvent event) {
		InputPanel.forwardCanvasResized(owner, event);
	}
}
