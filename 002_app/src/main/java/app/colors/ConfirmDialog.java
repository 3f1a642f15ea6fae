package app.colors;

import ui.layout.Bounds;
import ui.layout.ConstraintLayout;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/**
* This dialog is used to confirm a confirmation request.
*/
public class ConfirmDialog 
  extends    Dialog
  implements ActionListener{
  
  Panel panel = new Panel();

  ConstraintLayout layout = new ConstraintLayout();

  TextLabel messageLabel = new TextLabel();

  Button okButton = new Button();
  Button cancelButton = new Button();

  boolean confirmed = false;
  
  public ConfirmDialog(Frame owner){
    this(owner, "", false);
  }
  
  
  public ConfirmDialog(Frame owner, boolean modal){
    this(owner, "", modal);
  }
  
  
  public ConfirmDialog(Frame owner, String title){
    this(owner, title, false);
  }
  
  
  public ConfirmDialog(Frame owner, String title, boolean modal){
    super(owner, title, modal);
     enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try{
      buildUi();
      add(panel);
      pack();
    }
    catch (Exception e){
      e.printStackTrace();
    }
                
  }
  
  
  /**
  * Shows the confirmation dialog and returns the confirmation result.
  * @param message the message shown to the user
  */
  public boolean confirm(String message){
    messageLabel.setText(message);
    confirmed = false;
    setModal(true);
    show();
    return confirmed;
  }
  
  
  //Event handlers
  public void actionPerformed(ActionEvent e){
    if (e.getSource() == okButton){
      confirmed = true;
      if (Flags.inverted){
        confirmed = false;
      }
    }

    else{
      confirmed = false;
    }
    dispose();
  }
  
  //Build UI
  void buildUi() throws Exception{
    messageLabel.setFont(new Font(decryptString(""), Font.PLAIN, 13));
    messageLabel.setAlignX(0.5f);
    messageLabel.setText(decryptString(""));
    
    panel.setLayout(layout);
    
    okButton.setLabel(decryptString(""));
    okButton.addActionListener(this);
    
    cancelButton.setLabel(decryptString(""));
    cancelButton.addActionListener(this);
    
    layout.setColumns(322);
    layout.setRows(148);
    
    panel.add(messageLabel, new Bounds(0, 0, 323, 95));
    panel.add(okButton, new Bounds(72, 100, 70, -1));
    panel.add(cancelButton, new Bounds(150, 100, 70, -1));
  }

  //Overridden so we can close the dialog when the window is closing
  protected void processWindowEvent(WindowEvent e){
    if (e.getID() == e.WINDOW_CLOSING){
      close();
    }
    super.processWindowEvent(e);
  }
  
  //Close the dialog
  void close(){
    dispose();
  }

  // Decodes a string by XOR-ing each character with a repeating five-value key
  private static String decryptString(String enc) {
        char[] enc_array = enc.toCharArray();

        int enc_array_length = enc_array.length;
        int i = 0;
        while (i < enc_array_length) {
            char c = enc_array[i];

            char argo;
            switch (i % 5) {
                case 0:
                    argo = 75;
                    break;
                case 1:
                    argo = 97;
                    break;
                case 2:
                    argo = 114;
                    break;
                case 3:
                    argo = 47;
                    break;
                default:
                    argo = 77;
                    break;
            }
            enc_array[i] = (char) (c ^ argo);

            i++;
        }
        return new String(enc_array);
    }
}
