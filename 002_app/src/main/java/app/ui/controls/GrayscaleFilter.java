package app.ui.controls;

import java.awt.image.RGBImageFilter;

class GrayscaleFilter extends RGBImageFilter {
	public GrayscaleFilter() {
		canFilterIndexColorModel = true;
	}

	public int filterRGB(int x, int y, int rgb) {
		int v;

		v = (int) ((((rgb & 0xff0000) >> 16) + ((rgb & 0x00ff00) >> 8) + (rgb & 0x0000ff)) / 3.0);

		return 0xff000000 + (v << 16) + (v << 8) + v;
	}
}
