package com.fenlevia.chat.dialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class InputDialog extends JDialog {
  boolean accepted = true;
  boolean focusPending = true;
  ActionListener escapeAction;
  boolean sizeAdjusted = false;
  JPanel iconPanel = new JPanel();
  JLabel iconLabel = new JLabel();
  JPanel formPanel = new JPanel();
  JLabel inputLabel = new JLabel();
  JTextField inputField = new JTextField();
  JLabel nameLabel = new JLabel();
  JTextField nameField = new JTextField();
  JPanel buttonsPanel = new JPanel();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();

  public InputDialog(Frame frame) {
    super(frame, true);
    this.setVisible(false);
    getContentPane().setLayout(new BorderLayout(0, 0));
    setSize(468, 188);
    iconPanel.setLayout(new GridBagLayout());
    getContentPane().add(decryptString(""), iconPanel);
    iconLabel.setText(decryptString(""));
    try {
      iconLabel.setIcon(new ImageIcon(getClass().getResource(decryptString(""))));
    } catch (Exception exception) {

    }
    iconPanel.add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, 10, 1, new Insets(16, 16, 8, 16), 0, 0));
    iconLabel.setFont(new Font(decryptString(""), 1, 24));
    formPanel.setLayout(new GridBagLayout());
    getContentPane().add(decryptString(""), formPanel);
    inputLabel.setText(decryptString(""));
    formPanel.add(inputLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 1.0D, 13, 0,  new Insets(0, 16, 0, 8), 4, 2));
    inputField.setText(decryptString(""));
    formPanel.add(inputField, new GridBagConstraints(1, 0, 1, 1, 1.0D, 1.0D, 10, 2, new Insets(0, 0, 0, 16), 12, 4));
    inputField.setFont(new Font(decryptString(""), 0, 12));
    nameLabel.setText(decryptString(""));
    formPanel.add(nameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 1.0D, 13, 0, new Insets(4, 16, 0, 8), 4, 2));
    nameField.setText(decryptString(""));
    formPanel.add(nameField, new GridBagConstraints(1, 1, 1, 1, 1.0D, 1.0D, 10, 2, new Insets(4, 0, 0, 16), 12, 4));
    nameField.setFont(new Font(decryptString(""), 0, 12));
    buttonsPanel.setLayout(new GridBagLayout());
    getContentPane().add(decryptString(""), buttonsPanel);
    okButton.setText(decryptString(""));
    okButton.setActionCommand(decryptString(""));
    buttonsPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, 10, 1, new Insets(16, 16, 16, 16), 0, 0));
    cancelButton.setText(decryptString(""));
    cancelButton.setActionCommand(decryptString(""));
    buttonsPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 1.0D, 1.0D, 10, 1, new Insets(16, 0, 16, 16), 0, 0));
    DialogButtonHandler buttonHandler = new DialogButtonHandler(this);
    cancelButton.addActionListener(buttonHandler);
    okButton.addActionListener(buttonHandler);
    addWindowListener(new InputWindowAdapter(this));
    FieldFocusHandler focusHandler = new FieldFocusHandler(this);
    inputField.addFocusListener(focusHandler);
    nameField.addFocusListener(focusHandler);
    InputKeyAdapter keyHandler = new InputKeyAdapter(this);
    inputField.addKeyListener(keyHandler);
    nameField.addKeyListener(keyHandler);
    ResourceBundle bundle = AppContext.getResourceBundle();
    iconLabel.setText(bundle.getString(decryptString("")));
    inputLabel.setText(bundle.getString(decryptString("")));
    nameLabel.setText(bundle.getString(decryptString("")));
    okButton.setText(bundle.getString(decryptString("")));
    cancelButton.setText(bundle.getString(decryptString("")));
  }

  public InputDialog() {
    this((Frame)null);
  }

  public void showDialog() {
    String s = getInput();
    setInput(decryptString(""));
    pack();
    setInput(s);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation((screenSize.width - getSize().width) / 2, (int)((screenSize.height - getSize().height) / 2.5D));
    accepted = true;
    focusPending = true;
    setVisible(true);
  }

  protected JRootPane createRootPane() {
    escapeAction = new DialogCloseListener(this);
    JRootPane rootPane = new JRootPane();
    rootPane.registerKeyboardAction(escapeAction, KeyStroke.getKeyStroke(27, 0), 2);
    return rootPane;
  }

  public void addNotify() {
    Dimension size = getSize();
    super.addNotify();
    if(sizeAdjusted) return;
    sizeAdjusted = true;
    Insets insets = getInsets();
    setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
  }

  void close(ActionEvent event) {
    setVisible(false);
  }

  void cancel(ActionEvent event) {
    accepted = false;
    setVisible(false);
  }

  public String getInput() {
    return inputField.getText();
  }

  public void setInput(String s) {
    inputField.setText(s);
  }

  public String getName() {
    return nameField.getText();
  }

  public void setName(String s) {
    nameField.setText(s);
  }

  public boolean isAccepted() {
    return accepted;
  }
  void onOpened(WindowEvent event) {
    if(focusPending) {
      inputField.requestFocus();
      focusPending = false;
    }
  }

  void onActivated(WindowEvent event) {
    if(focusPending) {
      inputField.requestFocus();
      focusPending = false;
    }
  }

  void clearInputSelection(FocusEvent event) {
    inputField.select(0, 0);
  }

  void clearNameSelection(FocusEvent event) {
    nameField.select(0, 0);
  }

  void selectInput(FocusEvent event) {
    inputField.selectAll();
  }

  void selectName(FocusEvent event) {
    nameField.selectAll();
  }

  void onInputEnter(KeyEvent event) {
    if(event.getKeyCode() == 10) {
      nameField.requestFocus();
    }
  }

  void onNameEnter(KeyEvent event) {
    if(event.getKeyCode() == 10) {
      okButton.requestFocus();
    }
  }

  // XORs every character with a repeating five-value key.
  private static String decryptString(String text) {
    char chars[] = text.toCharArray();
    int len = chars.length;
    int i = 0;
    while (i < len) {
      switch(i % 5) {
        case 0: chars[i] ^= 'Z'; break;
        case 1: chars[i] ^= 'n'; break;
        case 2: chars[i] ^= 't'; break;
        case 3: chars[i] ^= '\006'; break;
        default: chars[i] ^= 'D'; break;
      }
      i++;
    }
    return new String(chars);
  }
}
