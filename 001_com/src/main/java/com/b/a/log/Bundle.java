package com.b.a.log;

import java.util.Enumeration;
import java.util.Vector;

public class Bundle extends Envelope {
	private String		key, name;
	private Vector		packets;
	private static boolean	debugFlag	= false;

	public Bundle(String name) {
		key = name;
		packets = new Vector(11);
		this.name = null;
	}

	public Bundle(String title, String key) {
		this.key = title;
		packets = new Vector(1);
		name = new String(key);
	}

	public void addPacket(Packet name) {
		packets.addElement(name);
	}

	public void clear() {
		packets.removeAllElements();
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setKey(String name) {
		key = name;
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
		Bundle name = new Bundle(key, this.name);
		name.enabled = enabled;
		name.packets = (Vector) packets.clone();
		return (Object) name;
	}

	public Packet takePacket() {
		Packet name = (Packet) packets.elementAt(0);
		packets.removeElementAt(0);
		return name;
	}

	public String toString() {
		return key;
	}
}
