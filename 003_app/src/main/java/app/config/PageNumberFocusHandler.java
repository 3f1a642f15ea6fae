package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PageNumberFocusHandler extends FocusAdapter
{
	private final EntryEditorPanel owner;

	PageNumberFocusHandler(EntryEditorPanel owner) {
	  this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		EntryEditorPanel.forwardPageFocus(owner, event);
	}
}
