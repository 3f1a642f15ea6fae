/*
 * Draws a horizontal strip of tabs, each built from a left edge, a stretched middle and a right
 * edge image with a centred label and an optional icon, and lets the user pick a tab by mouse or
 * arrow keys. computeLayout turns items[0] keys and items[1] labels into unscaled offsets and
 * widths, which paint, mousePressed, select and computeMaxScroll all read. paint may stretch those
 * widths by scale to fill the component, and mousePressed reuses the scale stored by the last
 * paint. An optional Adjustable holds the index of the first visible tab. select reports each
 * change to the SegmentBar, the ActionListener and two named JavaScript functions.
 */
package app.ui.segment;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import netscape.javascript.JSObject;

public class TabBar
extends Component implements AdjustmentListener, SegmentControl {
  /**
   * Indexed as [row][part]: row 1 is used for the selected tab and row 0 for the others; parts 0,
   * 1 and 2 are the left edge, the stretched middle and the right edge.
   */
  Image[][] images;
  String[][] items;
  Font font;
  int normalHeight;
  int selectedHeight;
  Color textColor;
  Color selectedColor;
  int selectedIndex = -1;
  /**
   * Left pixel position of each tab before scaling, so offsets[i] is the sum of widths[0..i-1].
   */
  int[] offsets;
  int[] widths;
  String changeFunction;
  String selectFunction;
  Adjustable scrollbar;
  // 此参数用于存储 JavaScript 的环境
  JSObject jsObject;
  final static int EDGE_WIDTH = 2;
  boolean fitToWidth;
  /**
   * Stays 1 unless fitToWidth is set, in which case each paint rewrites it.
   */
  double scale = 1;
  SegmentBar listener;
  boolean focused;
  Image[] icons;
  Dimension iconSize;

  public TabBar(Font font, Image[][] images,
                  int normalHeight, int selectedHeight,
                  Color backgroundColor, Color textColor,
                  String[][] items, String changeFunction, String selectFunction,
                  Adjustable scrollbar, JSObject jsObject,
                  Image[] icons, Dimension iconSize,
                  boolean fitToWidth, SegmentBar listener
    ) {
    // 鼠标点击
    addMouseListener(this);

    // 初始化 变量
    this.font = font;
    this.images = images;
    this.normalHeight = normalHeight;
    this.selectedHeight = selectedHeight;
    this.textColor = textColor;
    this.items = items;
    this.changeFunction = changeFunction;
    this.selectFunction = selectFunction;
    this.scrollbar = scrollbar;
    this.jsObject = jsObject;
    this.icons = icons;
    this.iconSize = iconSize;
    this.fitToWidth = fitToWidth;
    this.listener = listener;

    // 对设置的字体 赋值
    setFont(font);
    // 对设置的背景 赋值
    setBackground(backgroundColor);
    // 设置鼠标样式
    setCursor(new Cursor(Cursor.HAND_CURSOR));
    computeLayout();
  }

  private ActionListener actionListener;

  public void setActionListener(ActionListener actionListener) {
    this.actionListener = actionListener;
  }

  // 计算 layout
  private void computeLayout() {
    // items[0] 中存储的是 Id
    // items[1] 中存储的是 值
    offsets = new int[items[0].length];
    widths = new int[items[0].length];

    FontMetrics fontMetrics = getFontMetrics(font);
    for (int i=0; i<offsets.length; i++) {
      // Label width plus 8 pixels of padding, plus the icon width and a 2 pixel gap when there is
      // an icon. Example: a 40 pixel label with a 16 pixel icon gives 8+40+16+2 = 66, and with
      // widths 50 and 66 the offsets are 0 and 50.
      widths[i] = 8 + fontMetrics.stringWidth(items[1][i]);
      if (icons[i] != null)
        widths[i] += iconSize.width + 2;
      if (i == 0) {
        offsets[i] = 0;
      } else {
        offsets[i] = offsets[i-1] + widths[i-1];
      }
    }
  }

  public void paint(Graphics g) {
    Dimension size = getSize();
    g.setColor(textColor);

    int x = 0;
    int[] widths2 = new int[widths.length];
    int[] offsets2 = new int[offsets.length];
    if (fitToWidth) {
      // The computation of the scale adapts the
      // size of tab items to the width of the containing
      // component
      scale =
          (double)size.width / getPreferredSize().width;
      for (int i=0; i<widths2.length; i++) {
        widths2[i] = (int)(widths[i] * scale);
        offsets2[i] = (int)(offsets[i] * scale);
      }
    }
    else {
      for (int i=0; i<widths2.length; i++) {
        widths2[i] = widths[i];
        offsets2[i] = offsets[i];
      }
    }
    // The scrollbar value is a tab index, not a pixel count; the strip shifts left by that tab's
    // scaled offset, so the first visible tab starts at x = 0.
    if (scrollbar != null)
      x = -offsets2[scrollbar.getValue()];
    g.setFont(font);
    FontMetrics fontMetrics = g.getFontMetrics(font);
    for (int i=0; i<items[0].length; i++) {
      int imageWidth = 0;
      if (icons[i] != null) {
        imageWidth = iconSize.width + 2;
      }
      // The selected tab takes image row 1 and selectedHeight, and every tab is aligned to the
      // bottom edge so that a taller selected tab rises above the rest.
      int yPart = i == selectedIndex ? 1 : 0;
      int realHeight =
          i == selectedIndex ? selectedHeight : normalHeight;
      int stringWidth =
          fontMetrics.stringWidth(items[1][i]);
      g.drawImage(images[yPart][0],
                  x, size.height - realHeight,
                  EDGE_WIDTH, realHeight, this);
      g.drawImage(images[yPart][1],
                  x + EDGE_WIDTH, size.height - realHeight,
                  widths2[i] - 2 * EDGE_WIDTH, realHeight, this);
      g.drawImage(images[yPart][2],
                  x + widths2[i] - EDGE_WIDTH,
                  size.height - realHeight, 2, realHeight, this);
      // Centres the label in the space between the edges, with the icon and its 2 pixel gap
      // counted in. Example without an icon: width 60 and label 40 give x + (60-4-40)/2 = x + 8.
      int textX =
          icons[i] == null ?
            x + (widths2[i] - 2*EDGE_WIDTH - stringWidth) / 2 :
            x +
                iconSize.width +
                (widths2[i] - 2 * EDGE_WIDTH - stringWidth - iconSize.width - 2) /
                 2 +
                2;
      g.drawString(items[1][i], textX,
                   size.height - (realHeight - fontMetrics.getHeight()) / 2 - 2);
      if (icons[i] != null)
        g.drawImage(icons[i],
                    textX - iconSize.width - 2,
                    (size.height - realHeight) +
                    (realHeight - iconSize.height) / 2 + 1,
                    iconSize.width, iconSize.height, this);
      if (i == selectedIndex) {
        if (focused) {
          g.setColor(Color.black);
        }
        else
          g.setColor(selectedColor);
        // The dotted frame is black while the bar has focus, and otherwise uses selectedColor; it
        // sits inside the edges, 8 pixels narrower and 6 pixels shorter than the tab.
        drawFocusRect(g, new Rectangle(
                              x + EDGE_WIDTH + 1,
                              size.height - realHeight + EDGE_WIDTH + 1,
                              widths2[i] - 2 * EDGE_WIDTH - 2 * 2,
                              realHeight - 2 * 3));
        g.setColor(textColor);
      }
      x += widths2[i];
    }
  }

  /**
   * Draws one-pixel dots every second pixel along the four sides, giving a dotted outline.
   */
  void drawFocusRect(Graphics g, Rectangle rectangle) {
    for (int i=0; i<rectangle.width; i+=2) {
      g.drawLine(rectangle.x + i, rectangle.y,
                rectangle.x + i, rectangle.y
      );
      g.drawLine(rectangle.x + i, rectangle.y + rectangle.height,
                 rectangle.x + i, rectangle.y + rectangle.height
      );
    }
    for (int i=0; i<rectangle.height; i+=2) {
      g.drawLine(rectangle.x, rectangle.y + i,
                rectangle.x, rectangle.y + i);
      g.drawLine(rectangle.x + rectangle.width, rectangle.y + i,
                 rectangle.x + rectangle.width, rectangle.y + i
                );
    }
  }

  // 点击事件
  public void mouseClicked(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
    int x =
        scrollbar == null ? 0 :
        (int)(offsets[scrollbar.getValue()] * scale);
    Dimension size = getSize();

    int clickY = e.getY();
    // Clicks above the band of normal tab height are ignored, even over the raised part of a
    // selected tab.
    if (clickY < size.height - normalHeight)
      return;

    int clickX = e.getX();

    // Converts the click into strip coordinates by adding the scaled offset of the first visible
    // tab. The bounds are strict, so a click exactly on a tab boundary selects nothing.
    clickX += x;

    for (int i=0; i<offsets.length; i++) {

      if (clickX > offsets[i] * scale &&
          clickX < offsets[i] * scale + widths[i] * scale) {

        select(items[0][i], true);

        break;
      }
    }
  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void adjustmentValueChanged(AdjustmentEvent e) {
    repaint();
  }

  public boolean imageUpdate(
    Image img, int infoflags, int x, int y, int width, int height) {
    // Once the image is fully loaded it repaints and returns false so that no further updates are
    // sent.
    if ((infoflags & ALLBITS) != 0) {
      repaint();

      return false;
    }

    return true;
  }

  // 选择
  public void select(String key, boolean scrollToItem) {
    // A null key clears the selection (keyIndex stays -1), while a key that is not found returns
    // at once and changes nothing.
    Dimension size = getSize();
    // 执行 key 的 游标
    int keyIndex = -1;
    // 如果，传入的参数不为空
    if (key != null) {
      for (int i=0; i<items[0].length; i++)
        // 如果在 items 中找到了这个 key
        if (items[0][i].equals(key)) {
          keyIndex = i;
          break;
        }
      // 当在上面没有找到这个 key 的时候
      if (keyIndex == -1)
        return;
    }
    // The listener gets both the old and the new index, because selectedIndex is only updated
    // further down.
    if (listener != null)
      listener.setActiveButton(this, selectedIndex, keyIndex);
    if (actionListener != null)
      actionListener.actionPerformed(new SegmentEvent
                    (this, -1, key));

    // Forward to JavaScript
    if (scrollToItem) {
      if (selectFunction != null) {
        // The select function receives the previously selected key, called before selectedIndex
        // changes, and only for user-driven selections.
        if (selectedIndex != -1) {
          try {
            Object[] args =
                { items[0][selectedIndex] };
            jsObject.call(selectFunction, args);
          }
          catch (Exception ex) {
            System.out.println(ex.getMessage());
          }
        }
      }
    }
    if (scrollbar != null && key != null) {
      if (scrollToItem) {
        // Width from the first visible tab to the right end of the target. If it overflows, the
        // first start index that lets the target fit is chosen. Example: offsets 0, 50, 100,
        // widths 50, view 120, target 2: 150 > 120, i = 0 fails, i = 1 gives 100 < 120, so the
        // scroll becomes 1.
        int width = offsets[keyIndex] -
                     offsets[scrollbar.getValue()] +
                     widths[keyIndex];
        if (width > size.width) {
          for (int i=0; i<offsets.length; i++) {
            if (offsets[keyIndex] + widths[keyIndex] - offsets[i] <
                size.width) {
              scrollbar.setValue(i);
              break;
            }
          }
        }

        else if (offsets[keyIndex] -
            offsets[scrollbar.getValue()] < 0)
          scrollbar.setValue(keyIndex);
      }
      else
        scrollbar.setValue(keyIndex);
    }
    selectedIndex = keyIndex;
    repaint();
    // The change function is called only for user-driven selections that leave a tab selected, and
    // it gets the new key.
    if (!scrollToItem)
      return;
    if (changeFunction == null)
      return;
    if (selectedIndex == -1)
      return;
    try {
      Object[] args = new Object[1];
      args[0] = items[0][selectedIndex];
      jsObject.call(changeFunction, args);
    }
    catch (Exception ex) {
      System.out.println(ex.getMessage());
    }
  }

  /**
   * Returns the first tab index from which the rest of the strip fits in the view, using unscaled
   * widths. Example: total 150 and view 120 give 1. It returns 0 when no index fits.
   */
  int computeMaxScroll() {
    Dimension size = getSize();

    int tabWidth = getPreferredSize().width;

    for (int i=0; i<offsets.length; i++) {
      if (tabWidth - offsets[i] < size.width) {
        return i;
      }
    }

    return 0;
  }

  public String getSelected() {
    if (selectedIndex != -1)
      return items[0][selectedIndex];
    else
      return null;
  }

  public int indexOfSelected() {
    return selectedIndex;
  }

  public Dimension getPreferredSize() {
    if (offsets.length == 0 || widths.length == 0)
      return new Dimension(0, 0);
    // Width is the right end of the last tab. Height is selectedHeight, so the raised selected tab
    // always fits.
    return new Dimension(
          offsets[offsets.length-1] + widths[widths.length-1],
          selectedHeight);
  }
  public static int guard;
  public void focusGained(FocusEvent e) {
    focused = true;
    repaint();
  }

  public void focusLost(FocusEvent e) {
    focused = false;
    repaint();
  }

  public void keyTyped(KeyEvent e) {
  }

  public void keyPressed(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
    if (selectedIndex == -1)
      return;
    // Right and Up move to the next tab, Left and Down to the previous one. Selection does not
    // wrap and nothing happens when no tab is selected.
    int inc = 0;
    if (e.getKeyCode() == KeyEvent.VK_RIGHT ||
        e.getKeyCode() == KeyEvent.VK_UP
       )
      inc = 1;
    if (e.getKeyCode() == KeyEvent.VK_LEFT ||
        e.getKeyCode() == KeyEvent.VK_DOWN
       )
      inc = -1;
    if (inc != 0) {
      if (selectedIndex + inc >= 0 &&
          selectedIndex + inc < offsets.length)
        select(items[0][selectedIndex + inc], true);
    }
  }

  /**
   * Copies the key, label and icon arrays into arrays one longer and appends the new item. It then
   * rebuilds offsets and widths and asks the parent container to lay out again, so the bar must
   * already have a parent.
   */
  public void addItem(String key, String text, Image icon) {
    String[][] newItems = new String[2][items[0].length + 1];
    Image[] newIcons = new Image[icons.length + 1];
    for (int i=0; i<items[0].length; i++) {
      newItems[0][i] = items[0][i];
      newItems[1][i] = items[1][i];
      newIcons[i] = icons[i];
    }
    newItems[0][items[0].length] = key;
    newItems[1][items[0].length] = text;
    newIcons[icons.length] = icon;
    items = newItems;
    icons = newIcons;
    computeLayout();
    getParent().doLayout();
  }
}
