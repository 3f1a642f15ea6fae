/*
 * Prerenders two 9-pixel square grip images on the component's background color. Each has four
 * black lines on rows 1, 3, 5 and 7. In the primary image the lines widen downward; in the
 * secondary image they narrow. paintIcon centers the chosen image. A nonzero BorderBase.guardFlag
 * cuts both drawing loops short and suppresses painting.
 */
package app.text.layout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

public class GripIcon {
   public static final int ICON_SIZE = 9;
   private Image primaryImage;
   private Image secondaryImage;

   public GripIcon(Component component) {
      int guard = BorderBase.guardFlag;
      this.primaryImage = component.createImage(ICON_SIZE, ICON_SIZE);
      Graphics graphics = this.primaryImage.getGraphics();
      graphics.setColor(component.getBackground());
      graphics.fillRect(0, 0, ICON_SIZE, ICON_SIZE);
      graphics.setColor(Color.black);

      int row;
      boolean interrupted = false;
      for(row = 0; row < 8; row += 2) {
         // Each line starts at x 2 and ends at row + 2: rows 0, 2, 4 and 6 give end points 2, 4, 6
         // and 8.
         graphics.drawLine(ICON_SIZE - 7, row + 1, row + 2, row + 1);
         if (guard != 0) {
            interrupted = true;
            break;
         }
      }

      // The second image is only created when the first loop ran to completion
      if (!interrupted) {
         this.secondaryImage = component.createImage(ICON_SIZE, ICON_SIZE);
         // The primary's Graphics is disposed only once the second image exists. The variable then
         // points at the second image, so the next loop draws there.
         graphics.dispose();
         graphics = this.secondaryImage.getGraphics();
         graphics.setColor(component.getBackground());
         graphics.fillRect(0, 0, ICON_SIZE, ICON_SIZE);
         graphics.setColor(Color.black);
      }

      for(row = 0; row < 8; row += 2) {
         // End points are 8 - row: 8, 6, 4 and 2, the mirror of the first pattern. If the first
         // loop was cut short, this line lands on the primary image instead.
         graphics.drawLine(ICON_SIZE - 7, row + 1, ICON_SIZE - 1 - row, row + 1);
         if (guard != 0) {
            break;
         }
      }

      graphics.dispose();

   }

   public void paintIcon(Graphics g, boolean primary, int x, int y, int width, int height) {
      int guard = BorderBase.guardFlag;
      // With x 0 and width 15, left is (15 - 9) / 2 = 3.
      int left = x + (width - ICON_SIZE) / 2;
      int top = y + (height - ICON_SIZE) / 2;
      // Draws nothing while guardFlag is nonzero; otherwise draws exactly one of the two images.
      if (guard == 0) {
         if (primary) {
            g.drawImage(this.primaryImage, left, top, null);
            if (guard == 0) {
               return;
            }
         }

         g.drawImage(this.secondaryImage, left, top, null);
      }

   }
}
