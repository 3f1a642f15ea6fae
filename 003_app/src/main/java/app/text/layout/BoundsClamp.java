/*
 * Limits coordinates to an inclusive rectangle given as separate minimum and maximum values for x
 * and y.
 */
package app.text.layout;

import java.awt.Point;

public class BoundsClamp {
   int minX;
   int maxX;
   int minY;
   int maxY;

   public BoundsClamp(int minX, int maxX, int minY, int maxY) {
      this.minX = minX;
      this.maxX = maxX;
      this.minY = minY;
      this.maxY = maxY;
   }

   public Point clampPoint(int x, int y) {
      return new Point(this.clampX(x), this.clampY(y));
   }

   public int clampX(int x) {
      // With bounds 0 to 10, an x of -5 gives 0, 15 gives 10, and 7 stays 7. The lower bound is
      // tested first, so it wins if min exceeds max.
      return x < this.minX ? this.minX : (x > this.maxX ? this.maxX : x);
   }

   public int clampY(int y) {
      return y < this.minY ? this.minY : (y > this.maxY ? this.maxY : y);
   }
}
