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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

public class MessageDialog extends JDialog implements MessageCallback {
    JPanel iconPanel;
    JLabel messageLabel;
    JPanel textPanel;
    JScrollPane scrollPane;
    JTextArea textArea;
    JPanel buttonPanel;
    JTextArea detailArea;
    JButton okButton;
    JButton cancelButton;
    EmptyBorder emptyBorder;
    Frame owner;
    boolean confirmed 	= true;
    boolean focusPending = false;
    boolean firstMessage = true;
    boolean showOkButton = false;
    ActionListener escapeListener;
    boolean sized	= false;

    public MessageDialog() {
        this(null, false);
    }

    public MessageDialog(Frame frame, boolean modal) {
        super(frame, modal);
        owner	  = frame;
        iconPanel = new JPanel();
        messageLabel = new JLabel();
        textPanel = new JPanel();
        scrollPane = new JScrollPane();
        textArea = new JTextArea();
        buttonPanel = new JPanel();
        detailArea = new JTextArea();
        okButton = new JButton();
        cancelButton = new JButton();
        emptyBorder = new EmptyBorder(0, 0, 0, 0);
        setVisible(false);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout(0, 0));
        int dialogheight = 160;
        if(modal)
            dialogheight += 70;
        setSize(400, dialogheight);
        iconPanel.setLayout(new GridBagLayout());
        getContentPane().add(decodeString(""), iconPanel);
        messageLabel.setText(decodeString(""));
        try {
            ImageIcon icon = new ImageIcon(getClass().getResource(decodeString("")));
            messageLabel.setIcon(icon);
        }
        catch (Exception exception) {
        }
        // exception ignored
        iconPanel.add(messageLabel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D,
                 10, 1, new Insets(16, 16, 8, 16), 0, 0));
        messageLabel.setFont(new Font(decodeString(""), 1, 24));
        textPanel.setLayout(new GridBagLayout());
        getContentPane().add(decodeString(""), textPanel);
        scrollPane.setHorizontalScrollBarPolicy(31);
        scrollPane.setVerticalScrollBarPolicy(22);
        scrollPane.setOpaque(true);
        textPanel.add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D,
                 10, 1, new Insets(8, 16, 16, 16), 0, 32));
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setEditable(false);
        scrollPane.getViewport().add(textArea);
        textArea.setFont(new Font(decodeString(""), 3, 12));
        if(modal)
        {
            showOkButton = AppContext.isEnabled();
            buttonPanel.setLayout(new GridBagLayout());
            getContentPane().add(decodeString(""), buttonPanel);
            detailArea.setRows(2);
            detailArea.setText(decodeString(""));
            detailArea.setLineWrap(true);
            detailArea.setWrapStyleWord(true);
            detailArea.setOpaque(false);
            detailArea.setBorder(emptyBorder);
            detailArea.setEditable(false);
            buttonPanel.add(detailArea, new GridBagConstraints(0, 0, 2, 1, 1.0D, 0.0D,
                     10, 1, new Insets(0, 20, 0, 12), 0, 12));
            detailArea.setFont(new Font(decodeString(""), 1, 12));
            if (showOkButton)
            {
                okButton.setText(decodeString(""));
                okButton.setActionCommand(decodeString(""));
                buttonPanel.add(okButton, new GridBagConstraints(0, 1, 1, 1, 1.0D,
                         0.0D, 13, 0, new Insets(8, 0, 8, 2), 12, 0));
                cancelButton.setText(decodeString(""));
                cancelButton.setActionCommand(decodeString(""));
                buttonPanel.add(cancelButton, new GridBagConstraints(1, 1, 1, 1,
                 1.0D, 0.0D, 17, 0, new Insets(8, 2, 8, 0), 12, 0));
            } else
            {
                cancelButton.setText(decodeString(""));
                cancelButton.setActionCommand(decodeString(""));
                buttonPanel.add(cancelButton, new GridBagConstraints(0, 1, 2, 1,
                 0.0D, 0.0D, 10, 0, new Insets(8, 2, 8, 0), 12, 0));
            }
        } // end if modal mode
            addWindowListener(new DialogWindowAdapter(this));
            if(modal)
            {
                final ButtonListener al = new ButtonListener(this);
                if (showOkButton)
                okButton.addActionListener(al);
                cancelButton.addActionListener(al);
                final FocusGainAdapter fgAdapter = new FocusGainAdapter(this);
                textArea.addFocusListener(fgAdapter);
            }
        ResourceBundle rb = AppContext.getResourceBundle();
        messageLabel.setText(rb.getString(decodeString("")));
        if (!modal)
            return;
        if (showOkButton)
            okButton.setText(rb.getString(decodeString("")));
        cancelButton.setText(rb.getString(decodeString("")));
    } // end constructor

    public void showCentered() {
        pack();
        Dimension dialogDimension = getSize();
        if (dialogDimension.width < 400)
        {
            dialogDimension.width = 400;
            setSize(400, dialogDimension.height);
        }
        Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((screenDimension.width - dialogDimension.width) / 2, (screenDimension.height - dialogDimension.height) /3);
        firstMessage = true;
        textArea.setText("");
        setVisible(true);
    }


    // asks the user and, on the first option, runs the callback and exits
    private void confirmAndExit()
    {
        ResourceBundle rb = AppContext.getResourceBundle();
        String options[] = {
            rb.getString(decodeString("")),
            rb.getString(decodeString(""))
        };
        Frame frame = AppContext.getMainFrame();
        int option = MessageDialogs.showDialog(frame, rb.getString(decodeString("")), 2, options);
        if (option == 0)
        {
            try
            {
                Callback cb = AppContext.getCallback();
                if (cb != null)
                    cb.execute();
            }
            catch (Exception ignore) { }
            System.exit(1);
        }
    } // end confirmAndExit

    public void onMessage(String s)
    {
        if (firstMessage)
        {
            firstMessage = false;
        } else
        {
            textArea.append(decodeString(""));
        } // end if this is the first message
        textArea.append(s);
        show();
    } // end onMessage

    public void showConfirmation(String s)
    {
         MessageDialog d = new MessageDialog(owner, true);
         d.setTitle(getTitle());
         d.setLocation(getLocation());
         d.confirmed = true;
         confirmed = true;
         d.detailArea.setText(s);
         d.pack();
         Dimension size = d.getSize();
         if (size.width < 400)
         {
            size.width = 400;
            d.setSize(400, size.height);
         }
         d.textArea.append(textArea.getText());
         d.focusPending = true;
         setVisible(false);
         Toolkit.getDefaultToolkit().beep();
         d.setVisible(true);
         confirmed = d.confirmed;
         d.setVisible(false);
         d.dispose();
    } // end showConfirmation

    public boolean isConfirmed()
    {
        return confirmed;
    } // end isConfirmed

    protected JRootPane createRootPane() {
        escapeListener = new CloseListener(this);
        JRootPane rootPane = new JRootPane();
        KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        rootPane.registerKeyboardAction(escapeListener, escape, JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    public void addNotify() {
        Dimension size = getSize();
        super.addNotify();
        if (sized)
            return;

        sized = true;
        Insets insets = getInsets();
        setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
    }

    void onCancel(ActionEvent ae) {
        setVisible(false);
        confirmed = false;
    } // end onCancel

    void onHide(ActionEvent ae) {
        setVisible(false);
    } // end onHide

    void onWindowOpened(WindowEvent e)
    {
        if (!focusPending)
            return;

        if (showOkButton)
        {
            okButton.requestFocus();
        } else
        {
            cancelButton.requestFocus();
        } // end if return should default to the ok button
        focusPending = false;
    } // end onWindowOpened

    void onWindowActivated(WindowEvent e)
    {
        if (!focusPending)
            return;

        if (showOkButton)
        {
            okButton.requestFocus();
        } else
        {
            cancelButton.requestFocus();
        } // end if return should default to the ok button
        focusPending = false;
    } // end onWindowActivated

    void onWindowClosing(WindowEvent e)
    {
        if (isModal())
        {
            confirmed = false;
            setVisible(false);
            return;
        } // end if modal mode
        confirmAndExit();
    } // end onWindowClosing

    void onFocusGained(FocusEvent e)
    {
        if (showOkButton)
            okButton.requestFocus();
    } // end onFocusGained

    static void triggerExit(MessageDialog d)
    {
        d.confirmAndExit();
    } // end triggerExit

    // XOR-decodes an obfuscated string literal
    private static String decodeString(String s) {
        char[] sc = s.toCharArray();
        int len = sc.length;
        int i = 0;
        while (i < len) {
            int j = sc[i];
            switch (i % 5) {
            case 0:
                j ^= 0x47;
                break;
            case 1:
                j ^= 9;
                break;
            case 2:
                j ^= 0x70;
                break;
            case 3:
                j ^= 0x4c;
                break;
            default:
                j ^= 0x68;
                break;
            }
            sc[i] = (char) j;
            i++;
        }
        return new String(sc);
    }

}
// end class MessageDialog
