package app.ui.menu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.Panel;
import java.awt.Scrollbar;

/**
 * Container for running the Canvas object.
 * <p>
 * Places the canvas and a vertical scrollbar in a BorderLayout and keeps the
 * canvas's scroll offset in step with the scrollbar.
 *
 * @see app.ui.menu.TextCanvas
 */
public class CanvasScrollPanel
    extends Panel {

    TextCanvas canvas;

    Scrollbar scrollbar;

    // Whether this Scrollbar implementation lets the value reach the maximum;
    // if so the visible amount is taken off the maximum.
    static boolean adjustForInset =
        new Scrollbar(Scrollbar.HORIZONTAL, 20, 10, 0, 20).getValue() == 20;

    /** Resets the scrollbar to its initial state. */
    public void reset() {
        scrollbar.setValue(0);
        scrollbar.setValues(0, 0, 0, 0);
        applyScroll();
    }

    /**
     * Create the container with a canvas object and an associated scrollbar.
     * 
     * @param canvas
     *            The canvas object to be used in the conatiner (not null)
     */
    public CanvasScrollPanel(TextCanvas canvas) {
        this.canvas = canvas;
        scrollbar = new Scrollbar(Scrollbar.VERTICAL);
        scrollbar.setLineIncrement(10);
        scrollbar.setBackground(Color.lightGray);
        setLayout(new BorderLayout());

        add(decodeString(""), canvas);
        add(decodeString(""), scrollbar);

        canvas.setScroller(this);
    }

    /** Scrolls the text to the end. */
    public void scrollToEnd() {
        int max = scrollbar.getMaximum();

        scrollbar.setValue(max);
        applyScroll();
    }

    /** Updates the scrollbar range to the canvas's content height. */
    public void updateRange() {
        int visible = canvas.size().height;
        int preferredHeight = canvas.preferredSize().height;
        int max = preferredHeight;

        if (adjustForInset) {
            max -= visible;
        }

        scrollbar.setValues(scrollbar.getValue(), visible, 0, max);
        applyScroll();
    }

    void applyScroll() {
        canvas.setScrollOffset(scrollbar.getValue());
        canvas.repaint();
    }

    /**
     * Applies scrollbar events to the canvas.
     * 
     * @param e
     *            The event reported
     * @return true if the event came from the scrollbar
     */
    public boolean handleEvent(Event e) {
        if (e.target == scrollbar) {
            applyScroll();

            return true;
        }

        return super.handleEvent(e);
    }

    private static String decodeString(String s) {
        char[] a = s.toCharArray();
        int l = a.length;

        for (int i = 0; i < l; i++) {
            a[i] ^=
                ((i % 5) == 0 ? '.' : (i % 5) == 1 ? 'U' : (i % 5) == 2 ? '('
                        : (i % 5) == 3 ? 'E' : '2');
        }

        return new String(a);
    }

}
