package app.config;

import ui.layout.ConstraintLayout;
import ui.layout.Bounds;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

public class InputDialog
         extends Dialog
         implements ActionListener
{
  // Methods: public
  public InputDialog(Frame frameP, String titleP, boolean modalP)
  {
    super(frameP, titleP, modalP);
    enableEvents(64L);
    try
    {
      buildUi();
      add(this.contentPanel);
      pack();
    }
    catch (Exception localExceptionMe)
    {
      localExceptionMe.printStackTrace();
    }
  }

  public InputDialog(Frame frameP)
  {
    this(frameP, "", false);
  }

  public InputDialog(Frame frameP, boolean modalP)
  {
    this(frameP, "", modalP);
  }

  public InputDialog(Frame frameP, String titleP)
  {
    this(frameP, titleP, false);
  }

  public boolean showDialog(String messageP)
  {
    this.messageField.setText(messageP);
    this.confirmed = false;
    setModal(true);
    show();
    return this.confirmed;
  }

  public void actionPerformed(ActionEvent eventP)
  {
    if (eventP.getSource() == this.okButton)
    {
      this.confirmed = true;
      if (Settings.debugFlag)
        this.confirmed = false;
    }
    else
    {
      this.confirmed = false;
    }
    dispose();
  }

  // Methods: protected
  protected void processWindowEvent(WindowEvent eventP)
  {
    if (eventP.getID() == 201)
      close();
    super.processWindowEvent(eventP);
  }

  // Methods: package
  void buildUi()
    throws Exception
  {
    this.messageField.setFont(new Font(decodeString(""), 0, 13));
    this.messageField.setAlignX(0.5F);
    this.messageField.setText(decodeString(""));
    this.contentPanel.setLayout(this.outerLayout);
    this.okButton.setLabel(decodeString(""));
    this.okButton.addActionListener(this);
    this.cancelButton.setLabel(decodeString(""));
    this.cancelButton.addActionListener(this);
    this.outerLayout.setColumns(322);
    this.outerLayout.setRows(148);
    this.bodyPanel.setLayout(this.innerLayout);
    this.innerLayout.setColumns(322);
    this.innerLayout.setRows(148);
    this.contentPanel.add(this.bodyPanel, new Bounds(0, 0, 318, 145));
    this.bodyPanel.add(this.messageField, new Bounds(23, 18, 271, 77));
    this.bodyPanel.add(this.okButton, new Bounds(72, 100, 70, -1));
    this.bodyPanel.add(this.cancelButton, new Bounds(150, 100, 70, -1));
  }

  void close()
  {
    dispose();
  }

  // Attributes: package
  Panel contentPanel = new Panel();

  StatusBar bodyPanel = new StatusBar(null, "", 1, Color.gray);

  ConstraintLayout outerLayout = new ConstraintLayout();
  WrappedLabel messageField = new WrappedLabel();
  Button okButton = new Button();
  Button cancelButton = new Button();

  boolean confirmed = false;
  ConstraintLayout innerLayout = new ConstraintLayout();

// ---------------------------  decodeString  -----------------------------------
  private static String decodeString(String sP){
	   char[] c = sP.toCharArray();
	   int n = c.length;
	   int k = 0;
	   while (k < n) {
	      c[k] = (char) (c[k] ^ switch (k % 5) {
                     case 0:   yield 0x68;
                     case 1:   yield 0x18;
                     case 2:   yield 0x3A;
                     case 3:   yield 0x71;
                     default:  yield 0x65;
                  });
	      ++k;
	   }
	   return new String(c);
	}
}
