package app.ui.menubase;

import app.browser.script.TreeView;

import java.awt.Font;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Base class for popup menus.
 */
public abstract class BasePopupMenu extends PopupMenu
{
    protected Vector items;
    protected Font font;
    protected ActionListener listener;
    protected String[] labels;
    public static boolean toggle;

    public void setItemLabel(int index, String label)
    {
        ((MenuItem) items.elementAt(index)).setLabel(label);
    }

    public void setItemEnabled(int index, boolean enabled)
    {
        ((MenuItem) items.elementAt(index)).setEnabled(enabled);
    }

    protected BasePopupMenu(ActionListener listener, Font font)
    {
        super();
        boolean verbose = toggle;

        this.listener = listener;
        this.font = font;

        if (TreeView.verbose)
        {
            toggle = !verbose;
        }
    }

    protected void buildItems()
    {
        boolean oddVerbose = toggle;

        for (int i = 0; i < labels.length; i++)
        {
            items.addElement(null);

            OwnedMenuItem item = new OwnedMenuItem(this, labels[i]);
            item.setFont(font);
            item.addActionListener(listener);
            this.add(item);

            items.setElementAt(item, i);

            if (!oddVerbose && labels.length - i > 1)
            {
                this.addSeparator();
            }

            if (oddVerbose)
            {
                return;
            }
        }
    }
}
