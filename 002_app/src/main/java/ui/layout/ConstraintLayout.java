package ui.layout;

import app.browser.script.TreeView;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * This class implements a layout manager that lays out components
 * according to their individual constraint bounds.
 */
public class ConstraintLayout 
  implements LayoutManager2, Serializable
{
  private static final long serialVersionUID = 200L;

  int columns;
  int rows;
  Hashtable constraints;
  static final Bounds DEFAULT_BOUNDS = new Bounds();

  public ConstraintLayout() {
    constraints = new Hashtable();
  }

  public ConstraintLayout(int columns, int rows) {
    this();
    this.columns = columns;
    this.rows = rows;
  }
  
  public int getColumns() {
    return columns;
  }

  public void setColumns(int columns) {
    this.columns = columns;
  }
  
  public int getRows() {
    return rows;
  }

  public void setRows(int rows) {
    this.rows = rows;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer(decode(""));
    sb.append(columns);
    sb.append(decode(""));
    sb.append(rows);
    sb.append("");
    return String.valueOf(sb);
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
    constraints.remove(comp);
  }

  public Dimension preferredLayoutSize(Container parent) {
    return computeSize(parent, true);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return computeSize(parent, false);
  }

  public void layoutContainer(Container parent) {
    int guard = ConstraintLayout.guard;
    Insets insets = parent.getInsets();
    int count = parent.getComponentCount();
    int i = 0;
    while (i < count) {
      Component comp = parent.getComponent(i);
      if (guard == 0) {
        if (comp.isVisible()) {
          Rectangle bounds = boundsOf(comp, true);
          comp.setBounds(insets.left + bounds.x, insets.top + bounds.y,
            bounds.width, bounds.height);
        }
        i++;
      }
      if (guard != 0) {
        break;
      }
    }
  }

  public void addLayoutComponent(Component component, Object constraints) {
    if (constraints instanceof Bounds) {
      this.constraints.put(component, constraints);
    }
  }

  public Dimension maximumLayoutSize(Container target) { 
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container target) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target) {
    return 0.5f;
  }
  
  public void invalidateLayout(Container target) {
  }
      
  /**
   * For a given component, this method will return the constraint
   * bounds assigned the component.
   * If the component has not been assigned any constraints, the
   * shared default constraint bounds will be used instead.
   * If the width or height of the bounds is 0 or less, that
   * dimension will be taken from either the preferred or minimum
   * size of the component, depending on the 'preferred' flag.
   */
  Rectangle boundsOf(Component component, boolean preferred) {
    int guard = ConstraintLayout.guard;
    Bounds bounds = (Bounds) constraints.get(component);
    if (bounds == null) {
      bounds = DEFAULT_BOUNDS;
    }
    Rectangle rect = new Rectangle(bounds.x, bounds.y, bounds.width, bounds.height);
    if (rect.width <= 0 || rect.height <= 0) {
      Dimension size = preferred ? component.getPreferredSize() : component.getMinimumSize();
      if (rect.width <= 0) {
        rect.width = size.width;
      }
      if (rect.height <= 0) {
        rect.height = size.height;
      }
    }
    if (TreeView.guardEnabled) {
      guard++;
      ConstraintLayout.guard = guard;
    }
    return rect;
  }

  /**
   * For a given container, this method calculates the required
   * size of the container such that it can encapsulate all
   * of the components layed out within it with their given
   * constraints, unless fixed columns and rows are set.
   * If the 'preferred' flag is true, the preferred size is
   * calculated; else the minimum size is calculated.
   */
  Dimension computeSize(Container container, boolean preferred) {
    int guard = ConstraintLayout.guard;
    Dimension dim = new Dimension(0, 0);
    if (guard == 0) {
      if (!(columns > 0 && rows > 0)) {
        int n = container.getComponentCount();
        for (int i = 0; i < n; i++) {
          Component comp = container.getComponent(i);
          if (comp.isVisible()) {
            Rectangle bounds = boundsOf(comp, preferred);
            dim.width = Math.max(dim.width, bounds.x + bounds.width);
            dim.height = Math.max(dim.height, bounds.y + bounds.height);
          }
        }
      }
      if (columns > 0) {
        dim.width = columns;
      }
      if (rows > 0) {
        dim.height = rows;
      }
    } else {
      // path taken only while the guard counter is set
      if (columns > 0) {
        container.getComponent(0);
        TreeView.guardEnabled = !TreeView.guardEnabled;
      }
      if (columns > 0) {
        dim.height = rows;
      }
    }
    Insets parentInsets = container.getInsets();
    dim.width += parentInsets.left + parentInsets.right;
    dim.height += parentInsets.top + parentInsets.bottom;
    
    return dim;
  }

  // XORs each character with a repeating five-value key
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int i = 0;
    while (i < chars.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 97;
          break;
        case 1:
          key = 102;
          break;
        case 2:
          key = 66;
          break;
        case 3:
          key = 123;
          break;
        default:
          key = 13;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }

  public static int guard;
}
