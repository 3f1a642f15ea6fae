package app.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Point;
import java.util.Vector;

public class CellGridLayout implements LayoutManager2 {
    private int hGap;
    private int vGap;
    private Vector components;
    private Vector cellPositions;
    private boolean layoutValid;
    private int minColumn;
    private int maxColumn;
    private int minRow;
    private int maxRow;
    private int columnCount;
    private int rowCount;
    private int[] columnWidths;
    private int[] rowHeights;
    private int[] columnOffsets;
    private int[] rowOffsets;

    public CellGridLayout() {
        this(8, 8);
    }

    public CellGridLayout(int hGap, int vGap) {
        this.hGap = hGap;
        this.vGap = vGap;
        this.components = new Vector(16, 4);
        this.cellPositions = new Vector(16, 4);
        this.layoutValid = false;
    }

    public void addLayoutComponent(String name, Component component) {
        this.addLayoutComponent(component, name);
    }

    public void addLayoutComponent(Component component, Object constraints) {
        int column = 0;
        int row = 0;
        boolean accepted = constraints == null;
        if (constraints instanceof Point) {
            column = ((Point)constraints).x;
            row = ((Point)constraints).y;
            accepted = true;
        }
        if (constraints instanceof String) {
            // cell names such as "B3": the letter gives the column (A = 1), the number the row
            String cell = ((String)constraints).trim().toUpperCase();
            try {
                char letter = cell.charAt(0);
                if (letter >= 'A' && letter <= 'Z') {
                    column = letter - 65 + 1;
                    row = Integer.parseInt(cell.substring(1));
                    accepted = true;
                }
            }
            catch (Exception exception) {}
        }
        if (!accepted) return;
        this.removeLayoutComponent(component);
        Point point = new Point(column, row);
        int index = this.cellPositions.indexOf(point);
        if (index >= 0) {
            this.components.removeElementAt(index);
            this.cellPositions.removeElementAt(index);
        }
        this.components.addElement(component);
        this.cellPositions.addElement(point);
        this.layoutValid = false;
    }

    public Dimension getGap() {
        return new Dimension(this.hGap, this.vGap);
    }

    public float getLayoutAlignmentX(Container container) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container container) {
        return 0.5f;
    }

    public Dimension computeGridSize() {
        boolean skip = BorderPanel.skipFlag;
        if (skip) {
            this.columnCount = this.maxColumn - this.minColumn + 1;
            this.rowCount = this.maxRow - this.minRow + 1;
            this.layoutValid = true;
        } else if (!this.layoutValid) {
            int count = this.components.size();
            if (count == 0) {
                this.columnCount = 0;
                this.rowCount = 0;
            } else {
                this.minColumn = Integer.MAX_VALUE;
                this.maxColumn = Integer.MIN_VALUE;
                this.minRow = Integer.MAX_VALUE;
                this.maxRow = Integer.MIN_VALUE;
                for (int index = 0; index < count; ++index) {
                    Point point = (Point)this.cellPositions.elementAt(index);
                    this.minColumn = Math.min(this.minColumn, point.x);
                    this.maxColumn = Math.max(this.maxColumn, point.x);
                    this.minRow = Math.min(this.minRow, point.y);
                    this.maxRow = Math.max(this.maxRow, point.y);
                }
                this.columnCount = this.maxColumn - this.minColumn + 1;
                this.rowCount = this.maxRow - this.minRow + 1;
                this.layoutValid = true;
            }
        }
        return new Dimension(this.columnCount, this.rowCount);
    }

    public void invalidateLayout(Container container) {
    }

    public void layoutContainer(Container container) {
        boolean skip = BorderPanel.skipFlag;
        int count = this.components.size();
        if (count == 0) {
            return;
        }
        Dimension dimension = container.getSize();
        Insets insets = container.getInsets();
        Dimension preferred = this.preferredLayoutSize(container);
        int left = insets.left + this.hGap + (dimension.width - preferred.width) / 2;
        int top = insets.top + this.vGap + (dimension.height - preferred.height) / 2;
        int index = 0;
        while (index < count) {
            Component component = (Component)this.components.elementAt(index);
            if (skip || component.isVisible()) {
                int height = component.getPreferredSize().height;
                Point point = (Point)this.cellPositions.elementAt(index);
                int column = point.x - this.minColumn;
                int row = point.y - this.minRow;
                int width = this.columnWidths[column];
                // full column width, centred vertically within the row
                component.setBounds(left + this.columnOffsets[column], top + this.rowOffsets[row] + (this.rowHeights[row] - height) / 2, width, height);
            }
            ++index;
            if (skip) break;
        }
    }

    public Dimension maximumLayoutSize(Container container) {
        int size;
        return new Dimension(size = 32767, size);
    }

    public Dimension minimumLayoutSize(Container container) {
        return this.preferredLayoutSize(container);
    }

    public Dimension preferredLayoutSize(Container container) {
        boolean skip = BorderPanel.skipFlag;
        this.computeGridSize();
        int width = 0;
        int height = 0;
        if (skip || this.layoutValid) {
            int count = this.layoutValid ? 1 : 0;
            if (!skip) {
                this.columnWidths = new int[this.columnCount];
                this.rowHeights = new int[this.rowCount];
                count = this.components.size();
            }
            for (int index = 0; index < count; ++index) {
                Component component = (Component)this.components.elementAt(index);
                if (skip || component.isVisible()) {
                    Dimension preferredSize = component.getPreferredSize();
                    Point point = (Point)this.cellPositions.elementAt(index);
                    int cellColumn = point.x - this.minColumn;
                    int cellRow = point.y - this.minRow;
                    this.columnWidths[cellColumn] = Math.max(this.columnWidths[cellColumn], preferredSize.width);
                    this.rowHeights[cellRow] = Math.max(this.rowHeights[cellRow], preferredSize.height);
                }
                if (skip) break;
            }
            this.columnOffsets = new int[this.columnCount];
            int column = 0;
            for (; column < this.columnCount; ++column) {
                int columnWidth = this.columnWidths[column];
                if (skip) break;
                // a gap is only placed before a non-empty column that follows other columns
                if (width > 0 && columnWidth > 0) {
                    width += this.hGap;
                }
                this.columnOffsets[column] = width;
                width += columnWidth;
            }
            if (column >= this.columnCount) {
                this.rowOffsets = new int[this.rowCount];
            }
            for (int row = 0; row < this.rowCount; ++row) {
                int rowHeight = this.rowHeights[row];
                if (skip) break;
                if (height > 0 && rowHeight > 0) {
                    height += this.vGap;
                }
                this.rowOffsets[row] = height;
                height += rowHeight;
            }
            if (width > 0) {
                width = this.hGap + width + this.hGap;
            }
            if (height > 0) {
                height = this.vGap + height + this.vGap;
            }
        }
        Insets insets = container.getInsets();
        return new Dimension(insets.left + width + insets.right, insets.top + height + insets.bottom);
    }

    public void removeLayoutComponent(Component component) {
        int index = this.components.indexOf(component);
        if (index >= 0) {
            this.components.removeElementAt(index);
            this.cellPositions.removeElementAt(index);
            this.layoutValid = false;
        }
    }

    public void setGap(int hGap, int vGap) {
        this.hGap = hGap;
        this.vGap = vGap;
    }

    public String toString() {
        String result = CellGridLayout.decodeString("").concat(String.valueOf(String.valueOf(this.components.size())));
        if (this.layoutValid) {
            result = String.valueOf(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(result))).append(CellGridLayout.decodeString("")).append(this.columnCount).append(CellGridLayout.decodeString("")).append(this.rowCount)));
        }
        return String.valueOf(String.valueOf(result)).concat("");
    }

    private static String decodeString(String text) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
                case 0: {
                    key = 127;
                    break;
                }
                case 1: {
                    key = 27;
                    break;
                }
                case 2: {
                    key = 28;
                    break;
                }
                case 3: {
                    key = 27;
                    break;
                }
                default: {
                    key = 101;
                }
            }
            chars[index] = (char)(chars[index] ^ key);
            ++index;
        }
        return new String(chars);
    }
}
