package app.ui.menu;

class Margins
{
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Margins(int leftInset, int topInset, int rightInset, int bottomInset)
    {
        this.left = leftInset;
        this.top = topInset;
        this.right = rightInset;
        this.bottom = bottomInset;
    }
}
