package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class KeyFocusHandler extends FocusAdapter
{
	private final EntryEditorPanel owner;

	KeyFocusHandler(EntryEditorPanel owner) {
	  this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		EntryEditorPanel.forwardItemFocus(owner, event);
	}
}
