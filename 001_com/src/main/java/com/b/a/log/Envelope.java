package com.b.a.log;

import java.util.Enumeration;

public abstract class Envelope {
	protected boolean		enabled	= true;

	public abstract void addPacket(Packet v);

	public abstract void clear();

	public abstract void setName(String s);

	public abstract void setKey(String key);

	public void setEnabled(boolean et) {
		enabled = et;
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
