package app.colors;

import java.awt.image.RGBImageFilter;

/**
* Masks each pixel of an image with a colour: the pressed look of an image button.
*/
class ColorMaskFilter extends RGBImageFilter{

  private int mask;

  public ColorMaskFilter(int argb){
    mask = argb;
    canFilterIndexColorModel = true;
  }

  public int filterRGB(int x, int y, int rgb){
    return rgb & mask;
  }
}
