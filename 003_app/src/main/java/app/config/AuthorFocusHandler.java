package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AuthorFocusHandler extends FocusAdapter
{
	private final EntryEditorPanel owner;

	AuthorFocusHandler(EntryEditorPanel owner) {
	  this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		EntryEditorPanel.forwardAuthorFocus(owner, event);
	}
}
