package app.ui.controls;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;
import app.browser.script.TreeView;

public class LabeledField extends Container implements Named, FocusListener,
		ActionListener {
	String label;

	Label titleLabel=null;

	TextField textField=null;

	Vector focusListeners,actionListeners;

	LabeledField(String name, String title, String term) {
		this(name, title, term, -1);
	}

	LabeledField(String name, String title, String term, int len) {
		focusListeners = new Vector();
		actionListeners = new Vector();
		this.label = name;
		if (title == null)
			title = ""; //$NON-NLS-1$
		if (term == null)
			term = ""; //$NON-NLS-1$
		titleLabel = new Label(title);
		textField = len == -1 ? new TextField(term) : new TextField(term, len);
		setLayout(new FlowLayout());
		add(titleLabel);
		add(textField);
		textField.addFocusListener(this);
		textField.addActionListener(this);
		if (TreeView.verbose)
			ControlPanel.layoutMode++;
	}

	public void actionPerformed(ActionEvent e) {
		ActionEvent ee = new ActionEvent(this, 0,
				decode(""));
		for (int i = 0; i < actionListeners.size(); ++i) {
			((ActionListener) actionListeners.elementAt(i))
					.actionPerformed(ee);
			if (ControlPanel.layoutMode != 0)
				return;
		}
	}

	public void addListenerTarget(ActionListener f) {
		actionListeners.addElement(f);
	}

	public void addFocusListener(FocusListener f) {
		focusListeners.addElement(f);
	}

	public void focusGained(FocusEvent focusEvent) {
		FocusEvent thisEvent = new FocusEvent(this, FocusEvent.FOCUS_GAINED);
		for (int i = 0; i < focusListeners.size(); ++i) {
			((FocusListener) focusListeners.elementAt(i))
					.focusGained(thisEvent);
			if (ControlPanel.layoutMode != 0)
				return;
		}
	}

	public void focusLost(FocusEvent focusEvent) {
		FocusEvent thisEvent = new FocusEvent(this, FocusEvent.FOCUS_LOST);
		for (int i = 0; i < focusListeners.size(); ++i) {
			((FocusListener) focusListeners.elementAt(i)).focusLost(thisEvent);
			if (ControlPanel.layoutMode != 0)
				return;
		}
	}

	public String getName() {
		return label;
	}

	public String getText() {
		return textField.getText();
	}

	public void setText(String s) {
		textField.setText(s);
	}

	// XORs each character with a key chosen by its position
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0, n = cs.length; i < n; i++)
			cs[i] = (char) (cs[i] ^ getMask(i % 5));

		return new String(cs);

	}

	private static int getMask(int r) {
		int m = 0;
		switch (r) {
		case 0:
			m = 4;
			break;
		case 1:
			m = 11;
			break;
		case 2:
			m = 34;
			break;
		case 3:
			m = 19;
			break;
		default:
			m = 29;
		}
		return m;
	}

}
