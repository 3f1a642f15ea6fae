/*
 * Event carrying its source, an index and a selected flag, passed to
 * StyleListener.onSelectionChanged.
 */
package app.text.style;

import java.util.EventObject;

//*************************************************************************
//* class SelectionEvent
//*************************************************************************

public class SelectionEvent extends EventObject
{
    /**
     * Stored as given; no range check is made here.
     */
    private int index;
    private boolean selected;

    public SelectionEvent (Object p_source, int p_index, boolean p_selected)
    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    {
        super (p_source);
        index = p_index;
        selected = p_selected;
    }


    public boolean isSelected()
    //+++++++++++++++++++++++++++
    {
        return (selected);
    }


    public int getIndex()
    //+++++++++++++++++++++
    {
        return (index);
    }
}
