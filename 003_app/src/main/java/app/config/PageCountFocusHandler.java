package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PageCountFocusHandler extends FocusAdapter
{
	private final EntryEditorPanel owner;

	PageCountFocusHandler(EntryEditorPanel owner) {
	  this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		EntryEditorPanel.forwardPublisherFocus(owner, event);
	}
}
