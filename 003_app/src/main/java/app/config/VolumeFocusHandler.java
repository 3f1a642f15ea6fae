package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class VolumeFocusHandler extends FocusAdapter
{
	private final EntryEditorPanel owner;

	VolumeFocusHandler(EntryEditorPanel owner) {
	  this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		EntryEditorPanel.forwardPageNumberFocus(owner, event);
	}
}
