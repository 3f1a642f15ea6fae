package app.ui.menu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.MouseEvent;

/**
 * Subclassed TextCanvas version.
 * <p>
 * Adds mouse/cursor/click callback functionality to the generic TextCanvas.
 * Recognised link tokens in appended text become clickable entries; the
 * cursor changes to a hand shape while it is over such an entry, and a click
 * passes the entry's text to the callback.
 *
 * @see app.ui.menu.TextCallback
 */
public class LinkTextCanvas
    extends TextCanvas {

    // Receives the clicked links.
    private TextCallback linkHandler;

    // Frame whose cursor is updated.
    private Frame frame;

    // Dialog whose cursor is updated instead of the frame's, if set.
    private Dialog dialog;

    // Cached cursors.
    private Cursor handCursor;

    private Cursor defaultCursor;

    /**
     * Creates the canvas.
     * 
     * @param view
     *            If true this Canvas will scroll itself as new content is added
     * @param l
     *            Each time a link is clicked this callback will be invoked.
     */
    public LinkTextCanvas(boolean view, TextCallback l) {
        super(view);

        linkHandler = l;
        handCursor = new Cursor(Cursor.HAND_CURSOR);
        defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    }

    /**
     * This method is required so that we do not try and reset the Cursor on the
     * Frame when we are actually parented to a Dialog.
     */
    protected void setDialog(Dialog d) {
        dialog = d;
    }

    // Find the start of the word that ends at the given position, moving
    // backwards.
    static int findWordStart(String text, int index) {
        char[] ch = text.toCharArray();

        for (; index >= 0; index--) {
            char c = ch[index];

            // Letters and digits belong to the word.
            if (Character.isLetterOrDigit(c)) {
                continue;
            }

            // If we're in the first position no catch-up needed.
            if (index <= 0) {
                break;
            }

            // These separators also belong to the word.
            if (c == '-' || c == '.' || c == '_') {
                continue;
            }

            break;
        }

        return index + 1;
    }

    // Find the end of the token that starts at the given position.
    static int findTokenEnd(String text, int index) {
        char[] ch = text.toCharArray();
        int length = text.length();

        for (; index < length; index++) {
            char c = ch[index];

            if (Character.isLetterOrDigit(c)) {
                continue;
            }

            switch (c) {
                case '/':

                case '#':

                case '%':

                case '&':

                case '+':

                case '-':

                case '~':

                case '.':

                case '?':

                case '_':

                case '=':

                case ':':
                    continue;
            }

            break;
        }

        return index;
    }

    /**
     * Appends text, turning recognised link tokens into clickable entries.
     * 
     * @param s
     *            A text string to be appended to the view
     * @param style
     *            The style of the plain text
     */
    public void appendStyled(String s, TextStyle style) {
        int smallA = s.indexOf(decodeString2(""));

        int at = s.indexOf(decodeString2(""));
        boolean prefixed = false;

        // Fall back to the second marker; its links get a prefix.
        if (at == -1) {
            at = s.indexOf(decodeString2(""));
            prefixed = true;
        }

        int path = s.indexOf("");

        if (smallA >= 0) {
            // Write the text leading up to the link as plain text.
            super.appendStyled(s.substring(0, smallA), style);

            // Find the end of the link target.
            int close = s.indexOf(decodeString2(""), smallA);

            // Find the end of the link title.
            int endTag = s.indexOf(decodeString2(""), close);

            // Extract the URL and Title string; add a reference to the
            // canvas.
            boolean valid =
                (((close > smallA) & (endTag > close))) ? true : false;

            if (!valid) {
                // Write the rest of a malformed link as plain text.
                super.appendStyled(s.substring(smallA), style);

                return;
            }

            int rest = endTag + 4;
            String url = s.substring(smallA + 9, close);
            String title = s.substring(close + 2, endTag);

            TextStyle style2 = new TextStyle(this.style);

            style2.setColor(Color.blue);

            super.addLine(new TitledEntry(title, url, style2));

            if (rest != s.length()) {
                appendStyled(s.substring(rest, s.length()), style);
            }

            return;
        } else if (at >= 0) {

            super.appendStyled(s.substring(0, at), style);

            int end = findTokenEnd(s, at);

            TextStyle style2 = new TextStyle(this.style);

            style2.setColor(Color.blue);

            String t = s.substring(at, end);
            TitledEntry link;

            if (prefixed) {
                link =
                    new TitledEntry(t, decodeString2("").concat(String
                            .valueOf(String.valueOf(t))), style2);
            } else {
                link = new TitledEntry(t, t, style2);
            }

            super.addLine(link);

            if (end != s.length()) {
                appendStyled(s.substring(end, s.length()), style);
            }

        } else if (path >= 0) {
            // Find the token around the marker.
            int start = findWordStart(s, path - 1);
            int end = findTokenEnd(s, path + 1);

            // Write anything before the token straight to the canvas.
            super.appendText(s.substring(0, start));

            TextStyle style2 = new TextStyle(this.style);

            style2.setColor(Color.blue);

            String t = s.substring(start, end);
            super.addLine(new TitledEntry(t, decodeString2("").concat(String
                    .valueOf(String.valueOf(t))), style2));

            // If anything remains on the line process it.
            if (end != s.length()) {
                appendStyled(s.substring(end, s.length()), style);
            }
        } else {
            super.appendStyled(s, style);
        }
    }

    /**
     * Finds the entry at the given point, searching from the first visible
     * entry.
     * 
     * @param x
     *            The X position
     * @param y
     *            The Y position
     * @return the entry at the point, or null
     */
    synchronized StyledEntry lineAt(int x, int y) {
        if (firstVisible == -1) {
            return null;
        }

        int max = lines.size();

        for (int vindex = firstVisible; vindex < max; vindex++) {
            StyledEntry l = (StyledEntry) lines.elementAt(vindex);

            if (l.hitTest(x, y, scrollOffset)) {
                return l;
            }
        }

        return null;
    }

    /**
     * Looks up the parent frame once the canvas has been added.
     */
    public void addNotify() {
        super.addNotify();

        frame = findFrame();
    }

    /**
     * Search upward in the parent tree for the parent Frame.
     * 
     * @return the parent frame, or null if there is none
     */
    Frame findFrame() {
        Frame f = null;
        Component p = getParent();

        do {
            if (p instanceof Frame) {
                f = (Frame) p;

                break;
            }

            p = p.getParent();
        } while (p != null);

        return f;
    }

    /**
     * Shows the hand cursor over links and the default cursor elsewhere.
     * 
     * @param x
     *            The X position of the mouse
     * @param y
     *            The Y position of the mouse
     */
    void updateCursor(int x, int y) {
        StyledEntry e = lineAt(x, y);

        if (e == null) {
            if (this.dialog != null) {
                dialog.setCursor(defaultCursor);

                return;
            }

            frame.setCursor(defaultCursor);

            return;
        }

        if (e instanceof TitledEntry) {
            if (this.dialog != null) {
                dialog.setCursor(handCursor);

                return;
            }

            frame.setCursor(handCursor);

            return;
        }

        if (this.dialog != null) {
            dialog.setCursor(defaultCursor);

            return;
        }

        frame.setCursor(defaultCursor);
    }

    /**
     * Passes a clicked link to the callback.
     * 
     * @param e
     *            The mouse event reported
     */
    protected void handleClick(MouseEvent e) {
        StyledEntry entry = lineAt(e.getX(), e.getY());

        if (entry == null) {
            return;
        }

        if (entry instanceof TitledEntry) {
            linkHandler.accept(((TitledEntry) entry).getTitle());
        }
    }

    /**
     * Updates the cursor for the mouse position.
     * 
     * @param e
     *            The mouse event reported
     */
    protected void handleMove(MouseEvent e) {
        updateCursor(e.getX(), e.getY());
    }

    private static String decodeString2(String s) {
        char[] a = s.toCharArray();
        int l = a.length;

        for (int i = 0; i < l; i++) {
            a[i] ^= ((i % 5) == 0 ? '8' : (i % 5) == 1 ? 'X' : (i % 5) == 2 ? '9'
                    : (i % 5) == 3 ? ',' : '7');
        }

        return new String(a);
    }

}
