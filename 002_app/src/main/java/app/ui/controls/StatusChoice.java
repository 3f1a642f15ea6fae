package app.ui.controls;

import java.awt.Choice;
import java.awt.event.MouseEvent;

public class StatusChoice extends Choice implements Named {
	String label;
	String status;
	static ChoiceMouseHandler mouseListener = new ChoiceMouseHandler();

	StatusChoice(String label, String status) {
		this.label = label;
		this.status = status;
		addMouseListener(mouseListener);
	}

	public String getName() {
		return label;
	}

	void handleMouse(MouseEvent e) {
		if (ControlPanel.layoutMode == 0 && status != null)
			((ControlPanel) getParent()).host.showStatus(status);
		else
			((ControlPanel) getParent()).host.showStatus("");
	}
}
