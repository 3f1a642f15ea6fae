/*
 * Shows a text in a small dialog whose only control is a button that disposes it. The constructor
 * builds the panels in initComponents, adds the top panel and packs to preferred size. Any
 * exception while building is printed and swallowed, so the dialog can be left partly built.
 * setText replaces the shown text at any time, and onFocusLost moves focus on from the text area.
 */
package app.config;

import ui.layout.ConstraintLayout;
import ui.layout.Bounds;
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;

public class FocusSink extends Dialog implements ActionListener
{
  Panel topPanel = new Panel();
  Panel bottomPanel = new Panel();
  ConstraintLayout layout = new ConstraintLayout();
  Panel buttonPanel = new Panel();
  BorderLayout borderLayout1 = new BorderLayout();
  Button okButton = new Button();
  WrappedLabel textArea = new WrappedLabel ();
  ConstraintLayout flowLayout1 = new ConstraintLayout();

  public FocusSink (Frame parent, String title, boolean modal)
  {
    super(parent, title, modal);
    // Without this mask processWindowEvent would not get the close request unless some
    // WindowListener were registered.
    enableEvents (AWTEvent.WINDOW_EVENT_MASK);
    try
    {
      initComponents ();
      add (topPanel);
      pack ();
    }
    catch (Exception ex)
    {
      ex.printStackTrace ();
    }
  }

  public FocusSink (Frame parent)
  {
    this (parent, "", false);
  }

  public FocusSink (Frame parent, boolean modal)
  {
    this (parent, "", modal);
  }

  public FocusSink (Frame parent, String title)
  {
    this (parent, title, false);
  }

  public void setText (String text)
  {
    textArea.setText (text);
  }

  public void actionPerformed (ActionEvent event)
  {
    if (event.getSource () == okButton)
    {
      dispose ();
    }
  }

  void initComponents () throws Exception
  {
    topPanel.setLayout (layout);
    bottomPanel.setLayout (borderLayout1);
    okButton.setLabel(decode(""));
    okButton.addActionListener(this);
    buttonPanel.setLayout (flowLayout1);
    // 308 equals the button panel's Bounds width, and 253 equals its 199 + 54, so these sizes
    // cover both children's Bounds.
    layout.setColumns(308);
    layout.setRows(253);
    textArea.setFont (new Font (decode(""), 0, 11));
    textArea.setAlignX (0.5f);
    textArea.addFocusListener (new FocusGainedHandler(this));

    topPanel.add(bottomPanel, new Bounds(0,  0, 305, 197));
      bottomPanel.add(textArea, decode(""));

    topPanel.add(buttonPanel, new Bounds(0, 199, 308, 54));
      buttonPanel.add(okButton, new Bounds(118, 5, 70, -1));
	}

  protected void processWindowEvent(WindowEvent event)
  {
    // Disposal happens before super dispatches the event, so registered listeners get the closing
    // event after dispose.
    if (event.getID () == WindowEvent.WINDOW_CLOSING)
    {
      closeDialog ();
    }

    super.processWindowEvent(event);
  }

  void closeDialog()
  {
    dispose();
  }

  public static void main (String [] args)
  {
    Dialog dialog = new FocusSink (new Frame(), decode(""), true);

    dialog.setTitle(decode(""));
    dialog.show ();
  }

  void onFocusLost (FocusEvent event) {
    // Hands keyboard focus to the next component in traversal order after the text area.
    textArea.transferFocus();
  }

  // Restores a string constant stored XOR-masked in the class file.
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // Each character is XORed with one of five keys chosen by its index modulo 5; for example
      // index 7 gives 7 % 5 = 2 and key 88, and applying the same keys again gives back the input.
      switch (i % 5) {
        case 0:  key = 80;  break;
        case 1:  key = 73;  break;
        case 2:  key = 88;  break;
        case 3:  key = 122; break;
        default: key = 114; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars);
  }
}
