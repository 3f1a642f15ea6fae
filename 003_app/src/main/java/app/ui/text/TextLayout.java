package app.ui.text;

import app.config.ValueHolder;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Vector;

public class TextLayout {
	private String text;
	private TextStyle style;
	private char chars[];
	private FontMetrics metrics;
	// font numeric traits
	private int descent, ascent, leading, lineHeight;
	private int charWidths[];

	// one TextSpan per laid-out line
	private Vector spans;
	private boolean endsWithBreak;
	private Rectangle bounds = new Rectangle(0, 0, 0, 0);

	public TextLayout(String text, TextStyle style) {
		this.text = text;
		this.style = style;
		metrics = Toolkit.getDefaultToolkit().getFontMetrics(style.getFont());
		descent = metrics.getMaxDescent();
		ascent = metrics.getMaxAscent();

		leading = metrics.getLeading();
		lineHeight = metrics.getHeight();
		charWidths = metrics.getWidths();
		chars = this.text.toCharArray();
		spans = new Vector();
	}

	// Accessor methods

	public TextStyle getStyle() {
		return style;
	}

	public String getText() {
		return text;
	}

	public void setFont(Font f) {
		style.setFont(f);
	}

	// Geometry/intersection methods...

	public Rectangle getBounds() {
		return bounds;
	}

	// Returns the index at which the line beginning at start has to end
	int findBreak(int start, int x, int width) {
		boolean c1 = TextStyle.debugFlag;
		int i;
		int lineWidth = x;
		for (i = start; i != chars.length
				&& (lineWidth + metrics.charWidth(chars[i])) <= width
				&& chars[i] != 10;
			 i++) {
			lineWidth += metrics.charWidth(chars[i]);
			if (c1) break;
		}

		if (i == chars.length) {
			return i;
		}

		if (chars[i] == 10) {
			endsWithBreak = true;
			return i;
		}

		int end = i;
		for (i = end; i > start; i--) {
			if (chars[i - 1] == ' ') {
				return i;
			}
			if (c1) break;
		}

		// no blank found: a word is only split when the line starts at the left edge,
		// and such a line takes at least one character
		if (x == 0) {
			i = end > start ? end : start + 1;
		}

		return i;
	}

	void layout(int width, Dimension size, Point offset) {
		boolean c1 = TextStyle.debugFlag;
		int left, right, baseLine;

		spans.removeAllElements();

		bounds.x = 0;
		bounds.y = offset.y;

		left = offset.x;
		right = 0;
		if (width <= 0) width = 600;
		baseLine = offset.y + ascent;
		int index = 0;
		int limit = chars.length, end = 0;
		for (;;) {
			if (chars[index] == '\n') {
				index++;
				if (endsWithBreak != true) {
				    baseLine += lineHeight;
				    left = 0;
				} else {
					endsWithBreak = false;
				}
				if (index == chars.length) {
				    right = 0;
				    break;
				}
			}

			end = findBreak(index, left, width);
			spans.addElement(new TextSpan(index, end - index, left, baseLine));

			left += metrics.charsWidth(chars, index, end - index);

			right = left;
			left = 0;
			index = end;

			if (end == limit) {
			   break;
			}
			baseLine += lineHeight;
		}

		size.width = width;
		size.height = baseLine - offset.y + descent;

		offset.x = right;
		offset.y = baseLine - ascent;

		bounds.width = size.width;
		bounds.height = size.height;

		if (ValueHolder.count != 0) {
			TextStyle.debugFlag = !c1;
		}
	}

	public boolean contains(int x, int y, int yOffset) {
		boolean answer = bounds.inside(x, y + yOffset);

		if (!answer) {
		   return false;
		}

		TextSpan found = null;
		for (Enumeration elems = spans.elements(); elems.hasMoreElements();) {
			TextSpan span = (TextSpan)elems.nextElement();

			if (x < span.x) {
				continue;
			}

			if (y + yOffset < span.y - lineHeight) {
				continue;
			}

			found = span;
		}

		if (found == null) {
			return false;
		}

		return x < found.x + metrics.stringWidth(new String(chars, found.start, found.length));
	}
	
	void draw(Graphics g, int yOffset) {
		g.setColor(style.getColor());
		g.setFont(style.getFont());

		for (Enumeration elems = spans.elements(); elems.hasMoreElements();) {
			TextSpan span = (TextSpan)elems.nextElement();
			g.drawChars(chars, span.start, span.length, span.x, span.y + yOffset);
			if (TextStyle.debugFlag) {
				break;
			}
		}
	}

	public String toString() {
		return new StringBuffer(decodeText("")).
			append(text).append(decodeText("")).
			append(bounds).
			toString();
	}
	
	private static String decodeText(String aText) {
		char[] chars = aText.toCharArray();
		for(int index=0; index<chars.length; index++) {
			switch (index % 5) {
				case 0	: chars[index] ^= 24; break;
				case 1	: chars[index] ^= 27; break;
				case 2	: chars[index] ^= 62; break;
				case 3	: chars[index] ^= (char)48; break;
				default	: chars[index] ^= 'l'; 
			}
		}
		return new String(chars);
	}
}
