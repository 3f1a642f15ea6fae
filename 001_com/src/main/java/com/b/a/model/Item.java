package com.b.a.model;

import com.db.value.Column;

public abstract class Item {
	private static final String	EMPTY					= "";
	public static boolean		debugMode				= false;
	private Object				payload;
	private boolean				active, visible, pending;
	private String				name, displayName;

	public void setPayload(Object payload) {
		this.payload = payload;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setPending(boolean s) {
		pending = s;
		if (!pending) {
			displayName = name;
		}
	}

	public void setVisible(boolean nv) {
		visible = nv;
	}

	public void setName(String s) {
		if (!s.equals("")) {
			name = s;
			if (displayName.equals("")) {
				displayName = name;
			}
		}
	}

	/* get */
	public Object getPayload() {
		return payload;
	}

	public String getQualifiedName() {
		return new StringBuffer().append(name).append(xorDecode("")).toString();
	}

	public boolean isRenamed() {
		return !displayName.equals(name);
	}

	public boolean isActive() {
		return this.active;
	}

	public boolean isPending() {
		return this.pending;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public String getName() {
		return this.name;
	}

	public boolean isVisible() {
		return this.visible;
	}

	/* init */
	protected Item() {
		boolean mode = debugMode;
		active = false;
		visible = false;
		pending = false;
		name = EMPTY;
		displayName = EMPTY;
		payload = null;

		if (Column.flag) {
			Item.debugMode = !mode;
		}
	}

	protected void copyTo(Item target) throws CloneNotSupportedException {
		boolean mode = debugMode;
		target.active = active;
		target.visible = visible;
		target.pending = pending;
		target.name = this.name;
		target.displayName = displayName;
		target.payload = null;

		if (mode) {
			Column.flag = !Column.flag;
		}
	}

	// Repeating five-value XOR key.
	private static String xorDecode(String text) {
		char[] chars = text.toCharArray();
		int length = chars.length;
		int index = 0;

		while (index < length) {
			char key = '\023';
			switch (index % 5) {
			case 0:
				key = 104;
				break;
			case 1:
				key = 98;
				break;
			case 2:
				key = 113;
				break;
			case 3:
				key = 37;
			}

			chars[index] = (char) (chars[index] ^ key);
			index++;
		}

		return new String(chars);
	}
}
