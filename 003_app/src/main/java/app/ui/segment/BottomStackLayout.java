/*
 * Stacks a container's children as full-width rows from the bottom edge upward, each as tall as
 * its preferred height. The component held in bottomComponent, if any, is placed first at the very
 * bottom whatever its index. The rest follow in index order, each directly above the one before,
 * so with no bottomComponent child 0 ends up lowest.
 */
package app.ui.segment;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

class BottomStackLayout implements LayoutManager {

  /**
   * Set from outside to pick the row pinned to the bottom; null means plain index order.
   */
  Component bottomComponent;

  // constructor
  public BottomStackLayout() {
  }

  // interface methods
  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  public Dimension preferredLayoutSize(Container parent) {
    return parent.getPreferredSize();
  }

  public Dimension minimumLayoutSize(Container parent) {
    return parent.getPreferredSize();
  }

  public void layoutContainer(Container parent) {
    int count = parent.getComponentCount();
    int y = parent.getSize().height;
    int width = parent.getSize().width;
    if (bottomComponent != null) {
      bottomComponent.setSize(width, bottomComponent.getPreferredSize().height);
      y -= bottomComponent.getPreferredSize().height;
      bottomComponent.setLocation(0, y);
    }
    for (int i = 0; i < count; i++) {
      Component component = parent.getComponent(i);
      if (component == bottomComponent) continue;
      component.setSize(width, component.getPreferredSize().height);
      // Each row takes its preferred height, so rows that together outgrow the parent run off the
      // top at negative y.
      y -= component.getPreferredSize().height;
      component.setLocation(0, y);
    }
  }
}
