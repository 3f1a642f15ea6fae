package app.ui.text;

public class CaptionedTextLayout extends TextLayout {
	protected String caption;

	public CaptionedTextLayout(String text, String caption, TextStyle style) {
		super(text, style);
		this.caption = caption;
	}

	public String getCaption() {
		return caption;
	}
}
