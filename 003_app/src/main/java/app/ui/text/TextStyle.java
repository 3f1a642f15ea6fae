package app.ui.text;

import java.awt.Color;
import java.awt.Font;

public class TextStyle {
	private Font font;
	private Color color;
	public static boolean debugFlag = false;
	
	public TextStyle(TextStyle other) {
		font = other.font;
		color = other.color;
	}
	
	public TextStyle(Font font, Color color) {
		this.font = font;
		this.color = color;
	}
	
	public Font getFont() {
		return font;
	}
	
	public void setFont(Font font) {
		this.font = font;
	}
	
	public Color getColor() {
		return color;
	}
	
	public void setColor(Color color) {
		this.color = color;
	}

}
