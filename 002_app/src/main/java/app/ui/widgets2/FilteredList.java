package app.ui.widgets2;

import app.browser.script.HostApplet;
import app.browser.script.TreeView;
import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/*
	A list with a text filter box that searches as you type, moving the selection to
	the first entry in the list with the typed string as a prefix.
*/

public class FilteredList extends Panel implements TextListener, ItemListener{
	
	String title, items[], text;
	int selectedIndex;
	
	Label titleLabel;
	TextField searchField;
	List itemList;
	
	ActionListener actionListener;
	
	public FilteredList(String _title, String[] _items, String _text){
		super();
		selectedIndex = -1;
		enableEvents(10000L);
		
		title = _title;
		items = _items;
		text = _text;
		
		for (int i=0; i<items.length; i++){ 
			boolean match = items[i].equals(text);
			if (match){
				selectedIndex = i;
				break;
			}
		}
		
		setLayout(new BorderLayout());
		titleLabel = new Label(title);
		searchField = new TextField(text);
		itemList = new List(4, false);
		
		searchField.addTextListener(this);
		itemList.addItemListener(this);
		
		for (int i=0; i<items.length; i++){
			itemList.add(items[i]);
		}
		
		if (selectedIndex != -1){
			itemList.select(selectedIndex);
			dispatchEvent(new ActionEvent(this, 10000, unmask("")));
		}
		
		Panel titlePanel = new Panel();
		Component c = new Panel();
		c.setSize(5, 5);
		titlePanel.add(c);
		titlePanel.add(itemList);
		
		add(unmask(""), titleLabel);
		add(unmask(""), searchField);
		add(unmask(""), titlePanel);
		if (TreeView.verbose){
			HostApplet.skipFlag = !HostApplet.skipFlag;
		}
	}
	
	// ItemListener methods
	
	public void itemStateChanged(ItemEvent e) {
		Object[] sel = e.getItemSelectable().getSelectedObjects();
		if (sel.length == 0)
			return;
		String selectedItem = (String)sel[0];
		searchField.setText(selectedItem);
		searchField.selectAll();
	    dispatchEvent(new ActionEvent(this, 10000, unmask("")));
	}
	
	// TextListener methods

	public void textValueChanged(TextEvent e) {
		String text = searchField.getText();
		
		for (int i=0; i<items.length; i++){
			boolean match = items[i].startsWith(text);
			if (match){
				itemList.select(i);
				dispatchEvent(new ActionEvent(this, 10000, unmask("")));
				break;
			}
		}
	}
	
	// A convenience method to get what's selected now
	
	public String getSelectedItem(){
		return itemList.getSelectedItem();
	}
	

	// ActionListener methods

	public synchronized void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}
	
	public synchronized void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}
	
	
    // Must pass any ActionEvent in this widget up to our listeners, if any

	protected void processEvent(AWTEvent evt) {
		if (evt instanceof ActionEvent) 
			fireActionPerformed((ActionEvent) evt);
		else
			super.processEvent(evt);
	}
	
	protected void fireActionPerformed(ActionEvent e) {
		if (actionListener != null)
			actionListener.actionPerformed(e);

	}
	
	
	// XORs each char with a repeating five-value key
	private static String unmask(String s) {
		char[] cs = s.toCharArray();
		int i = 0;
		while (i < cs.length) {
			cs[i] = (char) (cs[i] ^ (i % 5 == 0 ? 8 : i % 5 == 1 ? 96 :
					i % 5 == 2 ? 49 : i % 5 == 3 ? 106 : 94));
			i++;
		}
		return new String(cs);
	}
}
