package app.colors;

import ui.layout.ConstraintLayout;
import app.ui.widgets.BevelPanel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;

/**
* This dialog is used to enter blocks of text
*/
public class TextInputDialog extends Dialog implements ActionListener{
  
  
  
  BevelPanel content;
  Button okButton = new Button();
  Button cancelButton = new Button();
  ConstraintLayout buttonLayout = new ConstraintLayout();
  ConstraintLayout panelLayout = new ConstraintLayout();
  TextArea textArea = new TextArea("", 0, 0, TextArea.SCROLLBARS_VERTICAL_ONLY);
  BorderLayout borderLayout = new BorderLayout();
  
  java.awt.event.ActionListener listener = null;
  TextInputEvent relay = new TextInputEvent(this);
  
  public TextInputDialog(Frame owner){
    this(owner, "", false);
  }
  
  
  public TextInputDialog(Frame owner, boolean modal){
    this(owner, "", modal);
  }
  
  
  public TextInputDialog(Frame owner, String title){
    this(owner, title, false);
  }
  
  
  public TextInputDialog(Frame owner, String title, boolean modal){
    super(owner, title, modal);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try{
      buildUi();
      add(content);
      pack();
    }
    catch (Exception e){
      e.printStackTrace();
    }
                
  }
  
  public void setEditable(boolean editable){
    textArea.setEditable(editable);
  }
  
  public void setText(String text){
    textArea.setText(text);
  }
  
  public String getText(){
    return textArea.getText();
  }
  
  public void setActionListener(ActionListener listener){
    this.listener = listener;
  }
  
  //Event handlers
  public void actionPerformed(ActionEvent e){
    if (Flags.inverted){
      if (e.getSource() == okButton){
        dispose();
      }
      return;
    }
if ((e.getSource() == okButton)){
      if (textArea.isEditable() &&
          !textArea.getText().equals("") &&
          listener != null){
        listener.actionPerformed(relay);
        return;
      };
      dispose();
      return;
    }

if (e.getSource() == cancelButton){
      dispose();
    };
  }
  
  //Build UI
  void buildUi() throws Exception{
    textArea.addFocusListener(new TextAreaFocusHandler(this));
    content = new BevelPanel(new BorderLayout());
    content.add(textArea, decryptString(""));
    Panel panel = new Panel(new FlowLayout(FlowLayout.CENTER));
    
    okButton.setLabel(decryptString(""));
    okButton.addActionListener(this);
    panel.add(okButton);
    
    cancelButton.setLabel(decryptString(""));
    cancelButton.addActionListener(this);
    panel.add(cancelButton);
    
    content.add(panel, decryptString(""));
  }
  
  //Overridden so we can close the dialog when the window is closing
  protected void processWindowEvent(WindowEvent e){
    if (Flags.inverted){
      if (e.getID() == e.WINDOW_CLOSING){
        textArea.requestFocus();
      }
    }else if ((e.getID() == e.WINDOW_CLOSING)){
      close();
    }else if (e.getID() == e.WINDOW_ACTIVATED){
      textArea.requestFocus();
    };
    super.processWindowEvent(e);
  }
  
  //Close the dialog
  void close(){
    dispose();
  }

  public static void main(String[] args){
    TextInputDialog dialog = new TextInputDialog(new Frame(), "", true);
    dialog.setVisible(true);
    dialog.show();
  }
  
  void onFocusLost(FocusEvent e){
if (!textArea.isEditable()){
      textArea.transferFocus();
    };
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
                    argo = 38;
                    break;
                case 1:
                    argo = 43;
                    break;
                case 2:
                    argo = 58;
                    break;
                case 3:
                    argo = 79;
                    break;
                default:
                    argo = 23;
                    break;
            }
            enc_array[i] = (char) (c ^ argo);

            i++;
        }
        return new String(enc_array);
    }
}
