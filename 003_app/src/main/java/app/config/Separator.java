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
    Dimension dim = null;
    if (this.orientation == 0)
      dim = new Dimension(10000, this.length);
    else
      dim = new Dimension(this.length, 10000);
    return dim;
  }

  public Dimension getMinimumSize()
  {
    Dimension dim = null;
    if (this.orientation == 0)
      dim = new Dimension(1, this.length);
    else
      dim = new Dimension(this.length, 1);
    return dim;
  }

  public Dimension getPreferredSize()
  {
    Dimension dim = null;
    if (this.orientation == 0)
      dim = new Dimension(this.size, this.length);
    else
      dim = new Dimension(this.length, this.size);
    return dim;
  }

  public void paint(Graphics g)
  {
    boolean bool = Settings.debugFlag;
    super.paint(g);
    Dimension dim = getSize();
    g.setColor(this.color);
    g.fillRect(0, 0, dim.width, dim.height);
    if (!bool)
    {
      if (this.orientation == 0)
      {
        g.setColor(Color.gray);
        g.drawLine(0, dim.height - 1, dim.width, dim.height - 1);
        g.setColor(Color.white);
        g.drawLine(0, dim.height, dim.width, dim.height);
        if (!bool)
          return;
      }
      g.setColor(Color.gray);
      g.drawLine(dim.width / 2 - 1, 0, dim.width / 2 - 1, dim.height);
      g.setColor(Color.white);
    }
    g.drawLine(dim.width / 2, 0, dim.width / 2, dim.height);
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
