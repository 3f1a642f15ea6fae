package app.ui.menu;

public interface TextCallback
{
    public void accept(String data);
}
