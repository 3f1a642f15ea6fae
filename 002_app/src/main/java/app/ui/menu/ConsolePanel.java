package app.ui.menu;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Console panel that shows styled log entries with clickable links.
 * <p>
 * Entries are drawn on a LinkTextCanvas; a plain copy is kept in a text area
 * that is shown on a double click.
 *
 * @see app.ui.menu.LinkTextCanvas
 */
public class ConsolePanel
    extends Panel
    implements MouseListener, ActionListener, MouseMotionListener {

    /** The canvas that displays the log. */
    protected TextCanvas canvas;

    protected CanvasScrollPanel scrollPanel;

    // Styles used for various kinds of printouts.
    protected TextStyle baseStyle;

    protected TextStyle errorStyle;

    protected TextStyle infoStyle;

    protected TextStyle headingStyle;

    // Text put before every message.
    private String indent = "";

    // Style of the entry prefix.
    private TextStyle prefixStyle;

    // Text area holding a plain copy of everything written to the canvas.
    private TextArea output;

    // Cards used to switch data views.
    private CardLayout cards;

    private Panel cardPanel;

    private static final String VIEW_CARD =
        decodeString("");

    private static final String TEXT_CARD =
        decodeString("");

    // Popup menu.
    private ActionPopupMenu popupMenu;

    /**
     * Constructor for the ConsolePanel object
     * 
     * @param l
     *            Implementation of the TextCallback interface
     */
    public ConsolePanel(TextCallback l) {
        super();

        canvas = new LinkTextCanvas(true, l);

        setBackground(Color.white);
        setLayout(new BorderLayout());

        scrollPanel = new CanvasScrollPanel(canvas);
        cards = new CardLayout();
        cardPanel = new Panel(cards);

        Panel canvasBox = new Panel(new GridLayout(1, 1));

        canvasBox.add(scrollPanel);

        cardPanel.add(canvasBox, decodeString(""));

        output = new TextArea("", -1, -1, TextArea.SCROLLBARS_VERTICAL_ONLY);
        output.setEditable(false);
        output.setBackground(Color.white);

        Panel textBox = new Panel(new GridLayout(1, 1));

        textBox.add(output);

        cardPanel.add(textBox, decodeString(""));

        output.addFocusListener(new ViewFocusListener(this));
        output.addMouseListener(new ViewMouseListener(this));

        add(cardPanel, decodeString(""));

        resetStyles();

        canvas.addMouseMotionListener(this);
        canvas.addMouseListener(this);

        popupMenu = new ActionPopupMenu(this, new Font(
                decodeString(""),
                Font.PLAIN, 10));

        add(popupMenu);
    }

    /**
     * Switches back to the canvas view when the text area loses focus.
     * 
     * @param e
     *            The focus event reported
     */
    private void onFocusLost(FocusEvent e) {
        cards.show(cardPanel, decodeString(""));
    }

    private void onMouseIgnored(MouseEvent e) {
        // Mouse releases on the text area are ignored.
    }

    // -------------------------------------------------------------
    // MouseMotionListener
    // -------------------------------------------------------------

    /**
     * @param st
     *            The mouse event reported
     */
    public void mouseDragged(MouseEvent st) {
    }

    /**
     * @param st
     *            The mouse event reported
     */
    public void mouseMoved(MouseEvent st) {
        ((LinkTextCanvas) canvas).handleMove(st);
    }

    // -------------------------------------------------------------
    // MouseListener
    // -------------------------------------------------------------

    /**
     * Shows the popup menu on a popup trigger.
     * 
     * @param st
     *            The mouse event reported
     */
    public void mouseReleased(MouseEvent st) {
        if (st.isPopupTrigger()) {
            popupMenu.show(st.getComponent(), st.getX(), st.getY());
        }
    }

    /**
     * Passes the press to the canvas as a link click.
     * 
     * @param st
     *            The mouse event reported
     */
    public void mousePressed(MouseEvent st) {
        ((LinkTextCanvas) canvas).handleClick(st);
    }

    /**
     * @param st
     *            The mouse event reported
     */
    public void mouseExited(MouseEvent st) {
    }

    /**
     * @param st
     *            The mouse event reported
     */
    public void mouseEntered(MouseEvent st) {
        ((LinkTextCanvas) canvas).handleMove(st);
    }

    /**
     * Shows the text area on a double click if it has any text.
     * 
     * @param st
     *            The mouse event reported
     */
    public void mouseClicked(MouseEvent st) {
        if (st.getClickCount() >= 2) {
            if (!output.getText().equals("")) {
                cards.show(cardPanel, decodeString(""));
                output.requestFocus();
            }
        }
    }

    /**
     * Handles the popup menu commands.
     * 
     * @param e
     *            The action event reported
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof MenuItem) {
            MenuItem mi = (MenuItem) e.getSource();
            String name = mi.getActionCommand();

            if (name.equals(decodeString(""))) {
                clear();
            }
        }
    }

    // -------------------------------------------------------------
    // App access
    // -------------------------------------------------------------

    /**
     * Method to empty the display.
     */
    public void clear() {
        canvas.reset();

        if (output != null) {
            output.setText("");
        }
    }

    /**
     * Gets the baseStyle attribute of the ConsolePanel object
     * 
     * @return The baseStyle value
     */
    public TextStyle getBaseStyle() {
        return baseStyle;
    }

    /**
     * Sets the baseStyle attribute of the ConsolePanel object
     * 
     * @param s
     *            The new baseStyle value
     */
    public void setBaseStyle(TextStyle s) {
        baseStyle = s;
    }

    /**
     * Gets the errorStyle attribute of the ConsolePanel object
     * 
     * @return The errorStyle value
     */
    public TextStyle getErrorStyle() {
        return errorStyle;
    }

    /**
     * Gets the infoStyle attribute of the ConsolePanel object
     * 
     * @return The infoStyle value
     */
    public TextStyle getInfoStyle() {
        return infoStyle;
    }

    /**
     * Sets the infoStyle attribute of the ConsolePanel object
     * 
     * @param s
     *            The new infoStyle value
     */
    public void setInfoStyle(TextStyle s) {
        infoStyle = s;
    }

    /**
     * Gets the prefixStyle attribute of the ConsolePanel object
     * 
     * @return The prefixStyle value
     */
    public TextStyle getPrefixStyle() {
        return prefixStyle;
    }

    /**
     * Sets the prefixStyle attribute of the ConsolePanel object
     * 
     * @param s
     *            The new prefixStyle value
     */
    public void setPrefixStyle(TextStyle s) {
        prefixStyle = s;
    }

    /**
     * Method to reset all of the panel's text styles.
     */
    protected void resetStyles() {
        baseStyle = canvas.getStyle();
        errorStyle = new TextStyle(baseStyle);
        errorStyle.setColor(Color.red);

        infoStyle = new TextStyle(baseStyle);
        infoStyle.setColor(Color.blue);

        headingStyle = new TextStyle(baseStyle);

        Font font = headingStyle.getFont();

        headingStyle.setFont(new Font(font.getName(), Font.ITALIC, font
                .getSize()));

        headingStyle.setColor(Color.red);

        prefixStyle = new TextStyle(baseStyle);
    }

    /**
     * Sets the fontFamily attribute of the ConsolePanel object
     * 
     * @param n
     *            The new fontFamily value
     */
    public void setFontFamily(String n) {
        canvas.setFontFamily(n);
        resetStyles();
    }

    /**
     * Sets the fontSize attribute of the ConsolePanel object
     * 
     * @param n
     *            The new fontSize value
     */
    public void setFontSize(int n) {
        canvas.setFontSize(n);
        resetStyles();
    }

    /**
     * Sets the dialog whose cursor is changed over links.
     * 
     * @param d
     *            The dialog the console is shown in
     */
    public void setDialog(Dialog d) {
        ((LinkTextCanvas) canvas).setDialog(d);
    }

    /**
     * Appends an entry made of an optional prefix, a type label and a
     * message, and adds a plain copy to the text area.
     * 
     * @param style
     *            The style of the message
     * @param date
     *            The prefix, written only if not empty
     * @param type
     *            The type label
     * @param msg
     *            The message
     */
    public void appendEntry(
            TextStyle style, String date, String type, String msg) {
        // Write the prefix fields using a special style.
        if (!date.equals("")) {
            canvas.appendStyled(date, prefixStyle);
        }

        canvas.appendStyled(type, infoStyle);
        canvas.appendStyled(indent + msg, style);

        canvas.appendText("\n");

        // Send data to the TextArea.
        output.append(date + type + indent + msg + '\n');
    }

    /**
     * Lets the text area listener reach the private mouse handler.
     * 
     * @param tree
     *            The console
     * @param e
     *            The mouse event reported
     */
    static void dispatchMouse(ConsolePanel tree, MouseEvent e) {
        tree.onMouseIgnored(e);
    }

    /**
     * Lets the text area listener reach the private focus handler.
     * 
     * @param tree
     *            The console
     * @param e
     *            The focus event reported
     */
    static void dispatchFocus(ConsolePanel tree, FocusEvent e) {
        tree.onFocusLost(e);
    }

    private static String decodeString(String s) {
        char[] a = s.toCharArray();
        int l = a.length;

        for (int i = 0; i < l; i++) {
            a[i] ^=
                ((i % 5) == 0 ? '\177' : (i % 5) == 1 ? 'D' : (i % 5) == 2
                        ? '\001'
                        : (i % 5) == 3 ? '`' : 'd');
        }

        return new String(a);
    }

}
