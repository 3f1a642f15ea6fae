/*
 * Derives a lighter or darker variant of a color for bevel edges. Pure white and pure black get
 * fixed grays instead of the computed result.
 */
package app.text.layout;

import java.awt.Color;

public class ColorUtil {
   private static final Color LIGHT_SHADE = new Color(200, 200, 200);
   private static final Color MID_SHADE = new Color(140, 140, 140);
   private static final Color DARK_SHADE = new Color(125, 125, 125);
   private static final Color DARKEST_SHADE = new Color(75, 75, 75);
   private static final double BLEND_RATIO = 0.5D;

   // Blends each channel halfway toward white
   public static Color lighten(Color color) {
      // White maps to a light gray rather than itself, and black to the fixed gray (125, 125, 125)
      // instead of the formula's 127.
      if (color.equals(Color.white)) {
         return LIGHT_SHADE;
      } else if (color.equals(Color.black)) {
         return DARK_SHADE;
      } else {
         int red = color.getRed();
         // Example: red 100 becomes 100 + (int)(0.5 * 155) = 177. A channel at 255 stays 255, so
         // Math.min only guards the upper bound.
         red += (int)(0.5D * (double)(255 - red));
         int blue = color.getBlue();
         blue += (int)(0.5D * (double)(255 - blue));
         int green = color.getGreen();
         green += (int)(0.5D * (double)(255 - green));
         return new Color(Math.min(red, 255), Math.min(green, 255), Math.min(blue, 255));
      }
   }

   public static Color darken(Color color) {
      if (color.equals(Color.white)) {
         return MID_SHADE;
      } else {
         // White gives (140, 140, 140) and black gives the lighter (75, 75, 75). Any other color
         // uses Color.darker, which scales each channel by the library's fixed factor.
         return color.equals(Color.black) ? DARKEST_SHADE : color.darker();
      }
   }
}
