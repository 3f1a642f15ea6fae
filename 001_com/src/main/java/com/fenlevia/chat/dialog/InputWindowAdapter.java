package com.fenlevia.chat.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class InputWindowAdapter extends WindowAdapter
{

    private final InputDialog dialog;

    InputWindowAdapter(InputDialog inputdialog)
    {
        dialog = inputdialog;
    }

    public void windowActivated(WindowEvent windowevent)
    {
        if(windowevent.getSource() == dialog)
        {
            dialog.onActivated(windowevent);
        }
    }

    public void windowOpened(WindowEvent windowevent)
    {
        if(windowevent.getSource() == dialog)
        {
            dialog.onOpened(windowevent);
        }
    }
}
