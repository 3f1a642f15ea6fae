package app.ui.menu;

import java.awt.Font;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionListener;
import java.util.Vector;

public class ActionPopupMenu extends PopupMenu
{
    private Vector items;
    private Font font;
    private ActionListener listener;

    public static final int DEFAULT_INDEX = 0;
    public static final String DEFAULT_LABEL = decrypt("");
    private String[] labels = { decrypt("") };

    public ActionPopupMenu(ActionListener listener, Font font)
    {
        super();

        int globalFlag = TextStyle.mode;

        this.listener = listener;
        this.font = font;

        items = new Vector(labels.length);

        for (int i = 0; i < labels.length; i++)
        {
            items.addElement(null);

            MenuItem item = new MenuItem(labels[i]);

            item.setFont(font);
            item.addActionListener(listener);

            this.add(item);

            items.setElementAt(item, i);

            if (globalFlag == 0 && labels.length - i > 1)
            {
                this.addSeparator();
            }

            if (globalFlag != 0)
            {
                break;
            }
        }
    }

    public void setItemLabel(int index, String label)
    {
        ((MenuItem) items.elementAt(index)).setLabel(label);
    }

    public void setItemEnabled(int index, boolean enabled)
    {
        ((MenuItem) items.elementAt(index)).setEnabled(enabled);
    }

    private static String decrypt(String data)
    {
        char[] chars = data.toCharArray();
        int length = chars.length;
        int offset = 0;
        boolean iterate = length >= 0;

        while (true)
        {
            if (iterate)
            {
                if (offset >= length)
                {
                    break;
                }

                iterate = false;
                continue;
            }

            char value = chars[offset];
            int index = offset % 5;
            int key;

            switch (index)
            {
                case 0: key = 0x9; break;
                case 3: key = 0x7C; break;
                case 2: key = 0x33; break;
                case 1: key = 0x49; break;
                default: key = 0x3C;
            }

            chars[offset] = (char)(value ^ key);
            offset++;

            if (length != 0)
            {
                iterate = true;
            }
        }

        return new String(chars);
    }
}
