package app.config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ChoiceFocusHandler extends FocusAdapter
{
	private final EntryEditorPanel owner;

	ChoiceFocusHandler(EntryEditorPanel owner) {
	  this.owner = owner;
	}

	public void focusLost(FocusEvent event) {
		EntryEditorPanel.forwardSecretFocus(owner, event);
	}
}
