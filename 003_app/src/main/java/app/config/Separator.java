package app.config;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

public class Separator
         extends Panel
{
  // Methods: public
  public Separator(int orientationP, int sizeP, int lengthP, Color colorP)
  {
    super();
    this.orientation = orientationP;
    this.size = sizeP;
    this.length = lengthP;
    this.color = colorP;
  }

  public Dimension getMaximumSize()
  {
    Dimension localDimensionM = null;
    if (this.orientation == 0)
      localDimensionM = new Dimension(10000, this.length);
    else
      localDimensionM = new Dimension(this.length, 10000);
    return localDimensionM;
  }

  public Dimension getMinimumSize()
  {
    Dimension localDimension = null;
    if (this.orientation == 0)
      localDimension = new Dimension(1, this.length);
    else
      localDimension = new Dimension(this.length, 1);
    return localDimension;
  }

  public Dimension getPreferredSize()
  {
    Dimension localDimension = null;
    if (this.orientation == 0)
      localDimension = new Dimension(this.size, this.length);
    else
      localDimension = new Dimension(this.length, this.size);
    return localDimension;
  }

  public void paint(Graphics localGraphicsP)
  {
    boolean bool = Settings.debugFlag;
    super.paint(localGraphicsP);
    Dimension localDimensionS = getSize();
    localGraphicsP.setColor(this.color);
    localGraphicsP.fillRect(0, 0, localDimensionS.width, localDimensionS.height);
    if (!bool)
    {
      if (this.orientation == 0)
      {
        localGraphicsP.setColor(Color.gray);
        localGraphicsP.drawLine(0, localDimensionS.height - 1, localDimensionS.width, localDimensionS.height - 1);
        localGraphicsP.setColor(Color.white);
        localGraphicsP.drawLine(0, localDimensionS.height, localDimensionS.width, localDimensionS.height);
        if (!bool)
          return;
      }
      localGraphicsP.setColor(Color.gray);
      localGraphicsP.drawLine(localDimensionS.width / 2 - 1, 0, localDimensionS.width / 2 - 1, localDimensionS.height);
      localGraphicsP.setColor(Color.white);
    }
    localGraphicsP.drawLine(localDimensionS.width / 2, 0, localDimensionS.width / 2, localDimensionS.height);
  }

  // Constants: public
  public static final int HORIZONTAL = 0;
  public static final int VERTICAL = 1;

  // Attributes: package
  int orientation;
  int size;
  int length;
  Color color;
}
