/*
 * Draws a one-pixel rectangle in the shadow color around the whole area, with insets of 1 on each
 * side.
 */
package app.text.layout;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

public class OutlineBorder extends BorderBase {
   private static Insets insets = new Insets(1, 1, 1, 1);

   public OutlineBorder() {
      super(Color.black, Color.white);
   }

   public OutlineBorder(Color shadow) {
      super(shadow, Color.white);
   }

   public void paintBorder(Graphics g, int x, int y, int width, int height) {
      Color oldColor = g.getColor();
      g.setColor(this.shadowColor);
      // drawRect spans width - 1 by height - 1 plus the pen pixel, so the outline covers exactly
      // width by height pixels.
      g.drawRect(x, y, width - 1, height - 1);
      g.setColor(oldColor);
   }

   protected void initInsets() {
      this.borderInsets = insets;
   }
}
