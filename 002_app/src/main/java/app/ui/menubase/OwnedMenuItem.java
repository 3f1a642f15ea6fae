package app.ui.menubase;

import java.awt.MenuItem;

public class OwnedMenuItem extends MenuItem
{
    private BasePopupMenu owner;

    public OwnedMenuItem(BasePopupMenu owner, String label)
    {
        super(label);
        this.owner = owner;
    }

    public BasePopupMenu getOwner()
    {
        return this.owner;
    }
}
