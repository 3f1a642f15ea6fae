/*
 * Paints a raised edge with an extra outer shadow line. An outer bottom and right line in the
 * shadow color is drawn first. Inside it, a white top and left edge and a darkened-highlight
 * bottom and right edge are added. Insets of 1 at top and left and 2 at bottom and right match
 * these widths.
 */
package app.text.layout;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

public class RaisedDoubleBevelBorder extends BorderBase {
   private static Insets insets = new Insets(1, 1, 2, 2);
   private Color darkShadow;

   public RaisedDoubleBevelBorder() {
      this(Color.lightGray);
   }

   public RaisedDoubleBevelBorder(Color highlight) {
      super(Color.black, highlight);
      this.darkShadow = highlight.darker();
   }

   public void paintBorder(Graphics g, int x, int y, int width, int height) {
      Color oldColor = g.getColor();
      int right = x + width - 1;
      int bottom = y + height - 1;
      g.setColor(this.shadowColor);
      g.drawLine(x, bottom, right, bottom);
      g.drawLine(right, y, right, bottom);
      // Pulling right and bottom in by one puts the inner bevel inside the outer line. With x 0
      // and width 10, the outer column is 9 and the inner one 8.
      --right;
      --bottom;
      g.setColor(Color.white);
      g.drawLine(x, y, right, y);
      g.drawLine(x, y, x, bottom);
      g.setColor(this.darkShadow);
      g.drawLine(x, bottom, right, bottom);
      g.drawLine(right, y, right, bottom);
      g.setColor(oldColor);
   }

   protected void initInsets() {
      this.borderInsets = insets;
   }
}
