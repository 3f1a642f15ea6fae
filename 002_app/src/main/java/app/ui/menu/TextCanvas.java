package app.ui.menu;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Multi-line text canvas with support for styled entries.
 * <p>
 * The display is drawn into an offscreen buffer and then copied onto the
 * canvas. Each StyledEntry lays itself out and draws itself with the style it
 * was created with.
 *
 * @see app.ui.menu.StyledEntry
 */
public class TextCanvas
    extends Canvas {

    /** Default font of new canvases. */
    public static Font defaultFont = new Font(decodeString(""), Font.PLAIN, 10);

    /** The list of entries that are to be displayed. */
    protected Vector lines;

    /** The default style of appended text. */
    protected TextStyle style;

    // Offscreen image and its graphics, used for double buffering.
    private Image offscreen;

    private Graphics offscreenGraphics;

    private Dimension contentSize = new Dimension(0, 0);

    private int totalHeight;

    private CanvasScrollPanel scroller;

    /** Set by scroll panel. */
    protected int scrollOffset = 0;

    private Point layoutPosition = new Point(0, 0);

    // Used by the layout code when measuring each line.
    private Dimension lineSize = new Dimension(0, 0);

    private boolean autoScroll;

    /** Index of the first visible entry, or -1. */
    protected int firstVisible = 0;

    /**
     * Removes all entries and resets the layout and the scroller.
     */
    public void reset() {
        lines.removeAllElements();
        contentSize = new Dimension(0, 0);
        totalHeight = 0;
        scrollOffset = 0;
        layoutPosition = new Point(0, 0);
        lineSize = new Dimension(0, 0);
        firstVisible = 0;
        scroller.reset();
        repaint();
    }

    public TextCanvas() {
        this(false);
    }

    /**
     * Constructor for the TextCanvas object
     * 
     * @param autoScroll
     *            Set to {@code true} if this Canvas's content should
     *            automatically scroll as new elements are added.
     */
    public TextCanvas(boolean autoScroll) {
        lines = new Vector();
        setFont(defaultFont);
        this.autoScroll = autoScroll;
        // default size.
        reshape(0, 0, 1024, 768);
        style = new TextStyle(getFont(), Color.black);
    }

    /**
     * Gets the default style of appended text.
     * 
     * @return the style
     */
    public TextStyle getStyle() {
        return style;
    }

    /**
     * Sets the scroller
     * 
     * @param s
     *            the scroller
     */
    void setScroller(CanvasScrollPanel s) {
        scroller = s;
    }

    /**
     * Sets the fontFamily attribute of the TextCanvas object
     * 
     * @param n
     *            The new fontFamily value
     */
    public void setFontFamily(String n) {
        Font f = getFont();
        setFont(new Font(n, f.getStyle(), f.getSize()));
    }

    /**
     * Sets the fontSize attribute of the TextCanvas object
     * 
     * @param n
     *            The new fontSize value
     */
    public void setFontSize(int n) {
        Font f = getFont();

        setFont(new Font(f.getName(), f.getStyle(), n));
    }

    /**
     * Sets the font attribute of the TextCanvas object
     * 
     * @param f
     *            The new font value
     */
    public void setFont(Font f) {
        super.setFont(f);
        style = new TextStyle(f, getForeground());
    }

    /**
     * Append a styled object to the text element. The style parameter contains
     * information used to differentiate the style of this entry from the
     * normal, non-styled entries.
     * 
     * @param s
     *            A text string to be appended to the view
     * @param style
     *            Any styles associated with the text entry
     */
    public void appendStyled(String s, TextStyle style) {
        if (s.length() == 0) {
            return;
        }

        addLine(new StyledEntry(s, style));
    }

    /**
     * Adds an entry, lays it out and updates the scroller.
     * 
     * @param l
     *            The entry to be added
     */
    public synchronized void addLine(StyledEntry l) {
        lines.addElement(l);
        layoutLine(l);

        if (scroller != null) {
            scroller.updateRange();

            if (autoScroll) {
                scroller.scrollToEnd();
            }
        }

        repaint();
    }

    /**
     * Append the specified text string to the buffer. The buffer is drawn using
     * the current style settings.
     * 
     * @param s
     *            A text string to be appended to the view
     */
    public void appendText(String s) {
        appendStyled(s, style);
    }

    /**
     * Sets the current Y offset for the top line.
     * 
     * @param n
     *            The new scrollOffset value
     */
    public void setScrollOffset(int n) {
        scrollOffset = n;
    }

    /**
     * Shadow the update. The default implementation of update in the Component
     * class forces the canvas to be erased before it is drawn.
     * 
     * @param g
     *            The graphics context of the current canvas
     */
    public void update(Graphics g) {
        paint(g);
    }

    /**
     * AWT paint method
     * 
     * @param g
     *            The graphics context of the current canvas
     */
    public void paint(Graphics g) {
        paintLines(g);
    }

    /**
     * Shows the canvas and scrolls to the end when auto-scrolling is enabled
     * and a scroller is attached.
     */
    public void show() {
        super.show();
        if (autoScroll && scroller != null) {
            scroller.scrollToEnd();
        }
    }

    /**
     * AWT reshape method
     * 
     * @param x
     *            The X position of the canvas
     * @param y
     *            The Y position of the canvas
     * @param w
     *            The width of the canvas
     * @param h
     *            The height of the canvas
     */
    public void reshape(int x, int y, int w, int h) {
        boolean resize = (getSize().width != w);

        super.reshape(x, y, w, h);

        if (ensureBuffer() == false) {
            return;
        }

        // Only a change of width needs a new layout.
        if (resize) {
            relayout();
        }

        if (scroller != null) {
            scroller.updateRange();

            if (autoScroll) {
                scroller.scrollToEnd();
            }
        }

        repaint();
    }

    /**
     * Ensure the offscreen Graphics and Image objects exist and are properly
     * configured.
     * 
     * @return true if the Image and Graphics objects could be successfully
     *         created.
     */
    boolean ensureBuffer() {
        Dimension size = getSize();

        if (size.width <= 0 || size.height <= 0) {
            return false;
        }

        offscreen = createImage(size.width, size.height);

        if (offscreen == null) {
            return false;
        }

        if (offscreenGraphics != null) {
            offscreenGraphics.dispose();
        }

        offscreenGraphics = offscreen.getGraphics();

        return true;
    }

    /**
     * AWT calculates the preferred size
     * 
     * @return The preferredSize value
     */
    public Dimension preferredSize() {
        return new Dimension(getSize().width, totalHeight);
    }

    /**
     * Layout a single line, and update the position of the next line to be
     * added.
     * 
     * @param l
     *            The entry to lay out
     */
    void layoutLine(StyledEntry l) {
        int py = layoutPosition.y;

        l.layout(getSize().width, lineSize, layoutPosition);

        totalHeight = py + lineSize.height;
    }

    /**
     * Relayout the entire object list..
     */
    synchronized void relayout() {
        layoutPosition.x = 0;
        layoutPosition.y = 0;

        int width = getSize().width;

        for (Enumeration e = lines.elements(); e.hasMoreElements();) {
            layoutLine((StyledEntry) e.nextElement());
        }
    }

    /**
     * Paints the visible entries into the offscreen buffer and copies it onto
     * the given graphics. Also records the index of the first visible entry.
     * 
     * @param g
     *            The graphics context of the current canvas
     */
    synchronized void paintLines(Graphics g) {
        Dimension size = getSize();
        Graphics off = offscreenGraphics;

        // Clear the buffer with the background colour.
        if (off == null) {
            if (!ensureBuffer()) {
                return;
            }
        }

        offscreenGraphics.setColor(getBackground());

        off = offscreenGraphics;

        off.fillRect(0, 0, size.width, size.height);

        int vindex = 0;
        Rectangle bb = null;

        firstVisible = -1;

        for (Enumeration e = lines.elements(); e.hasMoreElements(); vindex++) {
            StyledEntry l = (StyledEntry) e.nextElement();
            bb = l.getBounds();

            // If the bottom of the object is "off-screen" above...
            if (bb.y - scrollOffset + bb.height < 0) {
                continue;
            }

            if (firstVisible == -1) {
                firstVisible = vindex;
            }

            // If the top of the object is "off-screen" below...
            if (bb.y - scrollOffset > size.height) {
                break;
            }

            l.draw(offscreenGraphics, -scrollOffset);
        }

        g.drawImage(offscreen, 0, 0, this);
    }

    private static String decodeString(String s) {
        char[] a = s.toCharArray();
        int l = a.length;

        for (int i = 0; i < l; i++) {
            a[i] ^= ((i % 5) == 0 ? 'F' : (i % 5) == 1 ? 'B' : (i % 5) == 2 ? 'Y'
                    : (i % 5) == 3 ? '\021' : '1');
        }

        return new String(a);
    }

}
