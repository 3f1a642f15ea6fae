package app.config;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Vector;

public class WrappedLabel extends Canvas {

	protected String text;
	protected float alignX;
	protected float alignY;
	protected int ascent;
	protected FontMetrics metrics;

	public WrappedLabel() {
		this("");
	}

	public WrappedLabel(String text) {
		this(text, 0, .5f);
	}

	public WrappedLabel(String text, float alignX, float alignY) {
		setText(text);
		setAlignX(alignX);
		setAlignY(alignY);
	}

	public float getAlignX() {
		return alignX;
	}

	public float getAlignY() {
		return alignY;
	}

	public String getText() {
		return text;
	}

	public void setAlignX(float newAlignX) {
		alignX = newAlignX;
		invalidate();
	}

	public void setAlignY(float newAlignY) {
		alignY = newAlignY;
		invalidate();
	}

	public void setText(String newText) {
		text = newText;
		repaint();
	}

	public String paramString() {
		return "";
	}

	public void paint(Graphics g) {
		boolean c1 = Settings.debugFlag;
		if (text == null) return;
		metrics = getFontMetrics(getFont());
		ascent = metrics.getMaxAscent();
		Dimension size = getSize();
		Vector lines = wrapText(text, size.width);
		int y = 0;
		if (alignY == .5f) {
			y = (size.height - lines.size() * metrics.getHeight()) / 2;
		} else if (alignY == 1f) {
			y = size.height - lines.size() * metrics.getHeight();
		}

		for (Enumeration elems = lines.elements(); elems.hasMoreElements();) {
			drawLine(g, (String)elems.nextElement(), 0, y, size.width);
			y += metrics.getHeight();
			if (c1) {
			    return;
			}
		}

		metrics = null;
	}

	protected Vector wrapText(String aLabel, int width) {
		boolean c1 = Settings.debugFlag;
		Vector lines = new Vector();

		int notFound = -1;
		int leftIndex = 0, rightIndex = 0;
		for (;leftIndex != notFound;) {
			// skip leading blanks
			while (leftIndex < text.length()) {
				if (text.charAt(leftIndex) != ' ') {
					break;
				}
				++leftIndex;
			}
			rightIndex = leftIndex;

			// take as many whole words as fit into the width
			String line = null;
			int nextIndex = notFound;
			while (rightIndex >= leftIndex) {
				boolean eolFlag = false;
				int eolIndex = text.indexOf('\n', rightIndex);
				int spaceIndex = text.indexOf(' ', rightIndex);

				if (eolIndex != notFound && (spaceIndex == notFound || eolIndex < spaceIndex)) {
					rightIndex = eolIndex;
					eolFlag = true;
				} else {
					rightIndex = spaceIndex;
					eolFlag = false;
				}

				String part;
				if (rightIndex == notFound) {
					part = text.substring(leftIndex);
				} else {
					part = text.substring(leftIndex, rightIndex);
				}

				if (metrics.stringWidth(part) < width) {
					line = part;
					nextIndex = rightIndex;
					if (eolFlag != false) {
						nextIndex++;
					}
				} else {
					break;
				}

				if (rightIndex == notFound) {
					break;
				}
				if (eolFlag != false) {
					break;
				}

				rightIndex++;
			}

			if (line == null) {
			    // not even one word fits: cut the line by characters (at least one)
			    int lineWidth = 0;
			    int charWidth = 0;
			    rightIndex = leftIndex;
				for (;rightIndex < text.length();) {
					charWidth = metrics.charWidth(text.charAt(rightIndex));
					if (lineWidth + charWidth < width || rightIndex == leftIndex) {
					    lineWidth += charWidth;
					} else {
						break;
					}
					if (++rightIndex != text.length()) {
					    continue;
					} else {
						break;
					}
				}
				line = text.substring(leftIndex, rightIndex);
				leftIndex = rightIndex < text.length() ? rightIndex : notFound;
			} else {
				leftIndex = nextIndex;
			}

			lines.addElement(line);
			if (c1) {
				break;
			}
		}

		return lines;
	}

	protected void drawLine(Graphics g, String aLabel, int x, int y, int width) {
		int lx = x;
		int by = y + ascent;
		if (alignX != 0) {
			int length = metrics.stringWidth(aLabel);
			if (alignX == .5f) {
				lx += (width - length) / 2;
			} else if (alignX == 1f) {
				lx = lx + width - length;
			}
		}

		g.drawString(aLabel, lx, by);
	}
}
