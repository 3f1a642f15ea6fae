/*
 * Callback receiving a SelectionEvent when a selection changes.
 */
package app.text.style;

public abstract interface StyleListener
{
    public abstract void onSelectionChanged(SelectionEvent p_event);
}
