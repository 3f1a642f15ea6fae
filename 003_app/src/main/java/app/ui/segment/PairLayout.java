/*
 * Lays out exactly two children, reading index 0 as the left and index 1 as the right. If the left
 * child's preferred width fits, the right one is hidden and the left is centered vertically,
 * either stretched to full width or kept at its preferred size depending on the flag passed to the
 * constructor. Otherwise the right child is shown at its preferred size at the right edge, and the
 * left gets the rest of the width. The right child must then be an Adjustable and the left a
 * TabBar, because the left's computeMaxScroll becomes the right's maximum.
 */
package app.ui.segment;

import java.awt.Adjustable;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

public class PairLayout implements LayoutManager {

  /**
   * When true, a fitting left child is widened to the parent's full width; its height stays
   * preferred.
   */
  boolean stretch;

  // constructor
  public PairLayout(boolean explicit) {
    super();
    this.stretch = explicit;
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
    Component leftComponent = parent.getComponent(0);
    Component rightComponent = parent.getComponent(1);

    if (leftComponent.getPreferredSize().width <= parent.getSize().width) {

      rightComponent.setVisible(false);
      
      if (stretch) {
        leftComponent.setSize(parent.getSize().width, leftComponent.getPreferredSize().height);
      } else {
        leftComponent.setSize(leftComponent.getPreferredSize());
      }
      leftComponent.setLocation(0, (parent.getSize().height - leftComponent.getSize().height) / 2);

    } else {

      rightComponent.setVisible(true);
      
      rightComponent.setSize(rightComponent.getPreferredSize());

      // The two children are kept 2 pixels apart, e.g. parent width 300 and right width 20 give
      // the left 278 pixels and put the right at x = 280.
      leftComponent.setSize(parent.getSize().width - rightComponent.getSize().width - 2, leftComponent.getPreferredSize().height);

      leftComponent.setLocation(0, (parent.getSize().height - leftComponent.getSize().height) / 2);
      rightComponent.setLocation(leftComponent.getSize().width + 2, (parent.getSize().height - rightComponent.getSize().height) / 2);

      ((Adjustable) rightComponent).setMaximum(((TabBar) leftComponent).computeMaxScroll());
    }

  }
}
