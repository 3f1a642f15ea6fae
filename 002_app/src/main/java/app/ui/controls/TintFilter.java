package app.ui.controls;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

class TintFilter extends RGBImageFilter {
	Color tint;

	public TintFilter(Color c) {
		tint = c;
		canFilterIndexColorModel = true;
	}

	public int filterRGB(int x, int y, int rgb) {
		int r = (rgb & 0xff0000) >> 16;
		int g = (rgb & 0x00ff00) >> 8;
		int b = (rgb & 0x0000ff);
		int v = r + g + b;
		int rslt = 0;
		if (v <= 500) {
			rslt = 0xff000000 + (tint.getRed() << 16)
					+ (tint.getGreen() << 8) + tint.getBlue();
		}
		return rslt;
	}

}
