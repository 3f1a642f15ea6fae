/*
 * Draws one text string centered in its bounds, in its own color and in the font set on the panel,
 * to preview a font choice. setColor only stores the color, so callers repaint afterwards, as
 * FontChooser does.
 */
package app.ui.widgets2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;

public class PreviewLabel extends Panel
{

    Color color;
    String label;

    public PreviewLabel(String label)
    {
        color = Color.black;
        this.label = decode("");
        this.label = label;
    }

    public void setColor(Color newColor)
    {
        color = newColor;
    }

    public Color getColor()
    {
        return color;
    }

    public void paint(Graphics g)
    {
        super.paint(g);
        Dimension d = getSize();
        g.setColor(color);
        FontMetrics fm = g.getFontMetrics();
        // Horizontal centering: a 400-pixel-wide panel and a 100-pixel string give x = 150.
        int i = (d.width - fm.stringWidth(label)) / 2;
        // Puts the baseline a quarter of the font height below the middle, which roughly centers
        // the glyphs: a height of 60 and a font height of 16 give y = 34.
        int y = d.height / 2 + fm.getHeight() / 4;
        g.drawString(label, i, y);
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
                case 0: key = 0x1d; break; // '\035'
                case 1: key = 0x4f; break; // 'O'
                case 2: key = 0x77; break; // 'w'
                case 3: key = 0xa; break;
                default: key = 0x73; // 's'
            }
            source[i] = (char)(x ^ key);
            i++;
        }

        return new String(source);
    }

}
