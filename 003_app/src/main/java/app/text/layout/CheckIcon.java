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
      // createImage may return null when the component has no peer yet, so this needs a
      // displayable component.
      this.checkedImage = component.createImage(12, 12);
      Graphics graphics = this.checkedImage.getGraphics();
      graphics.setColor(Color.white);
      graphics.fillRect(0, 0, 12, 12);
      graphics.setColor(Color.darkGray);
      if (framed) {
         graphics.drawRect(0, 0, 12 - 1, 12 - 1);
      }

      // Check mark drawn pixel by pixel in three shades
      graphics.drawLine(2, 12 - 7, 2, 12 - 7);
      graphics.drawLine(5, 12 - 6, 12 - 3, 2);
      graphics.drawLine(5, 12 - 4, 12 - 3, 4);
      graphics.setColor(Color.lightGray);
      graphics.drawLine(1, 12 - 7, 1, 12 - 6);
      graphics.drawLine(2, 12 - 5, 12 - 8, 12 - 3);
      graphics.drawLine(12 - 7, 12 - 3, 12 - 2, 12 - 8);
      graphics.drawLine(12 - 2, 12 - 10, 12 - 2, 12 - 9);
      graphics.drawLine(12 - 8, 12 - 6, 12 - 4, 2);
      graphics.setColor(Color.black);
      graphics.drawLine(2, 12 - 6, 12 - 8, 12 - 4);
      graphics.drawLine(12 - 7, 12 - 5, 12 - 3, 3);
      graphics.drawLine(3, 12 - 6, 12 - 8, 12 - 5);
      graphics.dispose();
      // The unchecked image is a plain white square, framed the same way when framed is true.
      this.uncheckedImage = component.createImage(12, 12);
      Graphics blankGraphics = this.uncheckedImage.getGraphics();
      blankGraphics.setColor(Color.white);
      blankGraphics.fillRect(0, 0, 12, 12);
      if (framed) {
         blankGraphics.setColor(Color.darkGray);
         blankGraphics.drawRect(0, 0, 12 - 1, 12 - 1);
      }
      blankGraphics.dispose();

      if (ValueHolder.count != 0) {
         ++guard;
         BorderBase.guardFlag = guard;
      }

   }

   public void paintIcon(Graphics g, boolean checked, int x, int y, int width, int height) {
      int guard = BorderBase.guardFlag;
      // Centres the icon: a width of 20 at x 0 gives left 4, and a narrower area gives a negative
      // offset.
      int left = x + (width - 12) / 2;
      int top = y + (height - 12) / 2;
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
