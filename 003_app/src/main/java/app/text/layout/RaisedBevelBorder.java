/*
 * Paints a one-pixel raised edge: white along the top and left, and a darker form of the highlight
 * color along the bottom and right. Insets of 1 match that width.
 */
package app.text.layout;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

public class RaisedBevelBorder extends BorderBase {
   private static Insets insets = new Insets(1, 1, 1, 1);
   private Color darkShadow;

   public RaisedBevelBorder() {
      this(Color.lightGray);
   }

   public RaisedBevelBorder(Color highlight) {
      super(Color.black, highlight);
      // The highlight must not be null, since darker is called on it. With the default light gray,
      // the bottom and right edges use its darker form.
      this.darkShadow = highlight.darker();
   }

   public void paintBorder(Graphics g, int x, int y, int width, int height) {
      Color oldColor = g.getColor();
      int right = x + width - 1;
      int bottom = y + height - 1;
      g.setColor(Color.white);
      g.drawLine(x, y, right, y);
      g.drawLine(x, y, x, bottom);
      g.setColor(this.darkShadow);
      // The dark edges are drawn after the white ones, so the top-right and bottom-left corner
      // pixels end up dark.
      g.drawLine(x, bottom, right, bottom);
      g.drawLine(right, y, right, bottom);
      g.setColor(oldColor);
   }

   protected void initInsets() {
      this.borderInsets = insets;
   }
}
