package app.ui.controls;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

class ButtonLayout implements LayoutManager {
   public ButtonLayout() {
   }

   public void addLayoutComponent(String name, Component component) {
   }

   // Places the visible components left to right, centred vertically.
   public void layoutContainer(Container container) {
      int flag = ControlPanel.layoutMode;
      Dimension size = container.getSize();
      int count = container.getComponentCount();
      int x = 2;
      int index = 0;

      while (index < count) {
         Component component = container.getComponent(index);
         if (flag == 0) {
            if (component.isVisible()) {
               Dimension preferred = component.getPreferredSize();
               component.setSize(preferred.width, preferred.height);
               component.setLocation(x, (size.height - preferred.height) / 2);
               x += preferred.width + 2;
            }

            index++;
         }

         if (flag != 0) {
            break;
         }
      }
   }

   public Dimension minimumLayoutSize(Container container) {
      return container.getPreferredSize();
   }

   public Dimension preferredLayoutSize(Container container) {
      return container.getPreferredSize();
   }

   public void removeLayoutComponent(Component component) {
   }
}
