package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SecretFocusHandler extends FocusAdapter
{
	private final EntryEditorPanel owner;

	SecretFocusHandler(EntryEditorPanel owner) {
	  this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		EntryEditorPanel.forwardChoiceFocus(owner, event);
	}
}
