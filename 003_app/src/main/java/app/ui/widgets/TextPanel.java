package app.ui.widgets;

import app.config.ValueHolder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;

public class TextPanel extends Panel {
    Color color = Color.black;
    String text = xorDecode("");

    public static boolean flipped;

    public TextPanel(String t) {
        text = t;
    }

    public void setColor(Color c) {
        color = c;
    }

    public Color getColor() {
        return color;
    }

    public void paint(Graphics g) {
        boolean wasFlipped = flipped;
        super.paint(g);

        Dimension d = getSize();

        g.setColor(color);
        FontMetrics fm = g.getFontMetrics();
        int x = (d.width - fm.stringWidth(text)) / 2;
        int y = d.height / 2 + fm.getHeight() / 4;

        g.drawString(text, x, y);

        if (ValueHolder.count != 0) {
            flipped = !wasFlipped;
        }
    }

    // Each character is XORed with a five-value rotating key.
    private static String xorDecode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            chars[i] = ((char) (chars[i] ^ (i % 5 == 0 ? 116 : i % 5 == 1 ? 124 : i % 5 == 2 ? 95 : i % 5 == 3 ? 70 : 30)));
            i++;
        }
        return new String(chars);
    }
}
