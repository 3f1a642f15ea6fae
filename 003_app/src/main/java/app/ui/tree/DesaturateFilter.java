package app.ui.tree;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

class DesaturateFilter extends RGBImageFilter {

	DesaturateFilter() {
		canFilterIndexColorModel = true;
	}

	public int filterRGB(int x, int y, int rgb) {
		Color source = new Color((rgb & 0xFF0000) >> 16, (rgb & 0xFF00) >> 8, rgb & 0xFF);
		float[] hsb = new float[3];

		Color.RGBtoHSB(source.getRed(), source.getGreen(), source.getBlue(), hsb);
		Color target = Color.getHSBColor(hsb[0], hsb[1] / 3.0F, hsb[2]);
		int alpha = 0xFF000000;
		int pixel = alpha + (target.getRed() << 16) + (target.getGreen() << 8) + target.getBlue();

		if (pixel == alpha) {
			pixel = 0xFFC0C0C0;
		}

		return pixel;
	}
}
