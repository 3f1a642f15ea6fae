package app.config;

import java.awt.List;
import java.util.Vector;

public class ObjectList extends List {

	 private Vector data;

	
	 public ObjectList() {
		super();
		data = new Vector();
	}


	 public void replaceItemAt(String item, Object object, int index) {
		super.replaceItem(item, index); // removes through remove(int) below, the data slot with it
		data.insertElementAt(object, index);
	}


	 public void removeAll() {
		super.removeAll();
		data.removeAllElements();
	}

	 public void remove(String item) {
		int index = indexOfItem(item);
		if (index == -1) {
			throw new IllegalArgumentException(new StringBuffer(decodeText("")).append(item).append(decodeText("")).toString());
		}
		remove(index);
	}


	 public void remove(int index) {
		super.remove(index);
		data.removeElementAt(index);
	}


	 public void addItem(String item, Object object) {
		super.add(item);
		data.addElement(object);
	}

	 public void add(String item) {
		super.add(item);
		data.addElement(null);
	}

	 public Object getObject(int index) {
		return data.elementAt(index);
	}

	 public Object getSelectedObject() {
		int index = super.getSelectedIndex();
		if (index != -1) {
			return data.elementAt(index);
		}
		return null;
	}


	private int indexOfItem(String aName) {
		boolean c1 = Settings.debugFlag;
		String listItems[] = super.getItems();
		int result = -1;
		for (int i = 0; i < listItems.length; i++) {
			if (listItems[i].equals(aName)) {
				result = i;
				break;
			}
			if (c1) {
				break;
			}
		}
		return result;
	}
	
	private static String decodeText(String aText) {
			char[] chars = aText.toCharArray();
			for(int index=0; index<chars.length; index++) {
				switch (index % 5) {
					case 0	: chars[index] ^= 'j'; break;
					case 1	: chars[index] ^= 'I'; break;
					case 2	: chars[index] ^= 'G'; break;
					case 3	: chars[index] ^= (char)12; break;
					default	: chars[index] ^= 'W'; 
				}
			}
			return new String(chars);
	}
}
