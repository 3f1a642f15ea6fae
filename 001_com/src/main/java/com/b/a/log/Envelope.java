package com.b.a.log;

import java.util.Enumeration;

public abstract class Envelope {
	protected boolean		enabled	= true;

	public abstract void addPacket(Packet packet);

	public abstract void clear();

	public abstract void setName(String name);

	public abstract void setKey(String key);

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public abstract String getKey();

	public abstract String getName();

	public abstract Packet takePacket();

	public abstract boolean hasPackets();

	public abstract boolean hasName();

	public abstract Enumeration packets();

	public abstract int size();

	public abstract Object clone() throws CloneNotSupportedException;

	public boolean isEnabled() {
		return enabled;
	}
}
