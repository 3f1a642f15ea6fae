package app.browser.script;

import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionListener;

public class MenuBuilder{
//-----------------------------------------------------------------------
PopupMenu menu;
ActionListener listener;

MenuBuilder( PopupMenu menu, ActionListener listener ){
	this.menu = menu;
	this.listener = listener;
}

/**
Adds a static menu separator.
*/
public void addSeparator(){
	menu.addSeparator();
}

/**
Adds a new menu item with the builder's listener to the menu.
@param text the text label of the item
*/
public void addItem( String text ){
	MenuItem item = new MenuItem( text );
	item.addActionListener( listener );
	menu.add( item );
}

/**
Returns the label of the menu item located at a specific offset of the menu.
@param index the position of the menu item in the items list
@return the label associated with the item at that position
*/
public String getItemLabel( int index ){
	return( menu.getItem( index ).getLabel() );
}

/**
Removes the item from the specific position in the menu.
@param index the 0-based position of the menu item in the items list
*/
public void removeItem( int index ){
	menu.remove( index );
}

/**
Clears all items from this menu.
*/
public void clear(){
	menu.removeAll();
}

/**
Enables or disables the desired menu item.
@param index the position of the menu item in the items list
@param state the state of the menu item
*/
public void setItemEnabled( int index, boolean state ){
	menu.getItem( index ).setEnabled( state );
}

/**
Sets the label of a menu item at a specific position of the menu.
@param index the position of the menu item in the items list
@param label the new label associated with the item
*/
public void setItemLabel( int index, String label ){
	menu.getItem( index ).setLabel( label );
}

}
