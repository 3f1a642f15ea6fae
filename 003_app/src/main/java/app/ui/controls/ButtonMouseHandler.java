package app.ui.controls;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class ButtonMouseHandler implements MouseListener {

	public void mouseClicked(MouseEvent event) {
	}

	public void mouseEntered(MouseEvent event) {
		ImageButton button = (ImageButton) event.getSource();
		button.onMousePressed(event);
	}

	public void mouseExited(MouseEvent event) {
		ImageButton button = (ImageButton) event.getSource();
		button.onMouseExited(event);
	}

	public void mousePressed(MouseEvent event) {
		ImageButton button = (ImageButton) event.getSource();
		button.onMouseClicked(event);
	}

	public void mouseReleased(MouseEvent event) {
		ImageButton button = (ImageButton) event.getSource();
		button.onMouseReleased(event);
	}
}
