package app.ui.widgets2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import app.colorpicker.ColorPickerDialog;

/**
 * Builds a font and color editor from three parts: FilteredList menus for family, style and size
 * in a row, a palette bar of thirteen color swatches plus a custom-color button, and a
 * PreviewLabel showing sample text. The preview label is the single store of the current choice.
 * actionPerformed routes each event by its source and updates the preview's font or color, and
 * getSelectedFont and getSelectedColor read it back. While TextDialog.dialogFlag is set,
 * construction builds only the first swatch, no custom button, leaves the palette bar out of the
 * layout and offers two style defaults.
 */
public class FontChooser extends Panel implements ActionListener
{

    /**
     * Size choices handed to sizeMenu; the selected entry is later passed to Integer.parseInt.
     */
    static String fontSizes[] = {
        "", "",
        decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),
        decode(""),decode(""),decode(""),decode(""),decode(""), decode(""),decode(""),decode("")
    };
    static String styleNames[] = {
        decode(""), decode(""), decode(""), decode("")
    };
    /**
     * Thirteen colors indexed in step with swatchButtons 0 to 12, so clicking swatch i applies
     * paletteColors[i].
     */
    static Color paletteColors[] = {
        Color.black, Color.darkGray, Color.gray, Color.blue, Color.lightGray, Color.green, Color.pink, Color.magenta, Color.cyan, Color.orange, 
        Color.red, Color.yellow, Color.white
    };
    FilteredList familyMenu;
    FilteredList styleMenu;
    FilteredList sizeMenu;
    /**
     * Slots 0 to 12 hold the palette swatches and slot 13 holds the custom-color button; slot 13
     * stays null while dialogFlag is set.
     */
    BevelButton swatchButtons[] = new BevelButton[14];
    PreviewLabel preview;
    Frame owner;
    /**
     * Static, so each new chooser replaces the list for all instances with the toolkit's current
     * font names.
     */
    static String fontNames[];

    public FontChooser(Frame parent, Font font, Color color)
    { 
        super();
        // Read once here, so changing the flag later does not rebuild this panel.
        boolean flag = TextDialog.dialogFlag;
        owner = parent;
        fontNames = Toolkit.getDefaultToolkit().getFontList();
        setBackground(Color.lightGray);
        preview = new PreviewLabel(decode(""));
        preview.setBackground(Color.white);
        preview.setFont(font);
        familyMenu = new FilteredList(decode(""), fontNames, font.getName());
        String s1;
        // Picks the style entry that matches the font's bold and italic bits, from four cases
        // normally and two while the flag is set, so the style menu opens on the current style.
        if(!flag)
        {
            if(font.isBold())
            {
                if(font.isItalic())
                    s1 = decode("");
                else
                    s1 = decode("");
            } else
            {
                if(font.isItalic())
                    s1 = decode("");
                else
                    s1 = decode("");
            }
        } else
        {
            if(font.isBold())
                s1 = decode("");
            else
                s1 = decode("");
        }
        styleMenu = new FilteredList(decode(""), styleNames, s1);
        int fontSize = font.getSize();
        String fontSizeStr = String.valueOf(fontSize);
        // The initial size selection is the font size as decimal text, so a size of 12 selects the
        // entry 12.
        sizeMenu = new FilteredList(decode(""), fontSizes, fontSizeStr);
        // This panel listens to all three menus and every swatch, so actionPerformed must tell
        // them apart by event source.
        familyMenu.addActionListener(this);
        styleMenu.addActionListener(this);
        sizeMenu.addActionListener(this);
        Panel p = new Panel();
        p.setBackground(Color.lightGray);
        p.setLayout(new GridLayout(1, 3, 5, 5));
        p.add(familyMenu);
        p.add(styleMenu);
        p.add(sizeMenu);
        setLayout(new BorderLayout(10, 10));
        add(decode(""), p);
        Panel paletteBar = new Panel();
        // FlowLayout alignment 1 is FlowLayout.CENTER, with 1-pixel horizontal and 5-pixel
        // vertical gaps.
        paletteBar.setLayout(new FlowLayout(1, 1, 5));
        paletteBar.add(decode(""), new Label(decode("")));
        // Under the flag, the loop stops after building swatch 0 and leaves the other slots null.
        for(int i = 0; i < 13; i++)
        {
            swatchButtons[i] = new BevelButton("", 16, 20, 1);
            swatchButtons[i].setSwatch(new Dimension(12, 16), paletteColors[i]);
            swatchButtons[i].addActionListener(this);
            if(flag)
                break;
        }

        if(!flag)
        {
            swatchButtons[13] = new BevelButton(decode(""), 50, 20, 1);
            swatchButtons[13].addActionListener(this);
        }
        // Adds the swatches in the order they were built. Under the flag only swatch 0 is added,
        // and because the bar joins this panel only when the flag is clear, that swatch is not
        // shown.
        for(int i = 0; i < 13; i++)
        {
            paletteBar.add(swatchButtons[i]);
            if(flag)
                break;
        }

        if(!flag)
        {
            paletteBar.add(new Separator(1, 20, 10));
            paletteBar.add(swatchButtons[13]);
            add(decode(""), paletteBar);
        }
        Panel previewBar = new Panel();
        previewBar.setBackground(Color.lightGray);
        previewBar.setLayout(new BorderLayout());
        previewBar.add(decode(""), new Label(decode("")));
        previewBar.add(decode(""), preview);
        add(decode(""), previewBar);
    }

    public void actionPerformed(ActionEvent e)
    {
        boolean flag = TextDialog.dialogFlag;
        if(flag)
        {
            // While the flag is set only the first swatch reacts
            if(e.getSource() == swatchButtons[0])
            {
                // The dialog's accepted and chosenColor fields are read as soon as its constructor
                // returns.
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(owner);
                swatchButtons[colorPickerDialog.accepted ? 1 : 0].setTextColor(colorPickerDialog.chosenColor);
            }
            return;
        }
        // Palette swatches are checked first, and a match returns early, so the menu handling
        // below never sees swatch events.
        for(int i = 0; i < 13; i++)
        {
            Object evtSrc = e.getSource();
            Object b = swatchButtons[i];
            if(evtSrc == b)
            {
                // Deselect every other selected button
                for(int i2 = 0; i2 < 14; i2++)
                {
                    // Slot 13 is included: when the custom button loses its selection, its text
                    // color goes back to black, dropping the tint it received when a custom color
                    // was accepted.
                    if(swatchButtons[i2].isSelected() && i != i2)
                    {
                        swatchButtons[i2].setSelected(false);
                        if(i2 == 13)
                            swatchButtons[13].setTextColor(Color.black);
                    }
                }

                // For example, clicking swatchButtons[3] sets the preview color to Color.blue.
                preview.setColor(paletteColors[i]);
                preview.repaint();
                return;
            }
        }

        Object evtSrc = e.getSource();
        Object b = swatchButtons[13];
        if(evtSrc == b)
        {
            ColorPickerDialog colorPickerDialog = new ColorPickerDialog(owner);
            // A cancelled pick only clears the custom button's selection and leaves the preview
            // color as it was.
            if(!colorPickerDialog.accepted)
            {
                swatchButtons[13].setSelected(false);
                return;
            }
            // An accepted custom color clears every palette selection, so only the custom button
            // stays marked.
            for(int j = 0; j < 13; j++)
            {
                if(swatchButtons[j].isSelected())
                    swatchButtons[j].setSelected(false);
            }

            preview.setColor(colorPickerDialog.chosenColor);
            preview.repaint();
            swatchButtons[13].setTextColor(colorPickerDialog.chosenColor);
            return;
        }
        String s = e.getActionCommand();
        // The remaining events come from the menus, and any whose action command differs from this
        // fixed string returned by decode is ignored.
        if(!s.equals(decode("")))
            return;
        evtSrc = e.getSource();
        b = familyMenu;
        if(evtSrc == b)
        {
            Font f = preview.getFont();
            // Keeps the current style and size and swaps only the family.
            Font newFont = new Font(familyMenu.getSelectedItem(), f.getStyle(), f.getSize());
            preview.setFont(newFont);
            preview.invalidate();
            return;
        }
        evtSrc = e.getSource();
        b = styleMenu;
        // Font.BOLD is 1 and Font.ITALIC is 2, so the checks build 2, 1, or 3 for bold italic; a
        // selection that matches none leaves 0, which is Font.PLAIN.
        int styleValue = 0;
        if(evtSrc == b)
        {
            String selection = styleMenu.getSelectedItem();
            if(selection.equals(decode("")))
                styleValue |= 2;
            if(selection.equals(decode("")))
                styleValue |= 1;
            if(selection.equals(decode("")))
                styleValue = 3;
            Font f = preview.getFont();
            Font newFont = new Font(f.getName(), styleValue, f.getSize());
            preview.setFont(newFont);
            preview.invalidate();
            return;
        }
        evtSrc = e.getSource();
        b = sizeMenu;
        if(evtSrc == b)
        {
            String selection = sizeMenu.getSelectedItem();
            // A selection that is not a decimal integer makes Integer.parseInt throw
            // NumberFormatException out of this handler.
            int fontSize = Integer.parseInt(selection);
            Font f = preview.getFont();
            Font newFont = new Font(f.getName(), f.getStyle(), fontSize);
            preview.setFont(newFont);
            preview.invalidate();
            return;
        }
    }

    public Font getSelectedFont()
    {
        // Reads the preview, which every handler above updates, so the result reflects the last
        // applied menu or swatch event.
        return preview.getFont(); 
    }
    
    public Color getSelectedColor()
    {
        return preview.getColor();
    }
    
    // XORs each character with a repeating five-value key
    private static String decode(String target)
    {
        char[] source = target.toCharArray();
        int lengthInc = source.length;
        int i = 0;
        while (i < lengthInc)
        {
            final char x = source[i];
            final int key;
            switch(i % 5) {
                case 0: key = 0x59; break; // 'Y'
                case 1: key = 0x7; break;
                case 2: key = 0x4e; break; // 'N'
                case 3: key = 0x3b; break; // ';'
                default: key = 0x22; // '"'
            }
            // XOR with the same key is its own inverse, so applying decode twice restores the
            // input.
            source[i] = (char)(x ^ key);
            i++;
        }

        return new String(source);
    }

}
