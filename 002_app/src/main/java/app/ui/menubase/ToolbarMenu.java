package app.ui.menubase;

import app.browser.script.TreeView;

import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Popup menu with four entries.
 */
public class ToolbarMenu extends BasePopupMenu
{
    public static final int ITEM_FIRST = 0;
    public static final int ITEM_SECOND = 1;
    public static final int ITEM_THIRD = 2;
    public static final int ITEM_FOURTH = 3;

    public static final String LABEL_FIRST = decrypt("");
    public static final String LABEL_SECOND = decrypt("");
    public static final String LABEL_THIRD = decrypt("");
    public static final String LABEL_FOURTH = decrypt("");
    public static final String LABEL_FIFTH = decrypt("");

    public ToolbarMenu(ActionListener listener, Font font)
    {
        super(listener, font);
        // the base constructor flips toggle while TreeView.verbose is set; recover the value it had before
        boolean invertedToggle = TreeView.verbose ? !toggle : toggle;

        labels = new String[]
        {
            decrypt(""),
            decrypt(""),
            decrypt(""),
            decrypt("")
        };

        items = new Vector(labels.length);
        buildItems();

        if (invertedToggle)
        {
            TreeView.verbose = !TreeView.verbose;
        }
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
                case 0: key = 0x66; break;
                case 1: key = 0x59; break;
                case 2: key = 0x18; break;
                case 3: key = 0x27; break;
                default: key = 0x3A;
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
