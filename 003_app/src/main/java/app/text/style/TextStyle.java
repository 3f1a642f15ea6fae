/*
 * Holds the text, fonts, colors and layout painters of one styled cell and computes its size.
 * Width depends on sizeMode: a fixed pixel value, a count of '0' characters in the measure font,
 * or the laid-out text width; height comes from laying the text out with a TextPainter at a given
 * width. A layout or font metrics set on the style override those passed in by callers. setFont
 * and setMeasureFont derive metrics from the default toolkit, keeping each font and its metrics in
 * step.
 */
package app.text.style;

import app.text.layout.TextPainter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

//*************************************************************************
//* class TextStyle
//*************************************************************************

public class TextStyle
{
    // size modes
    public static final int SIZE_FIXED = 0;
    public static final int SIZE_CHARS = 1;
    public static final int SIZE_TEXT = 2;
    /**
     * SIZE_UNSET has no case of its own in measureWidth, so it measures like SIZE_TEXT.
     */
    public static final int SIZE_UNSET = 3;

    private String text;
    /**
     * Used only in SIZE_CHARS mode.
     */
    private int charCount = 10;
    /**
     * Pixel width used only in SIZE_FIXED mode.
     */
    private int fixedSize = 60;
    private int sizeMode = SIZE_TEXT;

    private Font font;
    private FontMetrics fontMetrics;
    /**
     * Used for the SIZE_CHARS width and measureLineHeight, while the drawing font's metrics drive
     * text layout.
     */
    private Font measureFont;
    private FontMetrics measureMetrics;
    private Color foregroundColor;
    private Color backgroundColor;
    private Color selectedColor;
    private Color borderColor;

    /**
     * When set, replaces the painter passed to measureWidth and measureWrappedHeight.
     */
    private TextPainter layout;
    private TextPainter wrapLayout;
    /**
     * Derived in setWrapLayout, never set directly.
     */
    private boolean wrapping;

    public TextStyle (String p_text)
    //+++++++++++++++++++++++++++
    {
        // Has no layouts, so measuring the text relies on a painter passed by the caller.
        this (p_text, SIZE_TEXT, null, null);
    }


    public TextStyle (String p_text, TextPainter p_layout, TextPainter p_wrapLayout)
    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    {
        this (p_text, SIZE_TEXT, p_layout, p_wrapLayout);
    }


    public TextStyle (String p_text, int p_mode, TextPainter p_layout, TextPainter p_wrapLayout)
    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    {
        // Going through setWrapLayout instead of assigning the field also computes wrapping.
        setLayout (p_layout);
        setWrapLayout (p_wrapLayout);
        text = p_text;
        sizeMode = p_mode;
    }


    public Color getSelectedColor()
    //+++++++++++++++++++++++++++++++++
    {
        return (selectedColor);
    }


    public Font getMeasureFont()
    //++++++++++++++++++++++++++++
    {
        return (measureFont);
    }


    public FontMetrics getMeasureMetrics()
    //++++++++++++++++++++++++++++++++++++++
    {
        return (measureMetrics);
    }


    public Color getBorderColor()
    //+++++++++++++++++++++++++++++
    {
        return (borderColor);
    }


    public TextPainter getWrapLayout()
     //++++++++++++++++++++++++++++++++
    {
        return (wrapLayout);
    }


    public int measureLineHeight (FontMetrics p_metrics)
    //++++++++++++++++++++++++++++++++++++++++++++++++++
    {
        // Measure metrics, once set, win over the caller's metrics.
        if (measureMetrics!=null)
            p_metrics = measureMetrics;

        return (p_metrics.getHeight());
    }


    public int measureWrappedHeightUnbounded (FontMetrics p_metrics, TextPainter p_layout)
    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    {
        // -1 makes measureWrappedHeight use a width of 32767.
        return (measureWrappedHeight (p_metrics,p_layout,-1));
    }


    public int measureWrappedHeight (FontMetrics p_metrics, TextPainter p_layout, int p_width)
    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    {
        // A style layout or font set on the style always wins over the arguments; with neither set
        // the caller's painter is used, and it must not be null.
        if ((layout!=null))
            p_layout = layout;

        if ((fontMetrics!=null))
            p_metrics = fontMetrics;

        // Any p_width of 0 or less becomes 32767; the height is fixed at 32767.
        p_layout.layoutString (p_metrics,text,0,0,(p_width>0)?p_width:32767,32767);
        return (p_layout.getLineHeight());
    }


    public int measureWidth(FontMetrics p_metrics, TextPainter p_layout)
    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    {
        // Cases 0 and 1 are SIZE_FIXED and SIZE_CHARS. Example: charCount 10 and a '0' 7 pixels
        // wide give 70. Any other mode lays the text out in a 32767 by 32767 area and returns the
        // painter's text width.
        switch (sizeMode) {
        case 0:
            return (fixedSize);
        case 1:
            if (measureMetrics!=null)
                p_metrics = measureMetrics;

            return (charCount*p_metrics.charWidth('0'));
        default:
            if (fontMetrics!=null)
                p_metrics = fontMetrics;

            if (layout!=null)
                p_layout = layout;

            p_layout.layoutString (p_metrics, text, 0, 0, 32767, 32767);
            return (p_layout.getTextWidth());
        }
    }


    public String getText()
    //+++++++++++++++++++++++
    {
        return (text);
    }


    public Color getForegroundColor()
    //+++++++++++++++++++++++++++++++++
    {
        return (foregroundColor);
    }


    public Font getFont()
    //+++++++++++++++++++++
    {
        return (font);
    }


    public FontMetrics getFontMetrics2()
    //++++++++++++++++++++++++++++++++++++
    {
        return (fontMetrics);
    }


    public Color getBackgroundColor()
    //+++++++++++++++++++++++++++++++++
    {
        return (backgroundColor);
    }


    public TextPainter getLayout()
    //++++++++++++++++++++++++++++++
    {
        return (layout);
    }


    public int getSizeMode()
    //++++++++++++++++++++++++
    {
        return (sizeMode);
    }


    public int getCharCount() throws IllegalArgumentException
    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    {
        // Other modes throw even though charCount keeps its last value.
        if (sizeMode==SIZE_CHARS) {
            return (charCount);
        }

        throw new IllegalArgumentException();
    }


    public int getFixedSize() throws IllegalArgumentException
    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    {
        if (sizeMode==SIZE_FIXED)
            return (fixedSize);

        throw new IllegalArgumentException();
    }


    boolean isWrapping()
    //++++++++++++++++++++
    {
        return (wrapping);
    }


    public void setSelectedColor (Color p_color)
    //++++++++++++++++++++++++++++++++++++++++++++
    {
        selectedColor = p_color;
    }


    public void setMeasureFont (Font p_font)
    //++++++++++++++++++++++++++++++++++++++++
    {
        measureFont = p_font;
        // These metrics come from the default toolkit, not from a Graphics, and serve
        // measureLineHeight and SIZE_CHARS widths.
        measureMetrics = Toolkit.getDefaultToolkit().getFontMetrics (p_font);
    }


    public void setBorderColor (Color p_color)
    //++++++++++++++++++++++++++++++++++++++++++
    {
        borderColor = p_color;
    }


    public void setWrapLayout (TextPainter p_layout)
    //+++++++++++++++++++++++++++++++++++++++++++++++
    {
        wrapLayout = p_layout;
        // True only when a wrap layout exists and its isClipped returns true, as WrappedTextLayout
        // does.
        wrapping = !((wrapLayout==null)||!wrapLayout.isClipped());
    }


    public void setText(String p_text)
    //++++++++++++++++++++++++++++++++++
    {
        text = p_text;
    }


    public void setForegroundColor(Color p_color)
    //+++++++++++++++++++++++++++++++++++++++++++++
    {
        foregroundColor = p_color;
    }


    public void setFont(Font p_font)
    //++++++++++++++++++++++++++++++++
    {
        font = p_font;
        // The derived metrics then override the caller's in measureWidth and measureWrappedHeight.
        fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics (p_font);
    }


    public void setBackgroundColor(Color p_color)
    //+++++++++++++++++++++++++++++++++++++++++++++
    {
        backgroundColor = p_color;
    }


    public void setLayout(TextPainter p_layout)
    //+++++++++++++++++++++++++++++++++++++++++++
    {
        layout = p_layout;
    }


    public void setSizeMode(int p_mode)
    //+++++++++++++++++++++++++++++++++++
    {
        // Changes only the mode; setCharCount and setFixedSize set the mode and its value
        // together.
        sizeMode = p_mode;
    }


    public void setCharCount(int p_count)
    //+++++++++++++++++++++++++++++++++++++
    {
        sizeMode = SIZE_CHARS;
        charCount = p_count;
    }


    public void setFixedSize(int p_size)
    //++++++++++++++++++++++++++++++++++++
    {
        sizeMode = SIZE_FIXED;
        fixedSize = p_size;
    }
}
