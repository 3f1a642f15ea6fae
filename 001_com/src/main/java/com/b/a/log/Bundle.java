package com.b.a.log;

import java.util.Enumeration;
import java.util.Vector;

public class Bundle extends Envelope {
	private String		key, name;
	private Vector		packets;
	private static boolean	debugFlag	= false;

	public Bundle(String key) {
		this.key = key;
		packets = new Vector(11);
		this.name = null;
	}

	public Bundle(String key, String name) {
		this.key = key;
		packets = new Vector(1);
		this.name = (name == null) ? null : new String(name);
	}

	public void addPacket(Packet packet) {
		packets.addElement(packet);
	}

	public void clear() {
		packets.removeAllElements();
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public boolean hasPackets() {
		if (packets.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

	public String getName() {
		return name;
	}

	public boolean hasName() {
		if (name != null) {
			return true;
		} else {
			return false;
		}
	}

	public Enumeration packets() {
		return packets.elements();
	}

	public int size() {
		return packets.size();
	}

	public Object clone() throws CloneNotSupportedException {
		Bundle copy = new Bundle(key, this.name);
		copy.enabled = enabled;
		copy.packets = (Vector) packets.clone();
		return copy;
	}

	public Packet takePacket() {
		Packet packet = (Packet) packets.elementAt(0);
		packets.removeElementAt(0);
		return packet;
	}

	public String toString() {
		return key;
	}
}
