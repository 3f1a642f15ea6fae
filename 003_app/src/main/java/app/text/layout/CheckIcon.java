/*
 * Prerenders two 12-pixel square images: a white box with a three-shade check mark and an empty
 * white box, both optionally outlined in dark gray. paintIcon centers one of them in a given
 * rectangle. Both the constructor and paintIcon read BorderBase.guardFlag. The constructor also
 * reads ValueHolder.count, and the resulting value decides whether anything is painted later.
 */
package app.text.layout;

import app.config.ValueHolder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

public class CheckIcon {
   static final int ICON_SIZE = 12;
   private Image checkedImage;
   private Image uncheckedImage;

   public CheckIcon(Component component, boolean framed) {
      int guard = BorderBase.guardFlag;
      // createImage needs a displayable component; otherwise it returns null and the following
      // getGraphics call fails.
      this.checkedImage = component.createImage(ICON_SIZE, ICON_SIZE);
      Graphics graphics = this.checkedImage.getGraphics();
      graphics.setColor(Color.white);
      graphics.fillRect(0, 0, ICON_SIZE, ICON_SIZE);
      graphics.setColor(Color.darkGray);
      if (framed) {
         graphics.drawRect(0, 0, ICON_SIZE - 1, ICON_SIZE - 1);
      }

      // Check mark drawn pixel by pixel in three shades
      graphics.drawLine(2, ICON_SIZE - 7, 2, ICON_SIZE - 7);
      graphics.drawLine(5, ICON_SIZE - 6, ICON_SIZE - 3, 2);
      graphics.drawLine(5, ICON_SIZE - 4, ICON_SIZE - 3, 4);
      graphics.setColor(Color.lightGray);
      graphics.drawLine(1, ICON_SIZE - 7, 1, ICON_SIZE - 6);
      graphics.drawLine(2, ICON_SIZE - 5, ICON_SIZE - 8, ICON_SIZE - 3);
      graphics.drawLine(ICON_SIZE - 7, ICON_SIZE - 3, ICON_SIZE - 2, ICON_SIZE - 8);
      graphics.drawLine(ICON_SIZE - 2, ICON_SIZE - 10, ICON_SIZE - 2, ICON_SIZE - 9);
      graphics.drawLine(ICON_SIZE - 8, ICON_SIZE - 6, ICON_SIZE - 4, 2);
      graphics.setColor(Color.black);
      graphics.drawLine(2, ICON_SIZE - 6, ICON_SIZE - 8, ICON_SIZE - 4);
      graphics.drawLine(ICON_SIZE - 7, ICON_SIZE - 5, ICON_SIZE - 3, 3);
      graphics.drawLine(3, ICON_SIZE - 6, ICON_SIZE - 8, ICON_SIZE - 5);
      // Disposing frees the image's Graphics; the finished pixels stay in checkedImage.
      graphics.dispose();
      this.uncheckedImage = component.createImage(ICON_SIZE, ICON_SIZE);
      Graphics blankGraphics = this.uncheckedImage.getGraphics();
      blankGraphics.setColor(Color.white);
      blankGraphics.fillRect(0, 0, ICON_SIZE, ICON_SIZE);
      if (framed) {
         blankGraphics.setColor(Color.darkGray);
         blankGraphics.drawRect(0, 0, ICON_SIZE - 1, ICON_SIZE - 1);
      }
      blankGraphics.dispose();

      // When ValueHolder.count is nonzero, guardFlag becomes one more than its value on entry.
      // From then on, paintIcon here and in GripIcon draws nothing.
      if (ValueHolder.count != 0) {
         ++guard;
         BorderBase.guardFlag = guard;
      }

   }

   public void paintIcon(Graphics g, boolean checked, int x, int y, int width, int height) {
      int guard = BorderBase.guardFlag;
      // Integer centering: with x 0 and width 15, left is 0 + (15 - 12) / 2 = 1. A width below 12
      // gives a negative offset, so the image spills past the rectangle.
      int left = x + (width - ICON_SIZE) / 2;
      int top = y + (height - ICON_SIZE) / 2;
      // Nothing is drawn while guardFlag is nonzero; otherwise a checked call draws the check
      // image and returns, and an unchecked one draws the blank box.
      if (guard == 0) {
         if (checked) {
            g.drawImage(this.checkedImage, left, top, null);
            if (guard == 0) {
               return;
            }
         }

         g.drawImage(this.uncheckedImage, left, top, null);
      }

   }
}
