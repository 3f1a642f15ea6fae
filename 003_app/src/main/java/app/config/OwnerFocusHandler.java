package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class OwnerFocusHandler extends FocusAdapter
{
	private final EntryEditorPanel owner;

	OwnerFocusHandler(EntryEditorPanel owner) {
	  this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		EntryEditorPanel.forwardOwnerFocus(owner, event);
	}
}
