/*
 * Dialog that stacks a text viewer, a font chooser panel, an entry field and an OK button in a
 * constraint layout. Pressing Enter in the entry field with non-empty text selects that text and
 * sends a SelectionEvent, with this dialog as source, to the listener set by setActionListener. OK
 * disposes the dialog. Styles are pushed in with setFontSpec and read back from the chooser with
 * getFontSpec, so reads reflect the user's changes. MessageSink calls send label and link styles
 * and link entries to the viewer.
 */
package app.config;

import app.ui.text.MessageSink;
import app.ui.text.TextStyle;
import app.ui.text.TextViewer;
import ui.layout.ConstraintLayout;
import ui.layout.Bounds;
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class InputDialog2
              extends Dialog
              implements ActionListener,
                         WindowListener,
                         ChunkSink,
                         MessageSink
{
  //---------------------------------------------------------------------------
  // Fields
  //---------------------------------------------------------------------------

  Panel mainPanel      = new Panel();
  ConstraintLayout mainLayout  = new ConstraintLayout();
  TextField fontFilter = new TextField();

  /**
   * Holds the last string passed to setText; getText reads the field instead, so user edits never
   * show up here.
   */
  String                text = "";
  Object               value = null;
  Button            okButton = new Button();

  /**
   * Created during field initialization with this dialog as source and reused for every
   * notification.
   */
  SelectionEvent actionHandler = new SelectionEvent(this);
  ActionListener actionListener = null;

  /**
   * Given this dialog at construction; the style and link-entry calls below all go to it.
   */
  TextViewer fontHandler = new TextViewer(this);
  FontChooserPanel fontSelector = new FontChooserPanel();

  TextStyle selectedFontSpec;

  //---------------------------------------------------------------------------
  // Constructors
  //---------------------------------------------------------------------------

  public InputDialog2 (Frame parent, String title, boolean modal)
  {
    super (parent, title, modal);
    enableEvents (AWTEvent.WINDOW_EVENT_MASK);
    try
    {
      initComponents ();
      add (mainPanel);
      pack ();
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
    }
  }

  public InputDialog2 (Frame parent)
  {
    this (parent, "", false);
  }

  public InputDialog2 (Frame parent, boolean modal)
  {
    this(parent, "", modal);
  }

  public InputDialog2(Frame parent, String title)
  {
    this(parent, title, false);
  }

  //---------------------------------------------------------------------------
  // WindowListener
  //---------------------------------------------------------------------------

  public void windowOpened     (WindowEvent e) { }
  public void windowClosing    (WindowEvent e) { dispose(); }
  public void windowClosed     (WindowEvent e) { }
  public void windowIconified  (WindowEvent e) { }
  public void windowDeiconified(WindowEvent e) { }
  /**
   * Selecting all text on activation lets new typing replace the previous entry.
   */
  public void windowActivated  (WindowEvent e) { fontFilter.selectAll(); }
  public void windowDeactivated(WindowEvent e) { }

  //---------------------------------------------------------------------------
  // ChunkSink, setText
  //---------------------------------------------------------------------------

  public void accept(String chunk) {
  }

  public void setText (String string) {
    text    = string;
    fontFilter.setText(string);
  }

  public void setValue(Object obj) {
    value = obj;
  }

  public void setActionListener(ActionListener listener) {
    actionListener = listener;
  }

  //---------------------------------------------------------------------------
  // ActionListener
  //---------------------------------------------------------------------------

  public void actionPerformed(ActionEvent event)
  {
    // Both checks run on every event. The field branch fires only with non-empty text and a
    // listener set, and it selects the text first so the next entry overwrites it.
    if (event.getSource() == fontFilter) {
      if (!fontFilter.getText().equals("")) {
        if (actionListener != null) {
          fontFilter.selectAll();
          actionListener.actionPerformed(actionHandler);
        }
      }
    }

    if (event.getSource() == okButton) {
      dispose();
    }
  }

  public String getFontDescription() {
    // getFontSpec must return a style whose font and color are non-null, or this throws
    // NullPointerException. Name, numeric style, size and packed ARGB color are appended in that
    // order; for example a bold 12-point font contributes style 1 and size 12.
    TextStyle style = getFontSpec();
    StringBuffer description = new StringBuffer();
    description.append(style.getFont().getName());
    description.append("");
    description.append(style.getFont().getStyle());
    description.append("");
    description.append(style.getFont().getSize());
    description.append("");
    description.append(style.getColor().getRGB());
    return String.valueOf(description);
  }

  public TextStyle getFontSpec() {
    return fontSelector.currentFont();
  }

  public void setFontSpec (TextStyle spec) {
    // The spec is kept in selectedFontSpec, but getFontSpec reads the chooser, so later user
    // changes take precedence.
    selectedFontSpec = spec;
    fontSelector.setFont (selectedFontSpec);
  }

  //---------------------------------------------------------------------------
  // Interface MessageSink
  //---------------------------------------------------------------------------

  public void showFont(TextStyle style) {
    fontHandler.setLabelStyle(style);
  }

  public void hideFont(TextStyle style) {
    fontHandler.setLinkStyle(style);
  }

  /**
   * Sets the font on the field and button explicitly before setting it on the dialog itself.
   */
  public void setFont(Font font) {
    fontFilter.setFont(font);
    okButton  .setFont(font);
    super.   setFont(font);
  }

  public void addFontItem(String    name,
                          String    code,
                          String    text,
                          TextStyle style)
  {
    fontHandler.appendLinkEntry(style, text, name, code);
  }

  public String getText () {
    return fontFilter.getText();
  }

  public Object getValue () {
    return value;
  }

  //---------------------------------------------------------------------------
  // Component initialization
  //---------------------------------------------------------------------------

  void initComponents () throws Exception
  {
    mainPanel.setLayout (mainLayout);
    okButton .setLabel(decode(""));
    okButton .addActionListener(this);
    mainLayout.setColumns(400);
    mainLayout.setRows(306);
    fontFilter.addActionListener(this);
    // The initial text is selected so the first keystroke replaces it.
    fontFilter.setText(decode(""));
    fontFilter.selectAll();

    fontSelector.setBackground(Color.lightGray);
    mainPanel.add(fontHandler, new Bounds(  0,   0, 400, 165));
    mainPanel.add(fontSelector,new Bounds(  0, 165, 400,  28));
    mainPanel.add(fontFilter,  new Bounds(  0, 193, 400,  62));
    mainPanel.add(okButton,    new Bounds(297, 265,  87,  24));
	}

  //---------------------------------------------------------------------------
  // Overridden methods
  //---------------------------------------------------------------------------

  protected void processWindowEvent(WindowEvent event)
  {
    // Window events are enabled in the constructor, so this sees the close request without any
    // registered listener; disposal happens before super dispatches it.
    if (event.getID () == WindowEvent.WINDOW_CLOSING)
    {
      closeDialog ();
    }
    super.processWindowEvent(event);
  }

  //---------------------------------------------------------------------------
  // Called when the window is closing
  //---------------------------------------------------------------------------

  void closeDialog()
  {
    dispose();
  }

  //---------------------------------------------------------------------------
  // M A I N
  //---------------------------------------------------------------------------

  public static void main (String [] args)
  {
    // Demo entry point that opens a modal instance on a new frame.
    InputDialog2 dialog = new InputDialog2(new Frame(), "", true);
    dialog.setVisible (true);
    dialog.show ();
  }

  // Restores a string constant stored XOR-masked in the class file.
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // Each character is XORed with a key picked by its index modulo 5, for example index 4 uses
      // 77; applying it twice gives back the input.
      switch (i % 5) {
        case 0:  key = 36;  break;
        case 1:  key = 30;  break;
        case 2:  key = 25;  break;
        case 3:  key = 127; break;
        default: key = 77;  break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars);
  }
}
