/*
 * Modal dialog that wraps a FontChooser with OK and Cancel buttons and returns the user's choice
 * through public fields. The constructor builds the layout and calls show, which blocks until the
 * dialog is disposed. Once the constructor returns, confirmed tells whether confirm ran, and
 * selectedFont and selectedColor hold either the chosen values or the ones passed in. confirm
 * copies the chooser's font and color before disposing, while cancel and window closing dispose
 * without copying.
 */
package app.ui.widgets2;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class TextDialog extends Dialog implements ActionListener, WindowListener
{

    private FontChooser chooser;
    private Button okButton;
    private Button cancelButton;
    private Frame owner;
    /**
     * Stays false unless confirm ran: Cancel sets it false and closing the window leaves it
     * untouched.
     */
    public boolean confirmed;
    public Font selectedFont;
    public Color selectedColor;
    /**
     * Static switch read by FontChooser and by actionPerformed, which limits the chooser to its
     * first swatch; nothing in this class sets it.
     */
    public static boolean dialogFlag;
    
    public TextDialog(Frame owner, Font selectedFont, Color selectedColor, String title)
    {
        // The third argument true makes the dialog modal, so show blocks the caller.
        super(owner, title, true);
        okButton = new Button(decode(""));
        cancelButton = new Button(decode(""));
        this.owner = owner;
        this.selectedFont = selectedFont;
        this.selectedColor = selectedColor;
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        addWindowListener(this);
        // buildLayout reads owner, selectedFont and selectedColor, so those fields must be
        // assigned before this call.
        buildLayout();
        setSize(500, 270);
        // Called last because show blocks for a modal dialog until dispose runs from a button or a
        // window close.
        show();
    }

    private void buildLayout()
    {
        setResizable(false);
        setLayout(new BorderLayout());
        chooser = new FontChooser(owner, selectedFont, selectedColor);
        add(decode(""), chooser);
        Panel buttonPanel = new Panel();
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        add(decode(""), buttonPanel);
    }

    public void windowOpened(WindowEvent windowevent)
    {
    }

    /**
     * Disposing here ends the blocking show call without touching confirmed or the selected
     * values, so the caller sees the originals.
     */
    public void windowClosing(WindowEvent windowevent)
    {
        dispose();
    }

    public void windowClosed(WindowEvent windowevent)
    {
    }

    public void windowIconified(WindowEvent windowevent)
    {
    }

    public void windowDeiconified(WindowEvent windowevent)
    {
    }

    public void windowActivated(WindowEvent windowevent)
    {
    }

    public void windowDeactivated(WindowEvent windowevent)
    {
    }

    public void actionPerformed(ActionEvent evt)
    {
        boolean flag = dialogFlag;
        Object evtSrc = evt.getSource();
        Object b = okButton;
        // With the flag clear, the OK button leads to confirm and the Cancel button to cancel.
        if(!flag)
        {
            if(evtSrc == b)
            {
                confirm();
                return;
            }
            evtSrc = evt.getSource();
            b = cancelButton;
        }
        if(evtSrc == b)
            cancel();
    }

    public void cancel()
    {
        confirmed = false;
        dispose();
    }

    public void confirm()
    {
        // Copied before dispose so the results remain in the public fields after the dialog is
        // gone.
        selectedFont = chooser.getSelectedFont();
        selectedColor = chooser.getSelectedColor();
        confirmed = true;
        dispose();
    }
    
    // XORs each character with a repeating five-value key
    private static String decode(String target)
    {
        char[] source = target.toCharArray();
        int lengthInc = source.length;
        int i = 0;
        while (i < lengthInc)
        {
            final char x = source[i];
            final int key;
            switch(i % 5) {
                case 0: key = 0x59; break; // 'Y'
                case 1: key = 0x36; break; // '6'
                case 2: key = 0x45; break; // 'E'
                case 3: key = 0x3; break;
                default: key = 0x16; // '\026'
            }
            // XOR with the same key is its own inverse, so applying decode twice restores the
            // input.
            source[i] = (char)(x ^ key);
            i++;
        }

        return new String(source);
    }


    
}
