package app.ui.tree;

import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionListener;

public class PopupMenuWrapper {
    PopupMenu menu;
    ActionListener listener;

    PopupMenuWrapper(PopupMenu popupMenu, ActionListener actionListener) {
        this.menu = popupMenu;
        this.listener = actionListener;
    }

    public void addSeparator() {
        this.menu.addSeparator();
    }

    public void addItem(String label) {
        MenuItem menuItem = new MenuItem(label);
        menuItem.addActionListener(this.listener);
        this.menu.add(menuItem);
    }

    public String getItemLabel(int index) {
        return this.menu.getItem(index).getLabel();
    }

    public void removeItem(int index) {
        this.menu.remove(index);
    }

    public void clear() {
        this.menu.removeAll();
    }

    public void setItemEnabled(int index, boolean enabled) {
        this.menu.getItem(index).setEnabled(enabled);
    }

    public void setItemLabel(int index, String label) {
        this.menu.getItem(index).setLabel(label);
    }
}
