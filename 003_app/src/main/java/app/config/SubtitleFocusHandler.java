package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SubtitleFocusHandler extends FocusAdapter
{
	private final EntryEditorPanel owner;

	SubtitleFocusHandler(EntryEditorPanel owner) {
	  this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		EntryEditorPanel.forwardSubtitleFocus(owner, event);
	}
}
