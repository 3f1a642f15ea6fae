/*
 * Breaks a string into lines that fit a pixel width and draws them one under another. drawString
 * copies the text into a reused char buffer through prepareBuffers, lets wrapLines fill the
 * parallel lineStarts and lineEnds arrays and lineTotal, then hands each range to the inherited
 * draw at a baseline set by the vertical alignment. wrapLines walks the text with skipSpaces and
 * findWordEnd, which share the hardBreak flag to tell whether a word stopped at a space. The line
 * arrays and char buffer live on the instance, so their contents are only valid until the next
 * drawString.
 */
package app.text.layout;

import java.awt.FontMetrics;
import java.awt.Graphics;

//*************************************************************************
//* class WrappedTextLayout
//*************************************************************************

public class WrappedTextLayout extends TextPainter {

    /**
     * Buffers are rebuilt once every BLOCK_SIZE calls, and the line arrays start with
     * BLOCK_SIZE/128 = 8 entries.
     */
    protected static final int BLOCK_SIZE = 1024;

    /**
     * Includes '\n', so a newline ends a word as a space does; skipSpaces and wrapLines then test
     * for '\n' on its own to force a line break.
     */
    protected char[] spaceChars = {' ', '\n', '_'};
    /**
     * A hyphen char stays at the end of the word before it, so "well-known" can break after
     * "well-".
     */
    protected char[] hyphenChars = {'-', '/'};
    protected boolean wrapEnabled = true;
    // true when the last word found ended at a space character
    protected boolean hardBreak;
    /**
     * Counts prepareBuffers calls; its value modulo BLOCK_SIZE decides when the buffers are
     * rebuilt.
     */
    protected int callCount = 0;
    /**
     * Start (inclusive) and end (exclusive) indexes into textChars for each wrapped line, kept in
     * step with lineEnds; only the first lineTotal entries are meaningful.
     */
    protected int[] lineStarts;
    protected int[] lineEnds;
    protected int lineTotal;
    /**
     * May be longer than the current text, so only its first length chars belong to it.
     */
    protected char[] textChars;


    public WrappedTextLayout()
    //+++++++++++++++++++++++++++++++++++++++++++++++++++
    {
    }


    public WrappedTextLayout(int p_spacing, int p_align)
    //+++++++++++++++++++++++++++++++++++++++++++++++++++
    {
        super (p_spacing, p_align);
    }


    public WrappedTextLayout(int p_spacing, int p_align, int[] p_tabPos, int p_tabAlign)
    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    {
        super (p_spacing, p_align, p_tabPos, p_tabAlign);
    }


    /**
     * Wraps the text to p_width, draws it line by line and leaves textWidth as the widest line and
     * lineHeight as lineTotal times the font height.
     */
    public void drawString (Graphics p_graphics, FontMetrics p_metrics, String p_text, int p_x, int p_y, int p_width, int p_height)
    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    {
        // Buffers must be ready before getChars, which needs room in textChars for the whole
        // string.
        prepareBuffers (p_text);
        p_text.getChars (0,p_text.length(),textChars,0);
        wrapLines (p_metrics,textChars,0,p_text.length(),p_width);

        int lineHeight = p_metrics.getHeight();
        int totalHeight = lineTotal*lineHeight;
        int maxWidth = 0;
        int offset;

        // 4: centered vertically, 8: bottom aligned, otherwise top aligned
        if (alignment==4)
            offset = (p_height+totalHeight)/2-totalHeight+lineHeight;
        else if (alignment==8)
            offset = p_height-totalHeight+lineHeight;
        else
            offset = lineHeight;

        // Example: p_height 100 and three lines of height 10 give totalHeight 30; centered gives
        // offset (100+30)/2-30+10 = 45, so the block spans rows 35 to 65, and bottom gives 80, so
        // the last line ends at 100.
        int baseline = p_y+offset-p_metrics.getDescent();

        for (int i=0; i<lineTotal; i++) {
            draw (p_graphics,p_metrics,textChars,lineStarts[i],lineEnds[i]-lineStarts[i],p_x,baseline,p_width);
            baseline += lineHeight;

            // draw leaves textWidth set to the width of the line just drawn.
            if (textWidth>maxWidth)
                maxWidth = textWidth;
        }

        this.lineHeight = totalHeight;
        textWidth = maxWidth;
    }


 	/**
 	 * Returns the live array, so changing its contents changes how text wraps.
 	 */
 	public char[] getSpaceChars ()
    //++++++++++++++++++++++++++++
    {
        return (spaceChars);
    }


 	public char[] getHyphenChars ()
    //+++++++++++++++++++++++++++++
    {
        return (hyphenChars);
  	}


    public boolean isWrapEnabled()
    //+++++++++++++++++++++++++++++
    {
        return (wrapEnabled);
    }


    /**
     * Linear search; with an empty spaceChars nothing counts as a space.
     */
    private boolean isSpaceChar (char p_char)
    //+++++++++++++++++++++++++++++++++++++++
    {
        for (int i=0; i<spaceChars.length; i++)
            if (p_char==spaceChars[i])
                return (true);

        return (false);
    }


    private boolean isHyphenChar (char p_char)
    //+++++++++++++++++++++++++++++++++++++++++
    {
        for (int i=0; i<hyphenChars.length; i++)
            if (p_char==hyphenChars[i])
                return (true);

        return (false);
  	}


  	/**
  	 * TextStyle marks a style as wrapping only when its wrap layout returns true here.
  	 */
  	public boolean isClipped()
    //+++++++++++++++++++++++++
    {
        return (true);
  	}


    /**
     * Skips separators before the next word: a newline at p_start is consumed alone, otherwise a
     * run of non-newline space chars then a run of hyphen chars is skipped, so from 0 in "  -x" it
     * returns 3. The outer loop runs at most once and only guards an empty range, which returns
     * p_start.
     */
    private int skipSpaces (char[] p_chars, int p_start, int p_end)
    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    {
        while (p_start<p_end) {
            if (p_chars[p_start]=='\n')
                return (p_start+1);

            // The space loop stops at a newline, so the caller can still see it and break the line.
            while (p_start<p_end)
                if (p_chars[p_start]!='\n' && isSpaceChar(p_chars[p_start]))
                    p_start++;
                else
                    break;

            while (p_start<p_end)
                if (isHyphenChar(p_chars[p_start]))
                    p_start++;
                else
                    break;

            break;
        }

        return (p_start);
    }


    /**
     * With wrapping, a word ends just after a hyphen char (hardBreak false) or just before a space
     * char (hardBreak true), else at p_end. Without wrapping, everything up to the next '\n' is
     * one word and hardBreak is left as it was.
     */
    private int findWordEnd (char[] p_chars, int p_start, int p_end)
    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    {
        if (wrapEnabled) {
            while (p_start<p_end) {
                if (isHyphenChar(p_chars[p_start])) {
                    hardBreak = false;
                    return (p_start+1);
                }

                if (isSpaceChar(p_chars[p_start])) {
                    hardBreak = true;
                    return (p_start);
                }

                p_start++;
            }
        }
        else
            while (p_start<p_end) {
                if (p_chars[p_start]=='\n')
                    return (p_start);

                p_start++;
            }

        return (p_end);
    }


    /**
     * Doubles both arrays when p_index reaches their length, for example from 8 to 16 on the ninth
     * line; they keep that size until prepareBuffers rebuilds them.
     */
    private void addLine(int p_index, int p_start, int p_end)
    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++
    {
        if (p_index>=lineStarts.length) {
            int[] newStarts = new int[lineStarts.length*2];
            int[] newEnds = new int[lineEnds.length*2];
            System.arraycopy (lineStarts,0,newStarts,0,lineStarts.length);
            System.arraycopy (lineEnds,0,newEnds,0,lineEnds.length);
            lineStarts = newStarts;
            lineEnds = newEnds;
        }

        lineStarts[p_index] = p_start;
        lineEnds[p_index] = p_end;
    }


    public void setSpaceChars (char[] p_chars)
    //+++++++++++++++++++++++++++++++++++++++++
    {
        spaceChars = p_chars;
    }


    public void setHyphenChars (char[] p_chars)
    //++++++++++++++++++++++++++++++++++++++++++
    {
        hyphenChars = p_chars;
    }


    protected final void prepareBuffers(String p_text)
    //+++++++++++++++++++++++++++++++++++++++++++++++++
    {
        // True on calls 0, 1024, 2048 and so on, so grown line arrays shrink back to 8 entries and
        // the char buffer to the current text length.
        if (callCount++%BLOCK_SIZE==0) {
            lineStarts = new int[BLOCK_SIZE/128];
            lineEnds = new int[BLOCK_SIZE/128];
            textChars = new char[p_text.length()];
        }

        // Between rebuilds the char buffer only grows, so a shorter text reuses the larger one.
        if (textChars.length<p_text.length())
            textChars = new char[p_text.length()];
    }


    public void setWrapEnabled (boolean p_wrap)
    //++++++++++++++++++++++++++++++++++++++++++
    {
        wrapEnabled = p_wrap;
    }


    /**
     * Greedy wrap: words join the current line while they fit in p_width, a word that does not fit
     * starts the next line, and a word wider than p_width on an empty line gets a line to itself.
     * lineStart and lineEnd bound the line being built, p_start and wordEnd the word in hand, and
     * lineWidth the pixels used so far.
     */
    protected final void wrapLines(FontMetrics p_metrics, char[] p_chars, int p_start, int p_end, int p_width)
    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    {
        int lineStart = 0;
        lineTotal = 0;
        // Leading separators are dropped so the first line does not begin with spaces.
        lineStart = p_start = skipSpaces (p_chars,p_start,p_end);
        int wordEnd = findWordEnd (p_chars,p_start,p_end);
        int lineEnd = wordEnd;
        int lineWidth = 0;
        int wordWidth = p_metrics.charsWidth (p_chars,p_start,wordEnd-p_start);
        boolean newline = false;

        while (true) {
            // The last word (wordEnd at p_end) is never appended here; the final addLine takes it
            // along with the open line.
            if (wordEnd<p_end && lineWidth+wordWidth<=p_width && !newline) {
                // append the word to the current line
                lineWidth += wordWidth;

                // The trailing space counts toward the width, so the next word is measured with
                // the gap before it.
                if (hardBreak)
                    lineWidth += p_metrics.charWidth (p_chars[wordEnd]);

                lineEnd = wordEnd;

                // A newline after the word forces a break, making the next pass close the line
                // even if the following word would fit.
                if (p_chars[wordEnd]=='\n')
                    newline = true;

                p_start = skipSpaces (p_chars,wordEnd,p_end);
                wordEnd = findWordEnd (p_chars,p_start,p_end);
                wordWidth = p_metrics.charsWidth (p_chars,p_start,wordEnd-p_start);
                continue;
            }

            if (newline || lineWidth+wordWidth>p_width) {
                newline = false;

                // Zero width with a non-empty pending word means it did not fit even on an empty
                // line, so it is stored alone and wrapping resumes after it; a 70-pixel word at
                // width 50 gets its own line.
                if (lineWidth==0 && lineEnd>lineStart) {
                    // the word alone is wider than the line
                    addLine (lineTotal++,p_start,wordEnd);

                    if (wordEnd>=p_end)
                        return;

                    p_start = skipSpaces (p_chars,wordEnd,p_end);
                    lineStart = p_start;
                    wordEnd = findWordEnd (p_chars,p_start,p_end);
                    lineEnd = wordEnd;
                    wordWidth = p_metrics.charsWidth (p_chars,p_start,wordEnd-p_start);
                }
                else {
                    // The finished line is stored and the word in hand opens the next line without
                    // being measured again.
                    addLine (lineTotal++,lineStart,lineEnd);
                    lineStart = p_start;
                    lineEnd = wordEnd;
                }

                lineWidth = 0;
            }

            // At the end of the text the open line is stored up to p_end, which keeps the last
            // word and any trailing characters on it.
            if (wordEnd>=p_end) {
                addLine (lineTotal++,lineStart,p_end);
                return;
            }
        }
    }
}
