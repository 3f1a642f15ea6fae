/*
 * Draws a one-pixel shadow line along the bottom and right edges in the shadow color, gray by
 * default. The insets reserve one pixel only on those two sides.
 */
package app.text.layout;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

public class FlatShadowBorder extends BorderBase {
   private static Insets insets = new Insets(0, 0, 1, 1);

   public FlatShadowBorder() {
      this(Color.gray);
   }

   public FlatShadowBorder(Color shadow) {
      super(shadow, Color.white);
   }

   public void paintBorder(Graphics g, int x, int y, int width, int height) {
      Color oldColor = g.getColor();
      g.setColor(this.shadowColor);
      // The bottom row is drawn first and the right column second; both end at the same corner
      // pixel. The caller's color is restored afterwards.
      g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
      g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
      g.setColor(oldColor);
   }

   protected void initInsets() {
      this.borderInsets = insets;
   }
}
