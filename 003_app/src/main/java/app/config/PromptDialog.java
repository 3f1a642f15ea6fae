package app.config;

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
import ui.layout.Bounds;
import ui.layout.ConstraintLayout;

public class PromptDialog extends Dialog implements ActionListener {

    Panel contentPanel = new Panel();

    StatusBar formPanel = new StatusBar (null, "", 1, Color.gray);

    boolean confirmed = false;

    Button okButton = new Button();

    Button cancelButton = new Button();

    TextField userField = new TextField();

    TextField passwordField = new TextField();

    Label userLabel = new Label();

    ConstraintLayout spareLayout = new ConstraintLayout();

    Label passwordLabel = new Label();

    ConstraintLayout formLayout = new ConstraintLayout();

    ConstraintLayout dialogLayout = new ConstraintLayout();

    public PromptDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            buildLayout();
            add(contentPanel);
            pack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PromptDialog (Frame frame) {
        this(frame, "", false);
    }

    public PromptDialog (Frame frame, boolean modal) {
        this(frame, "", modal);
    }

    public PromptDialog (Frame frame, String title) {
        this(frame, title, false);
    }

    void buildLayout() throws Exception {

        contentPanel.setLayout(dialogLayout);

        okButton.setFont(new Font(decodeString(""), 0, 11));
        okButton.setLabel(decodeString(""));
        okButton.addActionListener(this);

        cancelButton.setFont(new Font(decodeString(""), 0, 11));
        cancelButton.setLabel(decodeString(""));
        cancelButton.addActionListener(this);

        userField.setFont(new Font(decodeString(""), 0, 11));
        userField.setText(decodeString(""));

        passwordField.setEchoChar('*');
        passwordField.setFont(new Font(decodeString(""), 0, 11));
        passwordField.setText(decodeString(""));

        userLabel.setFont(new Font(decodeString(""), 0, 11));
        userLabel.setText(decodeString(""));

        passwordLabel.setFont(new Font(decodeString(""), 0, 11));
        passwordLabel.setText(decodeString(""));
        formPanel.setLayout(formLayout);
        dialogLayout.setColumns(305);
        dialogLayout.setRows(150);
        contentPanel.add(formPanel, new Bounds(0, 0, 304, 150));
        formPanel.add(userLabel, new Bounds(15, 22, 75, -1));
        formPanel.add(userField, new Bounds(90, 23, 170, 20));
        formPanel.add(passwordField, new Bounds(90, 47, 170, 20));
        formPanel.add(passwordLabel, new Bounds(15, 47, 73, -1));
        formPanel.add(okButton, new Bounds(84, 90, 70, -1));
        formPanel.add(cancelButton, new Bounds(165, 90, 70, -1));
        setResizable(false);
        setTitle(decodeString(""));
    }

    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            closeDialog();
        }
        super.processWindowEvent(e);
    }

    void closeDialog() {
        dispose();
    }

    public String getPassword() {
        return passwordField.getText();
    }

    public String getUserName() {
        return userField.getText();
    }

    public boolean showDialog(String title) {
        confirmed = false;
        setTitle(title);
        userField.setText("");
        passwordField.setText("");
        show();
        return confirmed;
    }

    public void actionPerformed(ActionEvent e) {
        boolean debugFlag = Settings.debugFlag;

        if (e.getSource() == okButton) {
            if (!debugFlag) {
                // both fields must be filled in before the dialog closes
                if (passwordField.getText().equals("")) {
                    setTitle(decodeString(""));
                } else if (userField.getText().equals("")) {
                    setTitle(decodeString(""));
                } else {
                    confirmed = true;
                }
                if (!confirmed) {
                    return;
                }
                dispose();
                return;
            }
            if (passwordField.getText().equals("")) {
                setTitle(decodeString(""));
            }
            confirmed = true;
            dispose();
        }
        confirmed = false;
        dispose();
    }

    public static void main(String args[]) {
        (new PromptDialog(new Frame(), "", true)).show();
    }

    private static String decodeString(String data) {

        char[] chars = data.toCharArray();
        int i = 0;

        // each character is XORed with a five-value key chosen by its position
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 60;
                    break;
                case 1:
                    key = 117;
                    break;
                case 2:
                    key = 16;
                    break;
                case 3:
                    key = 5;
                    break;
                default:
                    key = 57;
                    break;
            }
            chars[i] ^= key;
            i++;
        }
        return new String(chars);
    }
}
