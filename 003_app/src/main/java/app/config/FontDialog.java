/*
 * Lets the user pick a font family and size in a modal dialog while a preview panel shows the
 * result. buildLayout fills the name list from the toolkit's font list and the size list from the
 * fixed fontSizes array, and preselects the font passed to the constructor. Each list's action
 * rebuilds the preview font, keeping the other attributes. OK copies the preview font into
 * selectedFont, notifies the optional listener with a ValueChangeEvent whose source is this
 * dialog, then disposes. getSelectedFont stays null until OK is pressed.
 */
package app.config;

import app.ui.widgets.TextPanel;
import app.ui.widgets.SuggestList;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class FontDialog extends Dialog
                   implements ActionListener, WindowListener
{
  //----------------------------------------------------------------------------
  // Fields
  //----------------------------------------------------------------------------

  private SuggestList  fontNameChoice;
  private SuggestList  fontSizeChoice;

  private TextPanel  previewLabel;
  private Button       okButton;
  private Button       cancelButton;

  /**
   * Copied from the preview only on OK, so Cancel or closing leaves the previous value in place.
   */
  private Font        selectedFont;

  private ActionListener actionListener = null;
  private ValueChangeEvent selectionEvent;

  /**
   * Static and overwritten by every buildLayout call, so all dialogs share the most recent font
   * list.
   */
  private static
  String[] fontNames;

  /**
   * Offered in the size list; any item chosen there reaches Integer.parseInt in actionPerformed,
   * so chosen entries must be decimal integers.
   */
  private static
  String[] fontSizes =
           {"", "", decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode("")};

  //----------------------------------------------------------------------------
  // Constructor
  //----------------------------------------------------------------------------

  public FontDialog(Frame parent, Font font, String title)
  {
    super(parent, title, true);
    buildLayout(font);
    actionListener  = null;
    // Built once and reused for every OK notification; its source is this dialog.
    selectionEvent  = new ValueChangeEvent(this);
  }

  public void setActionListener (ActionListener obj)
  {
    actionListener = obj;
  }

  //----------------------------------------------------------------------------
  // WindowListener
  //----------------------------------------------------------------------------

  public void windowOpened     (WindowEvent e) { }
  public void windowClosing    (WindowEvent e) { dispose(); }
  public void windowClosed     (WindowEvent e) { }
  public void windowIconified  (WindowEvent e) { }
  public void windowDeiconified(WindowEvent e) { }
  public void windowActivated  (WindowEvent e) { }
  public void windowDeactivated(WindowEvent e) { }

  //----------------------------------------------------------------------------
  // ActionListener
  //----------------------------------------------------------------------------

  public void actionPerformed(ActionEvent ev)
  {
    // OK and Cancel are tested first; any other source must also carry the expected action command
    // before its list is handled.
    Object s = ev.getSource();
    if (s == okButton) {
        selectedFont = previewLabel.getFont();
        if (actionListener != null) {
            actionListener.actionPerformed(selectionEvent);
        }
        dispose();
        return;
    }

    if (s == cancelButton) {
        dispose();
        return;
    }

    String flag = ev.getActionCommand();
    if (!flag.equals(decode(""))) {
        return;
    }

    if (ev.getSource() == fontNameChoice) {
        // Keeps the current style and size so only the family changes; invalidate marks the
        // preview for relayout.
        Font font = previewLabel.getFont();
        Font newFont = new Font(fontNameChoice.getSelectedItem(),
                                font.getStyle(), font.getSize());
        previewLabel.setFont(newFont);
        previewLabel.invalidate();
        return;
    }

    if (ev.getSource() == fontSizeChoice) {
        // A non-numeric item makes parseInt throw NumberFormatException out of this handler,
        // leaving the preview unchanged.
        int size = Integer.parseInt(fontSizeChoice.getSelectedItem());
        Font font = previewLabel.getFont();
        Font newFont = new Font(font.getName(),
                                font.getStyle(), size);
        previewLabel.setFont(newFont);
        previewLabel.invalidate();
    }
  }

  public Font getSelectedFont() {
    return selectedFont;
  }

  protected void setPreviewColor(Color col) {
    previewLabel.setColor(col);
  }

  //----------------------------------------------------------------------------
  // Initialization
  //----------------------------------------------------------------------------

  private void buildLayout(Font font) {
    fontNames = Toolkit.getDefaultToolkit().getFontList();

    setBackground(Color.lightGray);
    previewLabel = new TextPanel(decode(""));
    previewLabel.setBackground(Color.white);
    previewLabel.setFont(font);

    fontNameChoice = new SuggestList(decode(""), fontNames,
                                      font.getName());
    // The current size is preselected as text, for example a 12-point font selects the item "12".
    fontSizeChoice = new SuggestList(decode(""), fontSizes,
                                      String.valueOf(font.getSize()));

    fontNameChoice.addActionListener(this);
    fontSizeChoice.addActionListener(this);

    Panel menuPanel = new Panel();
    menuPanel.setBackground(Color.lightGray);
    // One row with 5-pixel gaps; with rows fixed at 1, GridLayout derives the column count from
    // the two lists added.
    menuPanel.setLayout(new GridLayout(1,3,5,5));
    menuPanel.add(fontNameChoice);
    menuPanel.add(fontSizeChoice);

    this.setLayout(new BorderLayout(10, 10));
    this.add(decode(""), menuPanel);

    okButton = new Button(decode(""));
    okButton.addActionListener(this);

    cancelButton = new Button(decode(""));
    cancelButton.addActionListener(this);

    Panel buttonPanel = new Panel();
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);

    Panel displayPanel = new Panel();
    displayPanel.setBackground(Color.lightGray);
    displayPanel.setLayout(new BorderLayout());
    displayPanel.add(decode(""), new Label(decode("")));
    displayPanel.add(decode(""), previewLabel);
    displayPanel.add(decode(""), buttonPanel);

    this.add(decode(""), displayPanel);
    // Fixed at 400 by 220 instead of packed, so the layout has to fit inside that size.
    this.setResizable(false);
    this.setSize(400, 220);
  }

  //----------------------------------------------------------------------------
  // M A I N
  //----------------------------------------------------------------------------

  public static void main(String []args)
  {
    // Demo entry point that opens the dialog with a plain 10-point font on a new frame.
    FontDialog dialog = new FontDialog(new Frame(),
                                       new Font(decode(""), Font.PLAIN, 10),
                                       decode(""));
    dialog.setVisible(true);
    dialog.show();
  }

  // Restores a string constant stored XOR-masked in the class file.
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // Each character is XORed with a key picked by its index modulo 5, for example index 3 uses
      // 68; XORing twice with the same key returns the original character.
      switch (i % 5) {
        case 0:  key = 99;  break;
        case 1:  key = 97;  break;
        case 2:  key = 25;  break;
        case 3:  key = 68;  break;
        default: key = 126; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars);
  }
}
