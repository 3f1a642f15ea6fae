package app.colors;

import ui.layout.Bounds;
import ui.layout.ConstraintLayout;
import app.browser.script.TreeView;
import app.ui.widgets.FramedPanel;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/**
* This dialog is used to ask the user their password
*/
public class LoginDialog extends Dialog implements ActionListener{

  Panel panel = new Panel();

  FramedPanel contentPanel = new FramedPanel(null, "", 1, Color.gray);

  boolean confirmed = false;

  Button okButton = new Button();
  Button cancelButton = new Button();
  TextField usernameField = new TextField();
  TextField passwordField = new TextField();
  Label usernameLabel = new Label();
  ConstraintLayout spacerLayout = new ConstraintLayout();
  Label passwordLabel = new Label();
  ConstraintLayout contentLayout = new ConstraintLayout();
  ConstraintLayout panelLayout = new ConstraintLayout();
    
  public LoginDialog(Frame owner){
    this(owner, "", false);
  }
  
  
  public LoginDialog(Frame owner, boolean modal){
    this(owner, "", modal);
  }
  
  
  public LoginDialog(Frame owner, String title){
    this(owner, title, false);
  }
  
  
  public LoginDialog(Frame owner, String title, boolean modal){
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
  
  //Build UI
  void buildUi() throws Exception{
      boolean inverted = Flags.inverted;
      panel.setLayout(panelLayout);
      okButton.setFont(new Font(decryptString(""), Font.PLAIN, 11));
      okButton.setLabel(decryptString(""));
      okButton.addActionListener(this);
      cancelButton.setFont(new Font(decryptString(""), Font.PLAIN, 11));
      cancelButton.setLabel(decryptString(""));
      cancelButton.addActionListener(this);
      usernameField.setFont(new Font(decryptString(""), Font.PLAIN, 11));
      usernameField.setText(decryptString(""));
      passwordField.setEchoChar('*');
      passwordField.setFont(new Font(decryptString(""), Font.PLAIN, 11));
      passwordField.setText(decryptString(""));
      usernameLabel.setFont(new Font(decryptString(""), Font.PLAIN, 11));
      usernameLabel.setText(decryptString(""));
      passwordLabel.setFont(new Font(decryptString(""), Font.PLAIN, 11));
      passwordLabel.setText(decryptString(""));
      contentPanel.setLayout(contentLayout);
      panelLayout.setColumns(305);
      panelLayout.setRows(150);
      panel.add(contentPanel, new Bounds(0, 0, 304, 150));
      contentPanel.add(usernameLabel, new Bounds(15, 22, 75, -1));
      contentPanel.add(usernameField, new Bounds(90, 23, 170, 20));
      contentPanel.add(passwordField, new Bounds(90, 47, 170, 20));
      contentPanel.add(passwordLabel, new Bounds(15, 47, 73, -1));
      contentPanel.add(okButton, new Bounds(84, 90, 70, -1));
      contentPanel.add(cancelButton, new Bounds(165, 90, 70, -1));
      setResizable(false);
      setTitle(decryptString(""));
      if (TreeView.verbose){
          Flags.inverted = !inverted;
      }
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

  public String getPassword(){
    return passwordField.getText();
  }
  
  public String getUsername(){
    return usernameField.getText();
  }

  public boolean askCredentials(String title){
    confirmed = false;
    setTitle(title);
    usernameField.setText("");
    passwordField.setText("");
    usernameField.requestFocus();
    setModal(true);
    show();
    return confirmed;
  }

  //Event handlers
  public void actionPerformed(ActionEvent e){
      boolean inverted = Flags.inverted;
    if (e.getSource() == okButton){
        if (inverted){
            if (passwordField.getText().equals("")){
                setTitle(decryptString(""));
            }
            confirmed = true;
            dispose();
        }else{
            if (passwordField.getText().equals("")){
                setTitle(decryptString(""));
            }else if (usernameField.getText().equals("")){
                setTitle(decryptString(""));
            }else{
                confirmed = true;
            }
            if (!confirmed){
                return;
            }
            dispose();
            return;
        }
    }
    confirmed = false;
    dispose();
  }
  
  public static void main(String[] args){
    new LoginDialog(new Frame(), "", true).show();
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
                    argo = 123;
                    break;
                case 1:
                    argo = 67;
                    break;
                case 2:
                    argo = 76;
                    break;
                case 3:
                    argo = 76;
                    break;
                default:
                    argo = 51;
                    break;
            }
            enc_array[i] = (char) (c ^ argo);

            i++;
        }
        return new String(enc_array);
    }
}
