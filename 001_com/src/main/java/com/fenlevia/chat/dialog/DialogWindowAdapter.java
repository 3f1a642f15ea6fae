package com.fenlevia.chat.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowAdapter extends WindowAdapter
{

    private final MessageDialog dialog;

    DialogWindowAdapter(MessageDialog messagedialog)
    {
        dialog = messagedialog;
    }

    public void windowClosing(WindowEvent windowevent)
    {
        if(windowevent.getSource() == dialog)
        {
            dialog.onWindowClosing(windowevent);
        }
    }

    public void windowActivated(WindowEvent windowevent)
    {
        if(windowevent.getSource() == dialog)
        {
            dialog.onWindowActivated(windowevent);
        }
    }

    public void windowOpened(WindowEvent windowevent)
    {
        if(windowevent.getSource() == dialog)
        {
            dialog.onWindowOpened(windowevent);
        }
    }
}
