package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TitleFocusHandler extends FocusAdapter
{
	private final EntryEditorPanel owner;

	TitleFocusHandler(EntryEditorPanel owner) {
	  this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		EntryEditorPanel.forwardTitleFocus(owner, event);
	}
}
