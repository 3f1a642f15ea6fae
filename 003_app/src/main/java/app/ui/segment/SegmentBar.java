/*
 * Shows a list of items, each with optional icon, as one or more TabBar rows that fit the
 * container's width. Item widths are measured with the font in the constructor and again in
 * addItem. On each resize or move, layoutButtons counts the rows a greedy fill needs, searches for
 * the split into that many rows with the smallest gap between the widest and narrowest row, and
 * rebuilds one TabBar per row under a BottomStackLayout. The selected name is kept here and pushed
 * back into the rows after each rebuild, while rows report new selections through setActiveButton.
 */
package app.ui.segment;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import netscape.javascript.JSObject;

class SegmentBar extends Container implements SegmentControl, ComponentListener {

  Font font;
  Image[][] images;
  int style;
  Color selectedColor;
  Color backgroundColor;
  int spacing;
  /**
   * Row 0 holds the names matched by select and indexOfSelected; row 1 is the text measured for
   * widths.
   */
  String labels[][];
  String group;
  String hint;
  JSObject scriptObject;
  Image icons[];
  Dimension iconSize;
  String selected;
  boolean active;
  /**
   * Null until the first layoutButtons call, which only runs on a resize or move event or from
   * addItem.
   */
  TabBar[] buttons;
  BottomStackLayout layout;
  /**
   * One measured width per item, in label order; countRows and partitionWidths read only these.
   */
  int[] widths;

  // constructor
  public SegmentBar(Font font, Image[][] images, int style, int spacing, Color backgroundColor, Color selectedColor, String[][] labels, String group, String hint,
          JSObject scriptObject, Image icons[], Dimension iconSize) {
    super();

    addMouseListener(this);

    this.font = font;
    this.images = images;
    this.style = style;
    this.spacing = spacing;
    this.backgroundColor = backgroundColor;
    this.selectedColor = selectedColor;
    this.labels = labels;
    this.group = group;
    this.hint = hint;
    this.scriptObject = scriptObject;
    this.icons = icons;
    this.iconSize = iconSize;

    // initialize widths array and compute each width
    widths = new int[labels[0].length];

    FontMetrics fontMetrics = getFontMetrics(font);

    for (int i = 0; i < widths.length; i++) {
      // 4 + 4 pixels of padding plus the text width, plus 2 and the icon width when an icon is
      // present; e.g. text 50 wide with a 16-pixel icon gives 8 + 50 + 18 = 76.
      widths[i] = 4 + 4 + fontMetrics.stringWidth(labels[1][i]);
      if (icons[i] != null) {
        widths[i] += 2 + iconSize.width;
      }
    }

    setFont(font);
    setBackground(backgroundColor);
    addComponentListener(this);
  }

  // interface methods
  public void mouseClicked(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void keyTyped(KeyEvent e) {
  }

  public void keyPressed(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
    // Only the first row holding a selection is handled, then the loop breaks.
    for (int i = 0; i < buttons.length; i++) {
      int s = buttons[i].indexOfSelected();
      if (s != -1) {
        if (e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_UP) {
          if (s < buttons[i].items[0].length - 1) {
            buttons[i].select(buttons[i].items[0][s + 1], true);
          } else if (i != buttons.length - 1) {
            buttons[i + 1].select(buttons[i + 1].items[0][0], true);
          }
        } else if (e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_DOWN) {
          if (s > 0) {
            buttons[i].select(buttons[i].items[0][s - 1], true);
          } else if (i != 0) {
            buttons[i - 1].select(buttons[i - 1].items[0][buttons[i - 1].items[0].length - 1], true);
          }
        }
        break;
      }
    }
  }

  /**
   * A null name is ignored. Otherwise the name is forwarded to every row that contains it and
   * stored even when no row matches, so layoutButtons can reapply it later.
   */
  public void select(String name, boolean action) {
    if (name != null) {
      if (buttons != null) {
        for (int i = 0; i < buttons.length; i++) {
          for (int j = 0; j < buttons[i].items[0].length; j++) {
            if (name.equals(buttons[i].items[0][j])) {
              buttons[i].select(name, action);
              break;
            }
          }
        }
      }
      selected = name;
    }
  }

  public String getSelected() {
    return selected;
  }

  /**
   * Linear search of the label names; -1 when nothing is selected or the stored name is not among
   * the labels.
   */
  public int indexOfSelected() {
    if (selected == null) {
      return -1;
    } else {
      for (int i = 0; i < labels[0].length; i++) {
        if (labels[0][i].equals(selected)) {
          return i;
        }
      }
      return -1;
    }
  }

  public void focusGained(FocusEvent fe) {
    for (int i = 0; i < buttons.length; i++) {
      buttons[i].focusGained(fe);
    }
  }

  public void focusLost(FocusEvent fe) {
    for (int i = 0; i < buttons.length; i++) {
      buttons[i].focusLost(fe);
    }
  }

  public void componentResized(ComponentEvent e) {
    layoutButtons();
  }

  public void componentMoved(ComponentEvent e) {
    layoutButtons();
  }

  public void componentShown(ComponentEvent e) {
  }

  public void componentHidden(ComponentEvent e) {
  }

  void layoutButtons() {

    // get current width and number of rows we need
    Dimension d = getSize();
    int availableWidth = d.width;
    int n = countRows(availableWidth);

    // build arrays that define what components will go on which row
    int[] rows = new int[n];

    // create an n-partition of the widths so that we minimize the
    // difference between rows
    partitionWidths(availableWidth, 0, rows, 0);

    // layout the rows
    removeAll();
    // A new layout starts with no bottomComponent, so a row chosen by setActiveButton loses its
    // bottom place and the first row ends up lowest again.
    layout = new BottomStackLayout();
    setLayout(layout);

    // for each row, create a tab bar of the appropriate width, and add it to the layout
    int j = 0;
    buttons = new TabBar[n];

    for (int i = 0; i < n; i++) {

      String[][] itemText = new String[2][rows[i]];
      Image[] icons = new Image[rows[i]];
      for (int k = 0; k < rows[i]; k++) {
        // j is the index of the first item of the current row within the full label arrays.
        itemText[0][k] = labels[0][k + j];
        itemText[1][k] = labels[1][k + j];
        icons[k] = this.icons[k + j];
      }
      j += rows[i];
      buttons[i] = new TabBar(font, images, style, spacing, backgroundColor, selectedColor, itemText, group, hint, null,
              scriptObject, icons, iconSize, true, this);
      add(buttons[i]);
    }
    // Passes false as the action flag so restoring the stored selection acts as a quiet
    // reselection.
    select(selected, false);
  }

  /**
   * Greedy count: items are added to a row until the next would overflow, and a row always takes
   * its first item even if it is too wide alone. E.g. widths 50, 60, 40 with 100 available: 50,
   * then 60 opens row 2, then 40 fits exactly (100 is not over 100), giving 2.
   */
  int countRows(int availableWidth) {
    int k = 1;
    int currentWidth = 0;
    for (int i = 0; i < widths.length; i++) {
      if (currentWidth > 0 && currentWidth + widths[i] > availableWidth) {
        currentWidth = widths[i];
        k++;
      } else {
        currentWidth += widths[i];
      }
    }
    return k;
  }

  /**
   * Exhaustive search. Each row takes 1, 2, ... items from index while they fit, with the first
   * always allowed, and recurses for the rest. A full split scores its widest minus narrowest row;
   * -1 means the items can't all be placed in partition.length rows. The best counts are copied
   * into partition from partitionIndex onward. E.g. widths 40, 40, 40 at 100 in 2 rows: [1,2] and
   * [2,1] both score 40, and the strict comparison keeps [1,2].
   */
  int partitionWidths(int availableWidth, int index, int[] partition, int partitionIndex) {
    if (partitionIndex == partition.length) {
      if (index != widths.length) {
        return -1;
      }
      // spread between the widest and the narrowest row
      int narrowest = 1000000;
      int widest = 0;
      int start = 0;
      for (int row = 0; row < partition.length; row++) {
        int rowWidth = 0;
        for (int k = 0; k < partition[row]; k++) {
          rowWidth += widths[start + k];
        }
        start += partition[row];
        if (narrowest > rowWidth) {
          narrowest = rowWidth;
        }
        if (widest < rowWidth) {
          widest = rowWidth;
        }
      }
      return widest - narrowest;
    }
    // 100000 marks that no complete split has been found yet.
    int min = 100000;
    int j = 0;
    int[] currentPartition = new int[partition.length];
    // Incremented before each recursive call, so every row gets at least one item.
    partition[partitionIndex] = 0;
    for (int i = index; i < widths.length; i++) {
      if (j > 0 && j + widths[i] > availableWidth) {
        break;
      }

      // place item i on current row and attempt to place the rest on the 
      // remaining rows
      // if successful, update minimum if appropriate and set partition accordingly
      j += widths[i];
      partition[partitionIndex]++;
      int pw = partitionWidths(availableWidth, i + 1, partition, partitionIndex + 1);
      if (pw != -1 && pw < min) {
        min = pw;
        int k = partitionIndex;
        for (; k < partition.length; k++) {
          currentPartition[k] = partition[k];
        }
      }
    }
    if (min == 100000) {
      return -1;
    }
    for (int i = partitionIndex; i < partition.length; i++) {
      partition[i] = currentPartition[i];
    }
    return min;
  }

  void setActiveButton(TabBar comp, int button, int item) {

    // only a row that had no selection and now gets one takes over:
    // the selection in another row is cleared and this row moves to the bottom
    if (button != -1 || item == -1) {
      return;
    }

    for (int i = 0; i < buttons.length; i++) {
      // The loop stops at the first row found with a selection and clears it with the action flag
      // set.
      if (buttons[i].selectedIndex != -1) {
        buttons[i].select(null, true);
        break;
      }
    }

    // BottomStackLayout places this row lowest on the doLayout call below, and the name at the
    // newly selected index becomes the stored selection.
    layout.bottomComponent = comp;
    selected = comp.items[0][item];
    doLayout();
  }

  /**
   * Builds label and icon arrays one longer, copying old entries, and stores text as the name and
   * hint as the measured text. It then recomputes every width and rebuilds the rows.
   */
  public void addItem(String text, String hint, Image icon) {
    String[][] newLabels = new String[2][labels[0].length + 1];
    Image[] newIcons = new Image[icons.length + 1];

    for (int i = 0; i < labels[0].length; i++) {
      newLabels[0][i] = labels[0][i];
      newLabels[1][i] = labels[1][i];
      newIcons[i] = icons[i];
    }

    newLabels[0][labels[0].length] = text;
    newLabels[1][labels[0].length] = hint;
    newIcons[icons.length] = icon;

    labels = newLabels;
    icons = newIcons;

    widths = new int[labels[0].length];
    FontMetrics fontMetrics = getFontMetrics(font);
    for (int i = 0; i < widths.length; i++) {
      widths[i] = 4 + 4 + fontMetrics.stringWidth(labels[1][i]);
      if (icons[i] != null) {
        widths[i] += 2 + iconSize.width;
      }
    }

    // re-layout buttons
    layoutButtons();
  }
}
