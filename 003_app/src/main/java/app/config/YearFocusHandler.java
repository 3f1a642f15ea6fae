package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class YearFocusHandler extends FocusAdapter
{
	private final EntryEditorPanel owner;

	YearFocusHandler(EntryEditorPanel owner) {
	  this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		EntryEditorPanel.forwardPageCountFocus(owner, event);
	}
}
