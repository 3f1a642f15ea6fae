package app.browser.script;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

class DesaturateFilter extends RGBImageFilter {
   DesaturateFilter() {
      this.canFilterIndexColorModel = true;
   }

   public int filterRGB(int x, int y, int rgb) {
      Color color = new Color((rgb & 16711680) >> 16, (rgb & '\uff00') >> 8, rgb & 255);
      float[] hsb = new float[3];
      Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), hsb);
      Color faded = Color.getHSBColor(hsb[0], hsb[1] / 3.0F, hsb[2]);
      int result = -16777216 + (faded.getRed() << 16) + (faded.getGreen() << 8) + faded.getBlue();
      // pure black becomes light grey
      if (result == -16777216) {
         result = -4144960;
      }

      return result;
   }
}
