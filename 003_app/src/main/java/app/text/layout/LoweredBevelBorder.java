/*
 * Paints a two-pixel sunken bevel. The outer bottom and right edges are white and the inner ones
 * light gray. The inner top and left edges use the shadow color, and the outer ones a lightened
 * shadow. Insets of 2 on every side match that width. When BorderBase.guardFlag is nonzero, each
 * paint also increments ValueHolder.count.
 */
package app.text.layout;

import app.config.ValueHolder;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

public class LoweredBevelBorder extends BorderBase {
   private static Insets insets = new Insets(2, 2, 2, 2);

   public LoweredBevelBorder() {
      this(Color.black);
   }

   public LoweredBevelBorder(Color shadow) {
      super(shadow, Color.lightGray);
   }

   public void paintBorder(Graphics g, int x, int y, int width, int height) {
      int guard = BorderBase.guardFlag;
      Color oldColor = g.getColor();
      g.setColor(Color.white);
      g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
      g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
      g.setColor(Color.lightGray);
      // The inner light-gray row and column sit one pixel inside the white ones and end one pixel
      // short, leaving the outer corner white.
      g.drawLine(x + 1, y + height - 2, x + width - 2, y + height - 2);
      g.drawLine(x + width - 2, y + 1, x + width - 2, y + height - 2);
      g.setColor(this.shadowColor);
      // The shadow lines stop at height - 3 and width - 3, so they leave the light-gray inner
      // bottom and right corners untouched.
      g.drawLine(x + 1, y + 1, x + 1, y + height - 3);
      g.drawLine(x + 1, y + 1, x + width - 3, y + 1);
      // With the default black shadow, lighten returns (125, 125, 125) for the outer top and left
      // edges.
      g.setColor(ColorUtil.lighten(this.shadowColor));
      g.drawLine(x, y, x, y + height - 2);
      g.drawLine(x, y, x + width - 2, y);
      g.setColor(oldColor);
      if (guard != 0) {
         int count = ValueHolder.count;
         ++count;
         ValueHolder.count = count;
      }

   }

   protected void initInsets() {
      this.borderInsets = insets;
   }
}
