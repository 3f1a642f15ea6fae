package app.text.layout;

import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * The TextPainter class provides support for advanced drawing of text strings.
 */
public class TextPainter {
    /**
     * Constant for truncation.
     */
    public static final int FLAG_1 = 1;

    /**
     * Constant for tabbing.
     */
    public static final int FLAG_2 = 2;

    public static final int FLAG_4 = 4;

    public static final int FLAG_8 = 8;

    public static final int FLAG_16 = 16;

    /**
     * Constant for start alignment (default).
     */
    public static final int ALIGN_START = 2;

    /**
     * Constant for centered alignment.
     */
    public static final int ALIGN_CENTER = 4;

    /**
     * Constant for end alignment.
     */
    public static final int ALIGN_END = 8;

    public static final int ALIGN_DEFAULT = ALIGN_START;

    /**
     * Layout method (FLAG_1, FLAG_2 or FLAG_16); for plain text it also selects
     * the horizontal alignment (FLAG_1, ALIGN_CENTER or ALIGN_END).
     */
    protected int defaultWidth = 1;

    /**
     * The vertical alignment used to compute the baseline (ALIGN_START, ALIGN_CENTER or ALIGN_END).
     */
    protected int alignment = 2;

    private int[] tabStops = null;


    private boolean wrap = true;

    private int dotCount = 3;

    /**
     * Shared by all painters. It is read by drawWrapped as the split character.
     */
    private static char ellipsisChar;

    private static char[] ellipsisDots;

    protected int lineCount;

    protected boolean truncated;

    protected int lineHeight;

    protected int textWidth;

    /**
     * Constructs a TextPainter with default layout method (FLAG_1) and
     * default alignment (ALIGN_DEFAULT).
     */
    public TextPainter() {
        // The default painter uses start alignment and a dotCount of 2.
        this(FLAG_1, ALIGN_DEFAULT, null, 2);
    }

    /**
     * Constructs a TextPainter with specified layout method and alignment.
     *
     * @param layoutMethod Layout method (FLAG_1, FLAG_2 or FLAG_16)
     * @param alignment    line alignment (ALIGN_START, ALIGN_CENTER or ALIGN_END)
     */
    public TextPainter(int layoutMethod, int alignment) {
        this(layoutMethod, alignment, null, 0x02);
    }

    /**
     * Constructs a TextPainter with specified layout method and alignment
     *
     * @param layoutMethod Layout method (FLAG_1, FLAG_2 or FLAG_16)
     * @param alignment    line alignment (ALIGN_START, ALIGN_CENTER or ALIGN_END)
     * @param tabStops     Array of tab stops when layout method is FLAG_2
     * @param dotCount     Number of digit widths reserved for the text after the last ellipsis character
     *                     when layout method is FLAG_16.
     */
    public TextPainter(int layoutMethod, int alignment, int[] tabStops, int dotCount) {
        defaultWidth = layoutMethod;
        this.alignment = alignment;
        this.tabStops = tabStops;
        this.dotCount = dotCount;
    }

    /**
     * Returns the baseline location of the text when aligned within a box
     * of height <code>height</code>.
     *
     * @param fMetrics font metrics of the current font
     * @param height   the height of the box in which the text is contained.
     * @return The baseline position of a line of text in the box
     * <code>height</code> pixels high.
     */
    public int computeBaseline(FontMetrics fMetrics, int height) {
        int lh = fMetrics.getHeight();
        switch (alignment) {
            case ALIGN_CENTER:
                // Centers the line's height in the box. For example, with a height of 20, a line
                // height of 14 and a descent of 3, the baseline is 17 - 3 = 14.
                return ((height + lh) / 2) - fMetrics.getDescent();
            case ALIGN_END:
                return height - fMetrics.getDescent();
            // ALIGN_DEFAULT equals ALIGN_START, so this case is the same as the default branch.
            case ALIGN_DEFAULT:
            default:
                return lh - fMetrics.getDescent();
        }
    }

    /**
     * Paint the string within a box according to the given alignment.
     *
     * @param g         the Graphics object in which to paint the text.
     * @param fMetrics  outputFontMetrics of the font to use
     * @param data      Character array containing the text data.
     * @param offset    index of the starting character within <code>data</code>
     * @param count     number of characters to paint
     * @param originX   x location of the box
     * @param baseline  y location of the baseline
     * @param textWidth width of the text before clipping or truncation
     * @param truncSide horizontal alignment (FLAG_1, ALIGN_CENTER or ALIGN_END)
     */
    private final void drawAligned(Graphics g, FontMetrics fMetrics, char[] data, int offset, int count, int originX, int baseline, int boxWidth,
                                   int textWidth, int truncSide) {
        // Zero or negative counts draw nothing.
        if (count <= 0)
            return;

        // FLAG_1 (1) gives start alignment. Any value other than FLAG_1, ALIGN_CENTER or
        // ALIGN_END, including ALIGN_START (2), draws nothing.
        switch (truncSide) {
            case FLAG_1:
                g.drawChars(data, offset, count, originX, baseline);
                return;
            case ALIGN_CENTER:
                g.drawChars(data, offset, count, originX + (boxWidth - textWidth) / 2, baseline);
                return;
            case ALIGN_END:
                g.drawChars(data, offset, count, originX + boxWidth - textWidth, baseline);
                return;
            default:
                return;
        }
    }

    /**
     * Paints the string within the specidied box with the current layout method.
     * If the graphics object is null, then the untruncated "pure" text width is calculated
     * and stored.
     *
     * @param g        the Graphics object in which to paint the text.
     * @param fMetrics outputFontMetrics of the font to use
     * @param data     Character array containing the text data.
     * @param offset   index of the starting character within <code>data</code>
     * @param count    number of characters to paint
     * @param x        x location of the string left, top corner
     * @param baseline y location of the baseline
     * @param width    width of the box in which the text is contained.
     */
    public final void draw(Graphics g, FontMetrics fMetrics, char[] data, int offset, int count, int x, int baseline, int width) {

        // Per-call results are reset first, so the getters always describe the most recent draw or
        // layout call, including the empty-string early return.
        lineHeight = fMetrics.getHeight();
        textWidth = 0;
        lineCount = 1;
        truncated = false;

        // Empty string?
        if (count == 0)
            return;

        //split at the last ellipsisChar
        if (defaultWidth == FLAG_16) {
            drawWrapped(g, fMetrics, data, offset, count, x, baseline, width);
            return;
        }

        //tabStops
        if (defaultWidth == FLAG_2) {
            drawTabbed(g, fMetrics, data, offset, count, x, baseline, width);
            return;
        }

        // This local shadows the field. Both hold the untruncated width.
        int textWidth = fMetrics.charsWidth(data, offset, count);
        this.textWidth = textWidth;

        if (textWidth <= width) {
            if (g != null)
                drawAligned(g, fMetrics, data, offset, count, x, baseline, width, textWidth, defaultWidth);
            return;
        }

        // In measure-only mode, where g is null, truncation is still recorded but nothing is
        // drawn.
        truncated = true;
        if (g == null)
            return;

        // With wrap off, overflowing text is drawn at full length past the box.
        if (!wrap) {
            drawAligned(g, fMetrics, data, offset, count, x, baseline, width, textWidth, defaultWidth);
        } else {
            drawEllipsisEnd(g, fMetrics, data, offset, count, x, baseline, width, textWidth, defaultWidth);
        }
    }

    /**
     * Paints a string split at its last ellipsis character: the part before it is
     * right-aligned and truncated at its start, the part from it on is truncated at its end.
     *
     * @param g        the Graphics object in which to paint the text
     * @param fMetrics outputFontMetrics of the font for which to calculate the text width.
     * @param data     character array containing the text data.
     * @param offset   index of the starting character within <code>data</code>.
     * @param count    number of characters to paint.
     * @param x        The target x location, in pixels
     * @param baseline The target y location, in pixels
     * @param width    The with available to wrap the text.
     */
    private final void drawWrapped(Graphics g, FontMetrics fMetrics, char[] data, int offset, int count, int x, int baseline, int width) {
        //'0'字符占用宽度
        int zeroWidth = fMetrics.charWidth('0');
        // If the box cannot hold one digit, nothing is drawn and textWidth stays 0. The tail
        // reserve is dotCount digit widths plus one ellipsis character, capped at width minus one
        // digit. For example, with a digit of 7, an ellipsis of 3, a dotCount of 3 and a width of
        // 100, the tail is 24 and the head is 76.
        if (width < zeroWidth)
            return;

        //末尾部分最多可以占用的宽度
        int tailWidth = Math.min(dotCount * zeroWidth + fMetrics.charWidth(ellipsisChar), width - zeroWidth);
        //开头部分可以占用的宽度
        int headWidth = Math.max(zeroWidth, width - tailWidth);
        //从后向前查找最后一个ellipsisChar
        int dotIndex = offset + count - 1;
        // Scans backwards, so the last ellipsis character wins. If there is none, dotIndex ends at
        // offset - 1.
        while (dotIndex >= offset && data[dotIndex] != ellipsisChar)
            dotIndex--;

        int remainingWidth;
        if (dotIndex < offset) {
            //没有ellipsisChar: 整段文字在headWidth宽度内显示,显示不下会截断
            remainingWidth = fMetrics.charsWidth(data, offset, count);
            // Without a separator the whole text is right-aligned in the head area and cut at its
            // start when too wide.
            if (remainingWidth <= headWidth) {
                if (g != null)
                    drawAligned(g, fMetrics, data, offset, count, x, baseline, headWidth, remainingWidth, ALIGN_END);
            } else {
                if (g != null)
                    drawEllipsisStart(g, fMetrics, data, offset, count, x, baseline, headWidth, remainingWidth);
                truncated = true;
            }
            // The reported width is the measured text plus the full tail reserve, not the width
            // actually drawn.
            textWidth = remainingWidth + tailWidth;
            return;
        }

        //[offset,dotIndex)这段文字是否可以在headWidth宽度内显示的下,显示不下会截断
        int headCount = dotIndex - offset;
        // The head excludes the separator itself, which starts the tail part.
        int width1 = fMetrics.charsWidth(data, offset, headCount);
        if (width1 <= headWidth) {
            if (g != null)
                drawAligned(g, fMetrics, data, offset, headCount, x, baseline, headWidth, width1, ALIGN_END);
        } else {
            if (g != null)
                drawEllipsisStart(g, fMetrics, data, offset, headCount, x, baseline, headWidth, width1);
            truncated = true;
        }

        //[dotIndex,offset + count - 1]这段文字是否可以在tailWidth宽度内显示的下。显示不下就只显示开头内容
        int remainingCount = offset + count - dotIndex;
        // The tail includes the separator character at dotIndex.
        remainingWidth = fMetrics.charsWidth(data, dotIndex, remainingCount);
        // The tail is left-aligned just after the head area.
        if (remainingWidth <= tailWidth) {
            if (g != null)
                drawAligned(g, fMetrics, data, dotIndex, remainingCount, x + headWidth, baseline, tailWidth, remainingWidth, FLAG_1);
        } else if (remainingCount > 2 || (remainingCount == 2 && data[dotIndex + 1] != '0')) {
            //只有一个字符或仅为"<ellipsisChar>0"时不截断
            if (g != null)
                drawEllipsisEnd(g, fMetrics, data, dotIndex, remainingCount, x + headWidth, baseline, tailWidth, remainingWidth, FLAG_1);
            // truncated is set only here. A lone separator, or a separator followed by a single
            // '0', is left as it is, even if it overflows the tail area.
            truncated = true;
        }
        textWidth = width1 + tailWidth;
    }

    /**
     * Paints a string into a rectangular areas, interpreting the tab stops according to the
     * specified origin.
     *
     * @param g                 the Graphics object in which to paint the text
     * @param outputFontMetrics outputFontMetrics of the font for which to calculate the text width.
     * @param data              character array containing the text data.
     * @param offset            index of the starting character within <code>data</code>.
     * @param count             number of characters to paint.
     * @param x                 The target x location, in pixels
     * @param baseline          The target y location, in pixels
     * @param width             The with available to wrap the text.
     */
    private final void drawTabbed(Graphics g, FontMetrics outputFontMetrics, char[] data, int offset, int count, int x, int baseline, int width) {
        // Without tab stops the text is one segment, cut at its end with the dots.
        if (tabStops == null) {
            int fullWidth = outputFontMetrics.charsWidth(data, offset, count);
            textWidth = fullWidth;
            if (fullWidth <= width) {
                // A zero count skips drawChars even though the width check passed.
                if (g == null || count <= 0)
                    return;

                g.drawChars(data, offset, count, x, baseline);
                return;
            }

            truncated = true;
            if (g != null)
                drawEllipsisEnd(g, outputFontMetrics, data, offset, count, x, baseline, width, fullWidth, FLAG_1);
            return;
        }

        int zeroWidth = outputFontMetrics.charWidth('0');
        int tabIndex = 0;
        int segmentStart = offset;
        int cellX = x;
        int rightEdge = x + width;
        int end = offset + count;
        int tabPos = indexOfTab(data, offset, count);
        int segmentLength = tabPos - segmentStart;
        while (true) {
            int cellWidth;
            // The last segment, or any segment after the stops run out, gets an effectively
            // unbounded cell, which the next step limits to the box.
            if (tabIndex < tabStops.length && tabPos != end) {
                // Tab stops are given in digit widths. For example, a stop of 10 with a digit
                // width of 7 gives a 70-pixel cell.
                cellWidth = tabStops[tabIndex] * zeroWidth;
            } else {
                cellWidth = 0x7fff;
            }

            // Cells are cut at the right edge of the box. Once cellX passes that edge, cellWidth
            // becomes negative.
            if (cellX + cellWidth > rightEdge)
                cellWidth = rightEdge - cellX;

            int segmentWidth = outputFontMetrics.charsWidth(data, segmentStart, segmentLength);
            if (segmentWidth <= cellWidth) {
                if (g != null && segmentLength > 0) {
                    g.drawChars(data, segmentStart, segmentLength, cellX, baseline);
                }

                // Only the segment after the final tab ends the loop. Width is measured from x.
                if (tabPos >= end) {
                    textWidth = cellX + segmentWidth - x;
                    return;
                }
            } else {
                if (g != null)
                    drawEllipsisEnd(g, outputFontMetrics, data, segmentStart, segmentLength, cellX, baseline, cellWidth, segmentWidth, FLAG_1);

                // truncated is set only when the final segment overflows. Earlier cells may be cut
                // visually without setting it.
                if (tabPos >= end) {
                    truncated = true;
                    textWidth = cellX + segmentWidth - x;
                    return;
                }
            }

            tabIndex++;
            cellX += cellWidth;
            // The +1 skips the tab character itself.
            segmentStart += segmentLength + 1;
            tabPos = indexOfTab(data, segmentStart, end - segmentStart);
            segmentLength = tabPos - segmentStart;
        }
    }

    /**
     * Paints a string truncated at its end, followed by the ellipsis dots.
     *
     * @param g        the Graphics object in which to paint the text
     * @param fMetrics outputFontMetrics of the font for which to calculate the text width.
     * @param data     character array containing the text data.
     * @param offset   index of the starting character within <code>data</code>.
     * @param count    number of characters to paint.
     * @param originX  The target x location, in pixels
     * @param baseline The target y location, in pixels
     * @param boxWidth The with available to wrap the text.
     * @param mode     The horizontal alignment (FLAG_1, ALIGN_CENTER or ALIGN_END).
     */
    private final void drawEllipsisEnd(Graphics g, FontMetrics fMetrics, char[] data, int offset, int count, int originX, int baseline, int boxWidth, int truncatedWidth,
                                       int mode) {
        //".."占用宽度
        int width2 = fMetrics.charsWidth(ellipsisDots, 0, 2);

        //按照boxWidth计算可以显示多少字符
        int lastIndex = offset + count - 1;
        // Start from the full width plus the two-dot width, then drop characters from the end
        // until it fits. For example, with a text width of 100, dots of 8 and a box of 60,
        // trailing characters are removed until the total is 60 or less.
        int length = truncatedWidth + width2;
        while (lastIndex >= offset && length > boxWidth) {
            length -= fMetrics.charWidth(data[lastIndex--]);
        }
        int charsToDraw = lastIndex - offset + 1;

        switch (mode) {
            case FLAG_1:
                if (charsToDraw > 0)
                    g.drawChars(data, offset, charsToDraw, originX, baseline);

                // The dots follow the kept characters directly, because length minus width2 is the
                // pixel width of the kept part.
                g.drawChars(ellipsisDots, 0, 2, originX + (length - width2), baseline);
                break;
            case ALIGN_END:
                if (charsToDraw > 0)
                    g.drawChars(data, offset, charsToDraw, originX + (boxWidth - length), baseline);
                // Clamped so that in a box narrower than the dots they still start at the box
                // origin, not to its left.
                originX = Math.max((originX + boxWidth) - width2, originX);
                g.drawChars(ellipsisDots, 0, 2, originX, baseline);
                break;
            case ALIGN_CENTER:
                int j1 = originX + (boxWidth - length) / 2;
                if (charsToDraw > 0)
                    g.drawChars(data, offset, charsToDraw, j1, baseline);
                // Same clamp as for end alignment: the dots never start left of originX.
                int k1 = Math.max((j1 + length) - width2, originX);
                g.drawChars(ellipsisDots, 0, 2, k1, baseline);
                break;
        }
    }

    private final void drawEllipsisStart(Graphics g, FontMetrics fMetrics, char[] data, int offset, int count, int originX, int baseline, int boxWidth, int truncatedWidth) {
        //".."占用宽度
        int width2 = fMetrics.charsWidth(ellipsisDots, 0, 2);

        //按照boxWidth计算从后向前显示字符时可以绘制多少字符
        int length = truncatedWidth + width2;
        int index = offset;
        int lastIndex = offset + count - 1;
        // Drops characters from the start instead of the end, so the tail of the text stays
        // visible.
        while (index <= lastIndex && length > boxWidth) {
            length -= fMetrics.charWidth(data[index++]);
        }
        int charsToDraw = lastIndex - index + 1;

        /**
         * 批注:
         *  1. (originX + (boxWidth - length)) 两端裁剪下起始点
         *  2. (originX + boxWidth)      起始点为运行后的右端点
         */
        int xPos = Math.max(originX, originX + boxWidth - length);
        // The dots come first and the kept tail follows them. xPos is clamped to originX so that
        // an over-wide remainder never starts left of the box.
        g.drawChars(ellipsisDots, 0, 2, xPos, baseline);

        if (charsToDraw > 0) {
            g.drawChars(data, index, charsToDraw, xPos + width2, baseline);
        }
    }


    /**
     * Paints a string at the given location at a given height. The justification
     * parameters are used by this method to provide alignment.
     *
     * @param g        the Graphics object in which to paint the string.
     * @param fMetrics FontMetrics to use
     * @param s        The string to paint
     * @param x        x location of the left, top corner of the string.
     * @param y        y location of the left, top corner of the string.
     * @param width    Width of the box in which the string is contained
     * @param height   Height of the box in which the string is contained
     */
    public void drawString(Graphics g, FontMetrics fMetrics, String s, int x, int y, int width, int height) {
        // The box top y is shifted by the baseline offset from the vertical alignment.
        draw(g, fMetrics, s.toCharArray(), 0, s.length(), x, y + computeBaseline(fMetrics, height), width);
    }

    public final boolean isWrap() {
        return wrap;
    }

    public static char getEllipsisChar() {
        return ellipsisChar;
    }

    public final int getDotCount() {
        return dotCount;
    }

    public final int getDefaultWidth() {
        return defaultWidth;
    }

    public final int getLineCount() {
        return lineCount;
    }

    public final int getLineHeight() {
        return lineHeight;
    }

    public final int getTextWidth() {
        return textWidth;
    }

    public final int[] getTabStops() {
        return tabStops;
    }

    public final int getAlignment() {
        return alignment;
    }

    public boolean isClipped() {
        return false;
    }

    /**
     * Attempts to layout the string within the box and return extra information
     * about the layout. No display occurs (i.e, this is a 'preflight' routine).
     * This is particularly useful when it is desirable to know if clipping or
     * truncation will occur.
     *
     * @param fMetrics  FontMetrics to use
     * @param s         The string to test with
     * @param originX   x coordinate of the left, top corner of the box.
     * @param baseline  y coordinate of the left, top corner of the box.
     * @param boxWidth  Width of the box in which the string is contained
     * @param boxHeight Height of the box in which the string is contained
     */
    public void layoutString(FontMetrics fMetrics, String s, int originX, int baseline, int boxWidth, int boxHeight) {
        // The baseline argument is passed as the box top. With a null Graphics, only lineHeight,
        // textWidth, lineCount and truncated are updated.
        drawString(null, fMetrics, s, originX, baseline, boxWidth, boxHeight);
    }

    private int indexOfTab(char[] src, int offset, int count) {
        int length = offset + count;
        int index = offset;
        // Returns offset + count when no tab (0x9) occurs in the range.
        while (index < length && src[index] != 0x9) {
            index++;
        }
        return index;
    }

    public void setWrap(boolean flag) {
        wrap = flag;
    }

    public static void setEllipsisChar(char c) {
        ellipsisChar = c;
    }

    public final void setDotCount(int count) {
        dotCount = count;
    }

    public final void setDefaultWidth(int layoutMethod) {
        defaultWidth = layoutMethod;
    }

    public final void setTabStops(int[] src) {
        tabStops = src;
    }

    public final void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public final boolean isTruncated() {
        return truncated;
    }

    static {
        // The ellipsis character is static, so setEllipsisChar changes it for every instance. The
        // two dots drawn on truncation are fixed.
        ellipsisChar = '.';
        ellipsisDots = new char[]{'.', '.'};
    }
}
