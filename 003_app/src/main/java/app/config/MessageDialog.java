/*
 * Dialog that shows a text viewer above an OK button, with no entry field. setText sends its
 * string to the viewer as a prefix. The MessageSink calls send label and link styles and link
 * entries to the same viewer. OK or a close request disposes the dialog. setDefaultText, setValue,
 * setActionListener and setFontSpec only store their arguments in fields, and getValue returns the
 * stored value.
 */
package app.config;

import app.ui.text.MessageSink;
import app.ui.text.TextStyle;
import app.ui.text.TextViewer;
import ui.layout.ConstraintLayout;
import ui.layout.Bounds;
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class MessageDialog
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

  String                text = "";
  Object               value = null;
  Button            okButton = new Button();

  ActionListener actionListener = null;
  /**
   * Created during field initialization with this dialog as source.
   */
  SelectionEvent actionHandler = new SelectionEvent(this);

  /**
   * Given this dialog at construction; the prefix, style and link-entry calls all go to it.
   */
  TextViewer fontHandler = new TextViewer(this);

  TextStyle fontSpec;

  //---------------------------------------------------------------------------
  // Constructors
  //---------------------------------------------------------------------------

  public MessageDialog (Frame parent, String title, boolean modal)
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

  public MessageDialog (Frame parent)
  {
    this (parent, "", false);
  }

  public MessageDialog (Frame parent, boolean modal)
  {
    this(parent, "", modal);
  }

  public MessageDialog(Frame parent, String title)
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
  public void windowActivated  (WindowEvent e) { }
  public void windowDeactivated(WindowEvent e) { }

  //---------------------------------------------------------------------------
  // ChunkSink, text and value
  //---------------------------------------------------------------------------

  public void accept(String chunk)
  {
  }

  public void setText (String string)
  {
    // The string becomes the viewer's prefix; the text field changes only through setDefaultText.
    fontHandler.setPrefix(string);
  }

  public void setDefaultText (String string)
  {
    text = string;
  }

  public void setValue(Object obj)
  {
    value = obj;
  }

  public void setActionListener(ActionListener listener)
  {
    actionListener = listener;
  }

  //---------------------------------------------------------------------------
  // ActionListener
  //---------------------------------------------------------------------------

  public void actionPerformed(ActionEvent ev)
  {
    // Only the OK button is handled; events from other sources are ignored.
    if (ev.getSource() == okButton) {
      dispose();
    }
  }

  //---------------------------------------------------------------------------
  // Interface MessageSink
  //---------------------------------------------------------------------------

  public void setFontSpec (TextStyle spec) {
    fontSpec = spec;
  }

  public void showFont(TextStyle style) {
    fontHandler.setLabelStyle(style);
  }

  public void hideFont(TextStyle style) {
    fontHandler.setLinkStyle(style);
  }

  /**
   * The button and the dialog get the font directly; the viewer is not passed the font here.
   */
  public void setFont(Font font) {
    okButton .setFont(font);
    super.   setFont(font);
  }

  public void addFontItem(String    name,
                          String    code,
                          String    text,
                          TextStyle style)
  {
    fontHandler.appendLinkEntry(style, text, name, code);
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
    mainLayout.setRows(245);
    mainPanel.add(fontHandler, new Bounds(  0,   0, 400, 196));
    // The viewer gets the upper area and the button sits below it at the Bounds given.
    mainPanel.add(okButton,    new Bounds(297, 205,  87,  24));
	}

  //---------------------------------------------------------------------------
  // Overridden methods
  //---------------------------------------------------------------------------

  protected void processWindowEvent(WindowEvent event)
  {
    // Window events are enabled in the constructor, so this sees the close request without a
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
    MessageDialog dialog = new MessageDialog(new Frame(), "", true);
    dialog.setVisible (true);
    dialog.show ();
  }

  // Restores a string constant stored XOR-masked in the class file.
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // Each character is XORed with a key picked by its index modulo 5, for example index 2 uses
      // 49; applying it twice gives back the input.
      switch (i % 5) {
        case 0:  key = 32;  break;
        case 1:  key = 30;  break;
        case 2:  key = 49;  break;
        case 3:  key = 121; break;
        default: key = 73;  break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars);
  }
}
