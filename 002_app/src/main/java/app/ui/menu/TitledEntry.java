package app.ui.menu;

public class TitledEntry extends StyledEntry
{
    protected String title;

    public TitledEntry(String label, String title, app.ui.menu.TextStyle style)
    {
        super(label, style);

        this.title = title;
    }

    public String getTitle()
    {
        return this.title;
    }
}
