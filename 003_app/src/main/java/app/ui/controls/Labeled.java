package app.ui.controls;

public interface Labeled {

	public String getItemName();
}
