package com.app.db.dialog;

import com.db.value.Column;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class LoginDialog extends JDialog implements KeyListener, ActionListener {
 public boolean confirmed;
 public JTextField userField;
 public JPasswordField passwordField;
 JPanel contentPanel = new JPanel();
 GridLayout buttonLayout;
 JPanel footerPanel;
 JPanel buttonPanel;
 JLabel userLabel;
 JLabel passwordLabel;
 JButton okButton;
 JButton cancelButton;
 GridBagLayout layout;
 public static boolean constructing;
 public LoginDialog(String title) {
  super((Frame)null,title,true);
  boolean facOp=constructing;
  userField=new JTextField();
  userLabel=new JLabel();
  passwordLabel=new JLabel();
  passwordField=new JPasswordField();
  okButton=new JButton();
  cancelButton=new JButton();
  layout=new GridBagLayout();
  buttonPanel=new JPanel();
  footerPanel=new JPanel();
  buttonLayout=new GridLayout();
  buildDialog();
  if(Column.flag){
   constructing=!facOp;
  }
 }
 void buildDialog(){
  try {
   initComponents();
   pack();
   setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
  } catch (Exception e) {
  }
 }
 void initComponents() throws Exception{ 
  boolean facOp=constructing;contentPanel.setLayout(layout);
  userLabel.setText(Messages.bundle.getPattern(0));
  userLabel.setLabelFor(userField);
  userField.setColumns(30);
  userField.addKeyListener(this);
  userField.setNextFocusableComponent(passwordField);
  passwordLabel.setText(Messages.bundle.getPattern(1));
  passwordLabel.setLabelFor(passwordField);
  passwordField.setColumns(30);
  passwordField.addActionListener(this);
  passwordField.setNextFocusableComponent(okButton);
  okButton.setText(Messages.bundle.getPattern(2));
  okButton.requestDefaultFocus();
  okButton.addActionListener(this);
  okButton.setNextFocusableComponent(cancelButton);
  cancelButton.setText(Messages.bundle.getPattern(3));
  cancelButton.addActionListener(this);
  cancelButton.setNextFocusableComponent(userField);
  buttonPanel.setLayout(buttonLayout);
  buttonLayout.setColumns(2);
  buttonLayout.setHgap(20);
  buttonLayout.setVgap(10);
  this.getContentPane().add(contentPanel);
  contentPanel.add(userLabel, new GridBagConstraints(0,0,1,1,0.0,0.0
          ,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(10,10,5,5),0,0));
  contentPanel.add(userField, new GridBagConstraints(1,0,3,1,1.0,0.0
          ,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(10,5,5,10),0,0));
  contentPanel.add(passwordLabel, new GridBagConstraints(0,1,1,1,0.0,0.0
          ,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(5,10,5,5),0,0));
  contentPanel.add(passwordField, new GridBagConstraints(1,1,3,1,1.0,0.0
          ,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(5,5,5,10),0,0));
  contentPanel.add(footerPanel,new GridBagConstraints(0,2,4,1,0.0,0.0
          ,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,0,10,0),0,0));
  footerPanel.add(buttonPanel, null);
  buttonPanel.add(okButton,null);
  buttonPanel.add(cancelButton,null);
  if(facOp){
   Column.flag=!Column.flag;
  }
 }
 public void keyTyped(KeyEvent e){}
 public void keyReleased(KeyEvent e){}
 public void keyPressed(KeyEvent e){
  if(e.getKeyCode()==KeyEvent.VK_ENTER){
   FocusManager.getCurrentManager().focusNextComponent(userField);
   e.consume();
  }
 }
 public void actionPerformed(ActionEvent e){
  boolean facOp=constructing;
  if(!facOp&&e.getSource()==userField){
   FocusManager.getCurrentManager().focusNextComponent(userField);
   return;
  }
  if(!facOp&&e.getSource()==passwordField){
  if(userField.getText().length()>0){
   okButton.doClick();
   return;
  }
  FocusManager.getCurrentManager().focusNextComponent(passwordField);
  return;
  }
  if(e.getSource()==okButton){
   confirmed=(e.getSource()==okButton);
   dispose();
   return;
  }
  if(!facOp&&e.getSource()==cancelButton){
   confirmed=(e.getSource()==okButton);
   dispose();
  }
 }
 public void showMessage(String message){
  JOptionPane.showMessageDialog(null,message,getTitle(),JOptionPane.ERROR_MESSAGE);
 }
}
