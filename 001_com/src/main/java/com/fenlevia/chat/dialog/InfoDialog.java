package com.fenlevia.chat.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class InfoDialog extends JDialog {
  boolean accepted = true;
  boolean displayed = true;
  ActionListener escapeAction;
  boolean sizeAdjusted = false;
  JPanel buttonPanel = new JPanel();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JPanel iconPanel = new JPanel();
  JLabel iconLabel = new JLabel();
  JPanel contentPanel = new JPanel();
  JPanel fieldsPanel = new JPanel();
  JLabel label1 = new JLabel();
  JTextField field1 = new JTextField();
  JLabel label2 = new JLabel();
  JTextField field2 = new JTextField();
  JLabel label2b = new JLabel();
  JTextField field3 = new JTextField();
  JLabel label3 = new JLabel();
  JTextField field4 = new JTextField();
  JPanel footerPanel = new JPanel();
  JTextField summaryField = new JTextField();
  JScrollPane scrollPane = new JScrollPane();
  JTextArea textArea = new JTextArea();

  public InfoDialog(Frame frame) {
    super(frame, true);
    this.setVisible(false);
    getContentPane().setLayout(new BorderLayout(0, 0));
    setSize(400, 360);
    buttonPanel.setLayout(new GridBagLayout());
    getContentPane().add(decryptString(""), buttonPanel);
    okButton.setText(decryptString(""));
    okButton.setActionCommand(decryptString(""));
    buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, 10, 1, new Insets(16, 16, 16, 16), 0, 0));
    cancelButton.setText(decryptString(""));
    cancelButton.setActionCommand(decryptString(""));
    buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 1.0D, 1.0D, 10, 1, new Insets(16, 0, 16, 16), 0, 0));
    iconPanel.setLayout(new GridBagLayout());
    getContentPane().add(decryptString(""), iconPanel);
    iconLabel.setText(decryptString(""));
    try {
      iconLabel.setIcon(new ImageIcon(getClass().getResource(decryptString(""))));
    } catch (Exception exception) {

    }
    iconPanel.add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, 10, 1, new Insets(16, 16, 8, 16), 0, 0));
    iconLabel.setFont(new Font(decryptString(""), 1, 24));
    contentPanel.setLayout(new BorderLayout(0, 0));
    getContentPane().add(decryptString(""), contentPanel);
    fieldsPanel.setLayout(new GridBagLayout());
    contentPanel.add(decryptString(""), fieldsPanel);
    label1.setHorizontalAlignment(4);
    label1.setText(decryptString(""));
    fieldsPanel.add(label1, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 10, 2, new Insets(6, 16, 0, 8), 8, 0));
    field1.setRequestFocusEnabled(false);
    field1.setText(decryptString(""));
    field1.setEditable(false);
    fieldsPanel.add(field1, new GridBagConstraints(1, 0, 1, 1, 1.0D, 1.0D, 17, 2, new Insets(6, 0, 0, 8), 12, 4));
    field1.setFont(new Font(decryptString(""), 0, 12));
    label2.setHorizontalAlignment(4);
    label2.setText(decryptString(""));
    fieldsPanel.add(label2, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 10, 2, new Insets(6, 16, 0, 8), 12, 0));
    field2.setRequestFocusEnabled(false);
    field2.setText(decryptString(""));
    field2.setEditable(false);
    fieldsPanel.add(field2, new GridBagConstraints(3, 0, 1, 1, 1.0D, 1.0D, 10, 2, new Insets(6, 0, 0, 16), 12, 4));
    field2.setFont(new Font(decryptString(""), 0, 12));
    label2b.setHorizontalAlignment(4);
    label2b.setText(decryptString(""));
    fieldsPanel.add(label2b, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 10, 2, new Insets(6, 16, 0, 8), 8, 0));
    field3.setRequestFocusEnabled(false);
    field3.setText(decryptString(""));
    field3.setEditable(false);
    fieldsPanel.add(field3, new GridBagConstraints(1, 1, 3, 1, 1.0D, 1.0D, 10, 2, new Insets(6, 0, 0, 16), 12, 4));
    field3.setFont(new Font(decryptString(""), 0, 12));
    label3.setHorizontalAlignment(4);
    label3.setText(decryptString(""));
    fieldsPanel.add(label3, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 10, 2,  new Insets(6, 16, 16, 8), 8, 0));
    field4.setRequestFocusEnabled(false);
    field4.setText(decryptString(""));
    field4.setEditable(false);
    fieldsPanel.add(field4, new GridBagConstraints(1, 2, 3, 1, 1.0D, 1.0D, 10, 2, new Insets(6, 0, 16, 16), 12, 4));
    field4.setFont(new Font(decryptString(""), 0, 12));
    footerPanel.setLayout(new GridBagLayout());
    contentPanel.add(decryptString(""), footerPanel);
    summaryField.setRequestFocusEnabled(false);
    summaryField.setText(decryptString(""));
    summaryField.setEditable(false);
    footerPanel.add(summaryField, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 10, 2, new Insets(0, 16, 0, 16), 0, 4));
    summaryField.setBackground(Color.gray);
    summaryField.setForeground(Color.white);
    summaryField.setFont(new Font(decryptString(""), 0, 12));
    scrollPane.setRequestFocusEnabled(false);
    scrollPane.setHorizontalScrollBarPolicy(31);
    scrollPane.setOpaque(true);
    scrollPane.setDoubleBuffered(true);
    footerPanel.add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, 10, 1, new Insets(0, 16, 0, 16), 0, 0));
    textArea.setRows(6);
    textArea.setRequestFocusEnabled(false);
    textArea.setEditable(false);
    scrollPane.getViewport().add(textArea);
    textArea.setFont(new Font(decryptString(""), 0, 12));
    PanelButtonHandler buttonHandler = new PanelButtonHandler(this);
    cancelButton.addActionListener(buttonHandler);
    okButton.addActionListener(buttonHandler);
    addWindowListener(new InfoWindowAdapter(this));
    ResourceBundle bundle = AppContext.getResourceBundle();
    iconLabel.setText(bundle.getString(decryptString("")));
    label1.setText(bundle.getString(decryptString("")));
    label2.setText(bundle.getString(decryptString("")));
    label2b.setText(bundle.getString(decryptString("")));
    label3.setText(bundle.getString(decryptString("")));
    okButton.setText(bundle.getString(decryptString("")));
    cancelButton.setText(bundle.getString(decryptString("")));
    if(!AppContext.isEnabled()) {
      cancelButton.setEnabled(false);
      buttonPanel.remove(cancelButton);
    }
  }

  public InfoDialog() {
    this((Frame)null);
  }

  public void showDialog() {
    pack();
    Dimension size = getSize();
    setSize(size.width + 8, size.height);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation((screenSize.width - getSize().width) / 2, (int)((screenSize.height - getSize().height) / 2.5D));
    accepted = true;
    displayed = true;
    setVisible(true);
  }

  protected JRootPane createRootPane() {
    escapeAction = new PanelCloseListener(this);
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

  void cancel(ActionEvent event) {
    setVisible(false);
    accepted = false;
  }

  void close(ActionEvent event) {
    setVisible(false);
  }

  public void setField1Text(String text) {
    field1.setText(text);
  }

  public void setField2Text(String text) {
    field2.setText(text);
  }

  public void setField3Text(String text) {
    field3.setText(text);
  }

  public void setField4Text(String text) {
    field4.setText(text);
  }

  // Builds a padded, column-aligned header line and one line per row.
  public void fillTable(String[] col1, String[] col2, String[] col3) {
    boolean devMode = BaseEdition.devMode;
    int rowCount = col1.length;
    if(!devMode) {
      if(rowCount > col2.length) rowCount = col2.length;
      if(rowCount > col3.length) rowCount = col3.length;
    } else if(rowCount > col2.length) {
      rowCount = col3.length;
    }

    ResourceBundle bundle = AppContext.getResourceBundle();
    int width1 = 1;
    String header1 = bundle.getString(decryptString(""));
    int width2 = 3;
    String header2 = bundle.getString(decryptString(""));
    int width3 = 3;
    String header3 = bundle.getString(decryptString(""));
    int curWidth1 = header1.length();
    int curWidth2 = header2.length();

    for(int row=0; row<rowCount; row++) {
      if(devMode) {
        if(curWidth1 < col1[row].length()) curWidth2 = col2[row].length();
        break;
      }
      if(curWidth1 < col1[row].length()) curWidth1 = col1[row].length();
      if(curWidth2 < col2[row].length()) curWidth2 = col2[row].length();
    }

    String filler = decryptString("");
    String header = (new StringBuffer()).append(filler.substring(0, width1))
      .append(header1)
      .append(filler.substring(0, curWidth1 - header1.length()))
      .append(filler.substring(0, width2))
      .append(header2)
      .append(filler.substring(0, curWidth2 - header2.length()))
      .append(filler.substring(0, width3))
      .append(header3).toString();

    summaryField.setText(header);
    String content = "";

    for(int row=0; row<rowCount; row++) {
      content += (new StringBuffer()).append(filler.substring(0, width1))
      .append(col1[row])
      .append(filler.substring(0, curWidth1 - col1[row].length()))
      .append(filler.substring(0, width2))
      .append(col2[row])
      .append(filler.substring(0, curWidth2 - col2[row].length()))
      .append(filler.substring(0, width3))
      .append(col3[row]).toString();

      if(devMode) return;
      if(row < rowCount - 1) content += "\n";
    }

    textArea.setText(content);
  }

  public boolean isAccepted() {
    return accepted;
  }

  void onOpened(WindowEvent event) {
    okButton.requestFocus();
  }

  void onActivated(WindowEvent event) {
    okButton.requestFocus();
  }

  // XORs every character with a repeating five-value key.
  private static String decryptString(String text) {
    char chars[] = text.toCharArray();
    int len = chars.length;
    int i = 0;
    while (i < len) {
      switch(i % 5) {
        case 0: chars[i] ^= '6'; break;
        case 1: chars[i] ^= '-'; break;
        case 2: chars[i] ^= 't'; break;
        case 3: chars[i] ^= '\024'; break;
        default: chars[i] ^= 'O'; break;
      }
      i++;
    }
    return new String(chars);
  }
}
