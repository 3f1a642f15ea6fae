package app.ui.menu;

import java.awt.Color;
import java.awt.Font;

/**
 * Holds a font and a color.
 */
public class TextStyle
{
    private Font font;
    private Color color;
    public static int mode;

    public TextStyle(TextStyle copy)
    {
        this.font = copy.font;
        this.color = copy.color;
    }

    public TextStyle(Font font, Color color)
    {
        this.font = font;
        this.color = color;
    }

    public Font getFont()
    {
        return font;
    }

    public void setFont(Font font)
    {
        this.font = font;
    }

    public Color getColor()
    {
        return color;
    }

    public void setColor(Color color)
    {
        this.color = color;
    }
}
