package app.text.style;

import app.sort.vector.DataUtils;
import app.sort.vector.IntPairListener;
import app.sort.vector.KeyNavigator;
import app.text.layout.BorderBase;
import app.text.layout.CheckIcon;
import app.text.layout.RaisedBevelBorder;
import app.text.layout.TextPainter;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/**
 * List view that paints rows of column values
 *
 * <p>Allows selection of a single row, multiple rows or a range of
 * rows. Provides visual feedback of the cursor and selected rows.
 * Supports multiple columns, row numbers and check boxes. Provides
 * double-buffering for flicker free painting. Owned by a
 * <code>Chart</code>.</p>
 *
 * @see app.text.style.Chart
 * @see app.text.style.RowData
 * @see app.text.style.TextStyle
 */
public class CheckList extends Component implements MouseListener,
    KeyListener, MouseMotionListener, AdjustmentListener, FocusListener,
    IntPairListener {

    private static TextPainter defaultStyle = new TextPainter();
    private static TextPainter paddedStyle = new TextPainter(8, 4);
    private static java.awt.Color gridColor = java.awt.Color.lightGray;
    private static int checkWidth = 22;
    private static int numberWidth = 30;
    private static java.awt.Color textColor = java.awt.Color.black;
    private static java.awt.Color headerBackground = java.awt.Color.lightGray;
    private static BorderBase palette;
    private static java.awt.Font defaultFont;
    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTIPLE = 2;
    public static final int MODE_RANGE = 3;
    private Chart owner;
    private Vector columns;
    private Vector rows;
    private int[] columnWidths;
    private boolean showGridLines;
    private int cursorRow;
    private int anchorRow;
    private int selectedCount;
    private int rowHeight;
    private int columnOffset;
    private int scrollRow;
    private boolean hasEventQueueAccess;
    private boolean dragSelect;
    private java.awt.Color[] rowBackgrounds;
    private java.awt.Color[] rowForegrounds;
    private boolean showNumbers;
    private boolean showCheckBoxes;
    private int leftMargin;
    private double rowScale;
    private int preferredRows;
    private boolean focused;
    private CheckIcon checkPainter;
    public final int charBufferSize = 80;
    private char[] charBuffer;
    private int paintCount;
    private java.awt.Image backBuffer;
    private java.awt.Graphics backGraphics;
    private java.util.BitSet selectedRows;
    private int selectionMode;
    private java.util.BitSet checkedRows;
    private Scrollbar verticalBar;
    private Scrollbar horizontalBar;
    private java.awt.event.ActionListener actionListener;
    private java.awt.event.ItemListener itemListener;
    private java.awt.event.AdjustmentListener adjustmentListener;
    private java.awt.PopupMenu popupMenu;
    private java.awt.Color componentForeground;
    private java.awt.Color componentBackground;
    private java.awt.Font currentFont;
    private java.awt.FontMetrics currentMetrics;
    private int viewWidth;
    private int viewHeight;
    private int lastDragRow;
    private KeyNavigator dragSelector;

    static {
        setPalette(new RaisedBevelBorder());
        setDefaultFont(new java.awt.Font(xorString(""), 0, 10));
    }

    /**
     * Constructs list view
     *
     * @param  owner            list view's owner
     * @param  verticalBar      vertical scrollbar
     * @param  horizontalBar    horizontal scrollbar
     * @param  columns          vector of column styles
     * @param  rows             vector of row data
     * @see Scrollbar
     * @see app.text.style.TextStyle
     * @see app.text.style.RowData
     */
    public CheckList(Chart owner, Scrollbar verticalBar,
                     Scrollbar horizontalBar, Vector columns, Vector rows) {
        showGridLines = true;
        cursorRow = 0;
        anchorRow = -1;
        selectedCount = 0;
        rowHeight = 1;
        columnOffset = 0;
        scrollRow = 0;
        dragSelect = false;
        showNumbers = false;
        showCheckBoxes = false;
        rowScale = 1.0;
        preferredRows = -1;
        charBuffer = new char[80];
        paintCount = 0;
        selectedRows = new java.util.BitSet();
        selectionMode = 2;
        checkedRows = new java.util.BitSet();
        this.owner = owner;
        attachScrollbars(verticalBar, horizontalBar);
        this.columns = columns;
        this.rows = rows;
        initialize();
    }

    /**
     * Returns the value with cell padding added
     *
     * @param  value  initial value
     * @return    value with cell padding added
     */
    int withPadding(int value) {
        return value + 4 + 4;
    }

    /**
     * Adds a popup menu
     *
     * @param  popupMenu  menu to add
     */
    public void add(java.awt.PopupMenu popupMenu) {
        this.popupMenu = popupMenu;
        super.add(popupMenu);
    }

    /**
     * Adds an action listener
     *
     * @param  actionListener  listener to add
     */
    void addActionListener(java.awt.event.ActionListener actionListener) {
        this.actionListener = java.awt.AWTEventMulticaster.add(this.actionListener,
                                                               actionListener);
    }

    /**
     * Adds an adjustment listener
     *
     * @param  adjustmentListener  listener to add
     */
    public void addAdjustmentListener(java.awt.event.AdjustmentListener adjustmentListener) {
        this.adjustmentListener =
            java.awt.AWTEventMulticaster.add(this.adjustmentListener,
                                             adjustmentListener);
    }

    /**
     * Adds an item listener
     *
     * @param  itemListener  listener to add
     */
    void addItemListener(java.awt.event.ItemListener itemListener) {
        this.itemListener = java.awt.AWTEventMulticaster.add(this.itemListener,
                                                             itemListener);
    }

    /**
     * Adjusts displayed rows and/or columns when a scrollbar is moved
     * by the user
     *
     * @see java.awt.event.AdjustmentEvent
     */
    public void adjustmentValueChanged(java.awt.event.AdjustmentEvent aev) {
        synchronized (rows) {
            int newIndex = aev.getValue();
            if (hasEventQueueAccess) {
                newIndex = aev.getValue();
                // use only the latest of the pending adjustment events
                java.awt.EventQueue currentEventQueue =
                    java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue();
                java.awt.AWTEvent nextEvent = currentEventQueue.peekEvent();
                while (nextEvent != null) {
                    if (nextEvent instanceof java.awt.event.AdjustmentEvent) {
                        try {
                            java.awt.AWTEvent event =
                                currentEventQueue.getNextEvent();
                            newIndex =
                                    ((java.awt.event.AdjustmentEvent) event).getValue();
                        } catch (InterruptedException interruptedException) {
                        }
                        nextEvent = currentEventQueue.peekEvent();
                        continue;
                    }
                    break;
                }
            }
            fireAdjustmentEvent(new java.awt.event.AdjustmentEvent((java.awt.Adjustable) aev.getSource(),
                                                                   aev.getID(),
                                                                   aev.getAdjustmentType(),
                                                                   newIndex));
            Scrollbar scrollbar = (Scrollbar) aev.getSource();
            if (scrollbar == verticalBar) {
                scrollRows(-newIndex);
            } else if (scrollbar == horizontalBar) {
                setColumnOffset(-newIndex);
                paint(getGraphics());
            }
        }
    }

    /**
     * Marks an index as checked
     *
     * @param  index  index to mark as checked
     * @see CheckIcon
     */
    void checkRow(int index) {
        setRowChecked(index, true);
    }

    /**
     * Sets whether or not an index is marked as checked
     *
     * @param  index   index to modify
     * @param  value   whether to mark index as checked
     * @see CheckIcon
     */
    void setRowChecked(int index, boolean value) {
        if (checkedRows.get(index) == value) {
            return;
        }
        if (value) {
            checkedRows.set(index);
        } else {
            checkedRows.clear(index);
        }
        if (index < -scrollRow) {
            return;
        }
        if (index < -scrollRow + getLastVisibleRow()) {
            repaintRow(index);
        }
    }

    /**
     * Marks all indices as checked
     *
     * @see CheckIcon
     */
    void checkAllRows() {
        for (int i = 0; i < rows.size(); i++) {
            setRowChecked(i, true);
        }
    }

    /**
     * Performs an action based on the current selection mode
     *
     * @param  row            index to act on
     * @param  isShiftDown    whether the SHIFT key is held down
     * @param  isControlDown  whether the CTRL key is held down
     * @param  fireEvent      whether to repaint the affected row
     * @see #setSelectionMode(int)
     * @see #MODE_NONE
     * @see #MODE_SINGLE
     * @see #MODE_MULTIPLE
     * @see #MODE_RANGE
     */
    private void activateRow(int row, boolean isShiftDown,
                             boolean isControlDown, boolean fireEvent) {
        if (row < 0) {
            return;
        }
        if (row >= rows.size()) {
            return;
        }
        switch (selectionMode) {
        case 0:
            toggleRowSelection(row, isShiftDown, isControlDown, fireEvent);
            return;
        case 1:
            ensureSelectionAt(row, isShiftDown, isControlDown, fireEvent);
            return;
        case 2:
            selectRowWithEvent(row, isShiftDown, isControlDown, fireEvent);
            return;
        case 3:
            selectRowVisible(row, isShiftDown, isControlDown, fireEvent);
            return;
        default:
            return;
        }
    }

    /**
     * Selects a row, taking the CTRL and SHIFT keys into account, then
     * fires an event for the owner
     *
     * @param  row            index to act on
     * @param  isShiftDown    whether the SHIFT key is held down
     * @param  isControlDown  whether the CTRL key is held down
     * @param  fireEvent      whether to repaint the affected row
     */
    private void selectRowWithEvent(int row, boolean isShiftDown,
                                    boolean isControlDown, boolean fireEvent) {
        if (isControlDown) {
            if (isShiftDown) {
                int anchor = anchorRow;
                if (anchor < 0) {
                    anchor = cursorRow;
                }
                if (anchor < 0) {
                    anchor = 0;
                }

                anchorRow = anchor;
                setCursorRow(row, true, false);
                selectRange(anchor, row);
                fireItemEvent(new java.awt.event.ItemEvent(owner,
                                                           ItemEvent.ITEM_STATE_CHANGED,
                                                           rows.elementAt(row),
                                                           ItemEvent.SELECTED));
            } else {
                setCursorRow(row, true, false);
                if (!isSelected(row)) {
                    anchorRow = row;
                    setRowSelected(row, true);
                    fireItemEvent(new java.awt.event.ItemEvent(owner,
                                                               ItemEvent.ITEM_STATE_CHANGED,
                                                               rows.elementAt(row),
                                                               ItemEvent.SELECTED));
                } else {
                    setRowSelected(row, false);
                    fireItemEvent(new java.awt.event.ItemEvent(owner,
                                                               ItemEvent.ITEM_STATE_CHANGED,
                                                               rows.elementAt(row),
                                                               ItemEvent.DESELECTED));
                }
            }
        } else {
            selectRowVisible(row, isShiftDown, isControlDown, fireEvent);
        }
    }

    /**
     * Selects a row, or a range of rows when the SHIFT key is held down
     *
     * @param  row            index to act on
     * @param  isShiftDown    whether the SHIFT key is held down
     * @param  isControlDown  whether the CTRL key is held down
     * @param  fireEvent      whether to repaint the affected row
     */
    private void selectRowVisible(int row, boolean isShiftDown,
                                  boolean isControlDown, boolean fireEvent) {
        if (isShiftDown) {
            int anchor = anchorRow;
            if (anchor < 0) {
                anchor = cursorRow;
            }
            if (anchor < 0) {
                anchor = 0;
            }
            setCursorRow(row, true, true);
            setSelectionRange(anchor, row);
            anchorRow = anchor;
            fireItemEvent(new java.awt.event.ItemEvent(owner,
                                                       ItemEvent.ITEM_STATE_CHANGED,
                                                       rows.elementAt(row),
                                                       ItemEvent.SELECTED));
        } else if (selectedCount > 1) {
            clearSelection(true);
            toggleRowSelection(row, isShiftDown, isControlDown, fireEvent);
        } else {
            toggleRowSelection(row, isShiftDown, isControlDown, fireEvent);
        }
    }

    /**
     * Selects the row at an index
     *
     * @param  row            index to act on
     * @param  isShiftDown    whether the SHIFT key is held down
     * @param  isControlDown  whether the CTRL key is held down
     * @param  fireEvent      whether to repaint the affected row
     */
    private void ensureSelectionAt(int row, boolean isShiftDown,
                                   boolean isControlDown, boolean fireEvent) {
        if (!isSelected(row)) {
            toggleRowSelection(row, false, false, fireEvent);
        }
    }

    /**
     * Toggles the current selection
     *
     * @param  row            index to act on
     * @param  isShiftDown    whether the SHIFT key is held down
     * @param  isControlDown  whether the CTRL key is held down
     * @param  fireEvent      whether to repaint the affected row
     */
    private void toggleRowSelection(int row, boolean isShiftDown,
                                    boolean isControlDown, boolean fireEvent) {
        if (isSelected(row)) {
            if (!isControlDown) {
                setCursorRow(row, true, fireEvent);
                anchorRow = row;
            } else {
                setCursorRow(row, true, false);
                if (anchorRow == row) {
                    anchorRow = -1;
                }
                selectedCount--;
                selectedRows.clear(row);
                if (fireEvent) {
                    repaintRow(row);
                }
                fireItemEvent(new java.awt.event.ItemEvent(owner,
                                                           ItemEvent.ITEM_STATE_CHANGED,
                                                           rows.elementAt(row),
                                                           ItemEvent.DESELECTED));
            }
        } else {
            setCursorRow(row, true, false);
            if (anchorRow >= 0) {
                deselectRow(anchorRow);
            }
            selectedRows.set(row);
            anchorRow = row;
            selectedCount++;
            if (fireEvent) {
                repaintRow(row);
            }
            fireItemEvent(new java.awt.event.ItemEvent(owner,
                                                       ItemEvent.ITEM_STATE_CHANGED,
                                                       rows.elementAt(row),
                                                       ItemEvent.SELECTED));
        }
    }

    /**
     * Deselects a row at an index
     *
     * @param  row  index to deselect
     */
    void deselectRow(int row) {
        setRowSelected(row, false);
    }

    /**
     * Unselects all rows
     *
     * @param  visibleOnly  whether to repaint the visible rows that
     *                      were selected
     */
    void clearSelection(boolean visibleOnly) {
        if (visibleOnly) {
            int min = -scrollRow;
            int max = min + getLastVisibleRow();
            for (int i = min; i < max; i++) {
                if (selectedRows.get(i)) {
                    selectedRows.clear(i);
                    repaintRow(i);
                }
            }
        }
        selectedRows = new java.util.BitSet();
        selectedCount = 0;
        anchorRow = -1;
    }

    /**
     * Paints the blank area below the last row
     *
     * @param  bmg     graphics to paint on
     * @param  top     top of the blank area
     */
    private void paintEmptyArea(java.awt.Graphics bmg, int top) {
        if (top < viewHeight) {
            bmg.setColor(componentBackground);
            bmg.fillRect(0, top, viewWidth, viewHeight - top);
            bmg.drawLine(0, top, viewWidth, viewHeight);
        }
    }

    /**
     * Flushes the image buffer before the component is collected
     *
     * @throws Throwable   exception thrown by the parent finalizer
     */
    public void finalize() throws Throwable {
        flushImage();
        super.finalize();
    }

    /**
     * Returns row at a pixel location
     *
     * @param   y  pixel location
     * @return  row at pixel location, or -1 if none
     */
    private int rowAt(int y) {
        int row = y / rowHeight - scrollRow;
        if (row >= 0 && row < rows.size()) {
            return row;
        }
        return -1;
    }

    /**
     * Fires action event
     *
     * @param  aev  event to fire
     */
    void fireActionEvent(java.awt.event.ActionEvent aev) {
        if (actionListener != null) {
            actionListener.actionPerformed(aev);
        }
    }

    /**
     * Fires adjustment event when scrollbar is moved
     *
     * @param  aev  event to fire
     */
    void fireAdjustmentEvent(java.awt.event.AdjustmentEvent aev) {
        if (adjustmentListener != null) {
            adjustmentListener.adjustmentValueChanged(aev);
        }
    }

    /**
     * Fires selection event when an item is selected
     *
     * @param  iev  event to fire
     */
    void fireItemEvent(java.awt.event.ItemEvent iev) {
        if (itemListener != null) {
            itemListener.itemStateChanged(iev);
        }
    }

    /**
     * Flushes the image buffer
     */
    private void flushImage() {
        if (backBuffer != null) {
            backBuffer.flush();
            backBuffer = null;
        }
    }

    /**
     * Repaints the cursor row when focus is gained
     *
     * @param  focusEvent  focus event
     */
    public void focusGained(FocusEvent focusEvent) {
        if (backGraphics == null) {
            return;
        }
        synchronized (rows) {
            if (!focused) {
                focused = true;
                if (rows.size() > 0) {
                	repaintRow(cursorRow);
                }
            }
        }
    }

    /**
     * Repaints the cursor row when focus is lost
     *
     * @param  focusEvent  focus event
     */
    public void focusLost(FocusEvent focusEvent) {
        if (backGraphics == null || getGraphics() == null) {
            return;
        }
        synchronized (rows) {
            if (focused) {
                focused = false;
                if (rows.size() > 0) {
                	repaintRow(cursorRow);
                }
            }
        }
    }

    /**
     * Returns indices marked as checked
     *
     * @return  indices marked as checked, or null if check boxes are
     *          not shown
     * @see     CheckIcon
     */
    int[] getCheckedRows() {
        if (!showCheckBoxes) {
            return null;
        }
        Vector checked = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            if (checkedRows.get(i)) {
                checked.addElement(new Integer(i));
            }
        }
        int[] selection = new int[checked.size()];
        for (int j = 0; j < selection.length; j++) {
            selection[j] = ((java.lang.Integer) checked.elementAt(j)).intValue();
        }
        return selection;
    }

    /**
     * Returns whether drag select is enabled
     *
     * @return    whether drag select is enabled
     */
    public boolean isDragSelectEnabled() {
        return dragSelect;
    }

    /**
     * Returns column widths
     *
     * @return    column widths
     */
    int[] getColumnWidths() {
        return columnWidths;
    }

    /**
     * Returns number of rows that fully fit in the view
     *
     * @return    number of rows that fully fit in the view
     */
    int getPageRows() {
        return viewHeight / rowHeight;
    }

    /**
     * Returns default text style
     *
     * @return    default text style
     */
    public static TextPainter getDefaultStyle() {
        return defaultStyle;
    }

    /**
     * Returns grid color
     *
     * @return    grid color
     */
    public static java.awt.Color getGridColor() {
        return gridColor;
    }

    /**
     * Returns whether the view has a partially visible row
     *
     * @return    whether the view has a partially visible row
     */
    boolean hasPartialRow() {
        return rows.size() * rowHeight > viewHeight &&
               viewHeight % rowHeight != 0;
    }

    /**
     * Returns proper x which is negative if the columns are scrolled right
     *
     * @return    proper x which is negative if the columns are scrolled right
     */
    int getColumnOffset() {
        return columnOffset;
    }

    /**
     * Returns default padded text style
     *
     * @return    default padded text style
     */
    public static TextPainter getPaddedStyle() {
        return paddedStyle;
    }

    /**
     * Returns component's minimum size
     *
     * @return    component's minimum size
     */
    public java.awt.Dimension getMinimumSize() {
        if (columns == null) {
            return new java.awt.Dimension(10, 10);
        }
        int minWidth = 0;
        rowHeight = 0;
        if (columnWidths == null) {
            computeColumnWidths();
        }
        for (int i = 0; i < columnWidths.length; i++) {
            minWidth += columnWidths[i];
        }
        for (int j = 0; j < columns.size(); j++) {
            TextStyle style = (TextStyle) columns.elementAt(j);
            int height = style.measureLineHeight(getFontMetrics(getFont()));
            if (height > rowHeight) {
                rowHeight = height;
            }
        }
        rowHeight = (int) (rowHeight * rowScale);
        rowHeight += 2;
        return new java.awt.Dimension(minWidth + getLeftMargin(), rowHeight);
    }

    /**
     * Returns component's preferred size
     *
     * @return    component's preferred size
     */
    public java.awt.Dimension getPreferredSize() {
        java.awt.Dimension minSize = getMinimumSize();
        if (preferredRows != -1) {
            minSize.height = preferredRows * minSize.height;
        } else {
            minSize.height = rows.size() * minSize.height;
        }
        return minSize;
    }

    /**
     * Returns header background color
     *
     * @return    header background color
     */
    public static java.awt.Color getHeaderBackground() {
        return headerBackground;
    }

    /**
     * Returns the default palette
     *
     * @return    the default palette
     */
    public static BorderBase getPalette() {
        return palette;
    }

    /**
     * Returns default font
     *
     * @return    default font
     */
    public static java.awt.Font getDefaultFont() {
        return defaultFont;
    }

    /**
     * Returns default text color
     *
     * @return    default text color
     */
    public static java.awt.Color getTextColor() {
        return textColor;
    }

    /**
     * Returns width of the margin taken by row numbers and check boxes
     *
     * @return       width of the margin taken by row numbers and check
     *               boxes
     * @see #setNumbersShown
     * @see #setCheckBoxesShown
     */
    int getLeftMargin() {
        int margin = 0;
        if (showNumbers) {
            margin += numberWidth;
        }
        if (showCheckBoxes) {
            margin += checkWidth;
        }
        return margin;
    }

    /**
     * Returns the single selected row, or -1 if none or more than one
     *
     * @return   the single selected row, or -1 if none or more than one
     */
    int getSingleSelectedRow() {
        if (selectedCount == 1) {
            return selectedRows.nextSetBit(0);
        }
        return -1;
    }

    /**
     * Returns selected rows
     *
     * @return  selected rows
     */
    int[] getSelectedRows() {
        int[] selection = new int[selectedCount];
        for (int i = 0, k = 0; i < rows.size(); i++) {
            if (selectedRows.get(i)) {
                selection[k++] = i;
            }
        }
        return selection;
    }

    /**
     * Returns row data for every selected row
     *
     * @return  row data for every selected row
     */
    public Object[] getSelectedValues() {
        synchronized (rows) {
            int[] indices = getSelectedRows();
            Object[] selection = new Object[indices.length];
            for (int i = 0; i < selection.length; i++) {
                selection[i] = rows.elementAt(indices[i]);
            }
            return selection;
        }
    }

    /**
     * Returns mode affecting selection
     *
     * @return  mode affecting selection
     */
    int getSelectionMode() {
        return selectionMode;
    }

    /**
     * Returns whether check boxes are shown
     *
     * @return   whether check boxes are shown
     */
    boolean isCheckBoxesShown() {
        return showCheckBoxes;
    }

    /**
     * Returns whether grid lines will be painted
     *
     * @return   whether grid lines will be painted
     */
    boolean isGridShown() {
        return showGridLines;
    }

    /**
     * Returns whether row numbers are shown
     *
     * @return   whether row numbers are shown
     */
    boolean isNumbersShown() {
        return showNumbers;
    }

    /**
     * Returns the row scroll index, a negative number generally
     *
     * @return   the row scroll index, a negative number generally
     */
    int getScrollRow() {
        return scrollRow;
    }

    /**
     * Returns number of rows that are at least partly visible
     *
     * @return    number of rows that are at least partly visible
     */
    int getLastVisibleRow() {
        int last = viewHeight / rowHeight;
        if (last >= rows.size()) {
            return rows.size();
        }
        if (viewHeight % rowHeight != 0) {
            last++;
        }
        return last;
    }

    /**
     * Initializes default list settings
     *
     * @see java.awt.event.MouseListener
     * @see java.awt.event.MouseMotionListener
     * @see java.awt.event.FocusListener
     * @see java.awt.event.KeyListener
     */
    private void initialize() {
        hasEventQueueAccess = true;
        if (columns == null) {
            rowBackgrounds = new java.awt.Color[0];
            rowForegrounds = new java.awt.Color[0];
        } else {
            rowBackgrounds = new java.awt.Color[columns.size()];
            rowForegrounds = new java.awt.Color[columns.size()];
        }
        java.awt.Color background = new java.awt.Color(0, 0, 128);
        java.awt.Color foreground = java.awt.Color.white;
        for (int i = 0; i < rowBackgrounds.length; i++) {
            rowBackgrounds[i] = background;
            rowForegrounds[i] = foreground;
        }
        addMouseListener(this);
        addMouseMotionListener(this);
        addFocusListener(this);
        addKeyListener(this);
    }

    /**
     * Returns whether an index is marked as checked
     *
     * @param  index   index to check
     * @return         whether an index is marked as checked
     * @see CheckIcon
     */
    final boolean isChecked(int index) {
        return checkedRows.get(index);
    }

    /**
     * Returns default focus status
     *
     * @return    default focus status
     */
    public boolean isFocusTraversable() {
        return true;
    }

    /**
     * Returns whether an index is marked as selected
     *
     * @param  index   index to check
     * @return         whether an index is marked as selected
     */
    final boolean isSelected(int index) {
        return selectedRows.get(index);
    }

    /**
     * Handles the DOWN key press down.
     *
     * @param  keyEvent  key event to process
     */
    private void handleDown(java.awt.event.KeyEvent keyEvent) {
        keyEvent.getKeyCode();
        int nextRow = 0;
        int pageEnd;
        if (isSelected(cursorRow)) {
            nextRow = Math.min(rows.size() - 1, cursorRow + 1);
            pageEnd = -scrollRow + getPageRows();
        } else if (keyEvent.isShiftDown()) {
            nextRow = Math.min(rows.size() - 1, cursorRow + 1);
            pageEnd = -scrollRow + getPageRows();
        } else if (keyEvent.isControlDown()) {
            nextRow = Math.min(rows.size() - 1, cursorRow + 1);
            pageEnd = -scrollRow + getPageRows();
        } else {
            activateRow(cursorRow, keyEvent.isShiftDown(),
                        keyEvent.isControlDown(), true);
            return;
        }
        if (nextRow >= pageEnd) {
            if (!keyEvent.isControlDown()) {
                activateRow(nextRow, keyEvent.isShiftDown(),
                            keyEvent.isControlDown(), false);
            } else if (!keyEvent.isShiftDown()) {
                setCursorRow(nextRow, true, false);
            } else {
                activateRow(nextRow, keyEvent.isShiftDown(),
                            keyEvent.isControlDown(), false);
            }
            scrollRows(scrollRow - 1);
            if (verticalBar == null) {
                return;
            }
            verticalBar.setValue(-scrollRow);
        } else if (!keyEvent.isControlDown()) {
            activateRow(nextRow, keyEvent.isShiftDown(),
                        keyEvent.isControlDown(), true);
        } else if (!keyEvent.isShiftDown()) {
            setCursorRow(nextRow, true, true);
        } else {
            activateRow(nextRow, keyEvent.isShiftDown(),
                        keyEvent.isControlDown(), true);
        }
    }

    /**
     * Handles the PAGE DOWN key press down
     *
     * @param  keyEvent  key event to process
     */
    private void handlePageDown(java.awt.event.KeyEvent keyEvent) {
        int scrollAmount = getPageRows();
        if (scrollAmount > rows.size()) {
            scrollAmount = rows.size();
        }
        if (cursorRow < -scrollRow + scrollAmount - 1) {
            if (!keyEvent.isShiftDown()) {
                setCursorRow(-scrollRow + scrollAmount - 1, true, true);
            } else {
                activateRow(-scrollRow + scrollAmount - 1,
                            keyEvent.isShiftDown(), keyEvent.isControlDown(),
                            true);
            }
            return;
        }
        int newScrollRow = scrollRow - scrollAmount;
        if (newScrollRow < -rows.size() + scrollAmount) {
            newScrollRow = -rows.size() + scrollAmount;
        }
        if (!keyEvent.isShiftDown()) {
            setCursorRow(Math.min(-newScrollRow + scrollAmount - 1,
                                  rows.size() - 1), true, false);
            scrollRows(newScrollRow);
            if (verticalBar == null) {
                return;
            }
            verticalBar.setValue(-newScrollRow);
        } else {
            activateRow(Math.min(-newScrollRow + scrollAmount - 1,
                                 rows.size() - 1), keyEvent.isShiftDown(),
                        keyEvent.isControlDown(), true);
            scrollRows(newScrollRow);
            if (verticalBar == null) {
                return;
            }
            verticalBar.setValue(-newScrollRow);
        }
    }

    /**
     * Handles the PAGE UP key press down
     *
     * @param  keyEvent  key event to process
     */
    private void handlePageUp(java.awt.event.KeyEvent keyEvent) {
        if (cursorRow > -scrollRow) {
            if (!keyEvent.isShiftDown()) {
                setCursorRow(-scrollRow, true, true);
            } else {
                activateRow(-scrollRow, keyEvent.isShiftDown(),
                            keyEvent.isControlDown(), true);
            }
            return;
        }
        int scrollAmount = scrollRow + getPageRows();
        scrollAmount = Math.min(scrollAmount, 0);
        if (!keyEvent.isShiftDown()) {
            setCursorRow(-scrollAmount, true, false);
            scrollRows(scrollAmount);
            if (verticalBar == null) {
                return;
            }
            verticalBar.setValue(-scrollAmount);
        } else {
            activateRow(-scrollAmount, keyEvent.isShiftDown(),
                        keyEvent.isControlDown(), true);
            scrollRows(scrollAmount);
            if (verticalBar == null) {
                return;
            }
            verticalBar.setValue(-scrollAmount);
        }
    }

    /**
     * Handles key press down
     *
     * @param  keyEvent  key event to process
     */
    public void keyPressed(java.awt.event.KeyEvent keyEvent) {
        switch (keyEvent.getKeyCode()) {
        case 33:
            synchronized (rows) {
                handlePageUp(keyEvent);
            }
            break;
        case 34:
            synchronized (rows) {
                handlePageDown(keyEvent);
            }
            break;
        case 10:
            fireActionEvent(new java.awt.event.ActionEvent(owner,
                                                           ActionEvent.ACTION_PERFORMED,
                                                           null));
            break;
        case 32:
            synchronized (rows) {
                if (showCheckBoxes) {
                    setRowChecked(cursorRow, !isChecked(cursorRow));
                }
                activateRow(cursorRow, keyEvent.isShiftDown(),
                            keyEvent.isControlDown(), true);
            }
            break;
        case 38:
            synchronized (rows) {
                handleUp(keyEvent);
            }
            break;
        case 40:
            synchronized (rows) {
                handleDown(keyEvent);
            }
            break;
        }
    }

    /**
     * Ignores key release
     *
     * @param  keyEvent  key event to process
     */
    public void keyReleased(java.awt.event.KeyEvent keyEvent) {
    }

    /**
     * Ignores key type
     *
     * @param  keyEvent  key event to process
     */
    public void keyTyped(java.awt.event.KeyEvent keyEvent) {
    }

    /**
     * Handles UP key press down
     *
     * @param  keyEvent  key event to process
     */
    private void handleUp(java.awt.event.KeyEvent keyEvent) {
        keyEvent.getKeyCode();
        int previousRow = 0;
        int pageStart;
        if (isSelected(cursorRow)) {
            previousRow = Math.max(0, cursorRow - 1);
            pageStart = -scrollRow;
        } else if (keyEvent.isShiftDown()) {
            previousRow = Math.max(0, cursorRow - 1);
            pageStart = -scrollRow;
        } else if (keyEvent.isControlDown()) {
            previousRow = Math.max(0, cursorRow - 1);
            pageStart = -scrollRow;
        } else {
            activateRow(cursorRow, keyEvent.isShiftDown(),
                        keyEvent.isControlDown(), true);
            return;
        }
        if (previousRow < pageStart) {
            if (!keyEvent.isControlDown()) {
                activateRow(previousRow, keyEvent.isShiftDown(),
                            keyEvent.isControlDown(), false);
            } else if (!keyEvent.isShiftDown()) {
                setCursorRow(previousRow, true, false);
            } else {
                activateRow(previousRow, keyEvent.isShiftDown(),
                            keyEvent.isControlDown(), false);
            }
            scrollRows(scrollRow + 1);
            if (verticalBar == null) {
                return;
            }
            verticalBar.setValue(-scrollRow);
        } else if (!keyEvent.isControlDown()) {
            activateRow(previousRow, keyEvent.isShiftDown(),
                        keyEvent.isControlDown(), true);
        } else if (!keyEvent.isShiftDown()) {
            setCursorRow(previousRow, true, true);
        } else {
            activateRow(previousRow, keyEvent.isShiftDown(),
                        keyEvent.isControlDown(), true);
        }
    }

    /**
     * Ignores mouse click
     *
     * @param  mouseEvent  mouse event to process
     */
    public void mouseClicked(java.awt.event.MouseEvent mouseEvent) {
    }

    /**
     * Extends the selection while the mouse is dragged
     *
     * @param  mouseEvent  mouse event to process
     * @see KeyNavigator
     */
    public void mouseDragged(java.awt.event.MouseEvent mouseEvent) {
        if (!isEnabled()) {
            return;
        }
        int mouseY = mouseEvent.getY();
        int left = getLeftMargin();
        if (dragSelector == null) {
            java.awt.Rectangle bounds = new java.awt.Rectangle(left, 0,
                                                               viewWidth -
                                                               left,
                                                               getPageRows() *
                                                               rowHeight);
            dragSelector = new KeyNavigator(bounds, this, this);
        }
        dragSelector.navigateTo(mouseEvent.getX(), mouseY,
                                mouseEvent.getModifiers() | 1);
        if (mouseEvent.getX() > left && mouseY >= 0 &&
            mouseY <= getPageRows() * rowHeight) {
            synchronized (rows) {
                int mouseRow = rowAt(mouseEvent.getY());
                if (mouseRow >= 0 && mouseRow != lastDragRow) {
                    activateRow(mouseRow, true,
                                mouseEvent.isControlDown(), true);
                    lastDragRow = mouseRow;
                }
            }
        }
    }

    /**
     * Ignores mouse enter
     *
     * @param  mouseEvent  mouse event to process
     */
    public void mouseEntered(java.awt.event.MouseEvent mouseEvent) {
    }

    /**
     * Ignores mouse exit
     *
     * @param  mouseEvent  mouse event to process
     */
    public void mouseExited(java.awt.event.MouseEvent mouseEvent) {
    }

    /**
     * Ignores mouse move
     *
     * @param  mouseEvent  mouse event to process
     */
    public void mouseMoved(java.awt.event.MouseEvent mouseEvent) {
    }

    /**
     * Handles mouse press down
     *
     * @param  mouseEvent  mouse event to process
     */
    public void mousePressed(java.awt.event.MouseEvent mouseEvent) {
        if (!isEnabled()) {
            return;
        }
        requestFocus();
        synchronized (rows) {
            int pressedRow = rowAt(mouseEvent.getY());
            if (pressedRow == -1) {
                return;
            }
            if (showCheckBoxes &&
                mouseEvent.getX() <= getLeftMargin()) {
                setRowChecked(pressedRow, !isChecked(pressedRow));
                if (dragSelect) {
                    lastDragRow = pressedRow;
                    activateRow(pressedRow, mouseEvent.isShiftDown(),
                                mouseEvent.isControlDown(), true);
                } else {
                    setCursorRow(pressedRow, true, true);
                }
            } else {
                lastDragRow = pressedRow;
                activateRow(pressedRow, mouseEvent.isShiftDown(),
                            mouseEvent.isControlDown(), true);
            }
        }
    }

    /**
     * Finishes a drag select operation if in progress and fires an
     * action event on double click
     *
     * @param  mouseEvent  mouse event to process
     * @see #mouseDragged
     */
    public void mouseReleased(java.awt.event.MouseEvent mouseEvent) {
        if (!isEnabled()) {
            return;
        }
        if (dragSelector != null) {
            dragSelector = null;
        }

        if (mouseEvent.getClickCount() == 2) {
            fireActionEvent(new java.awt.event.ActionEvent(owner,
                                                           ActionEvent.ACTION_PERFORMED,
                                                           null));
        }
    }

    /**
     * Makes a row the cursor row if it is not currently the cursor row
     *
     * @param  i  row to focus
     * @see #setCursorRow
     */
    public void focusRow(int i) {
        setCursorRow(i, true, true);
    }

    /**
     * Sets cursor row
     *
     * @param  i       cursor index
     * @param  old     whether to repaint old row
     * @param  update  whether to repaint new row
     */
    private void setCursorRow(int i, boolean old, boolean update) {
        if (cursorRow != i) {
            int oldRow = cursorRow;
            cursorRow = i;
            if (old) {
                repaintRow(oldRow);
            }
            if (update) {
                repaintRow(cursorRow);
            }
        }
    }

    /**
     * Paints component
     *
     * @param  g  information needed for painting component
     * @see java.awt.Graphics
     */
    public void paint(java.awt.Graphics g) {
        java.awt.Dimension size = getSize();
        viewWidth = size.width;
        viewHeight = size.height;

        ensureBackBuffer(g);
        leftMargin = getLeftMargin();
        componentBackground = getBackground();
        componentForeground = getForeground();
        currentFont = getFont();
        currentMetrics = getFontMetrics(currentFont);
        if (showCheckBoxes && checkPainter == null) {
            checkPainter = new CheckIcon(this, true);
        }
        synchronized (rows) {
            updateVerticalBar();
            updateHorizontalBar();
            paintVisibleRows(g);
        }
        if (paintCount % 4096 == 0) {
            charBuffer = new char[80];
            paintCount = 0;
            return;
        }
        paintCount++;
    }

    /**
     * Paints the dotted rectangle marking the cursor row
     *
     * @param  b          graphics of the row buffer
     * @param  lastCol    right edge of the painted columns
     * @see java.awt.Graphics
     */
    private void paintGridLines(java.awt.Graphics b, int lastCol) {
        if (!isEnabled()) {
            return;
        }
        int left = getLeftMargin();
        int bottom = rowHeight - 1 - (showGridLines ? 1 : 0);
        lastCol--;
        b.setColor(java.awt.Color.white);
        b.setXORMode(java.awt.Color.black);
        for (int x = left; x < lastCol; x += 2) {
            b.drawLine(x, 0, x, 0);
        }
        for (int x = left; x < lastCol; x += 2) {
            b.drawLine(x, bottom, x, bottom);
        }
        for (int y = 1; y < bottom; y += 2) {
            b.drawLine(left, y, left, y);
        }
        for (int y = 1; y < bottom; y += 2) {
            b.drawLine(lastCol, y, lastCol, y);
        }
        b.setPaintMode();
    }

    /**
     * Paints a row; before the first paint there is no row buffer, and
     * paint draws the row later
     *
     * @param  index  row to paint
     * @see #paintRow(java.awt.Graphics,int,int,int)
     */
    private void repaintRow(int index) {
        if (backGraphics == null) {
            return;
        }
        paintRow(getGraphics(), index, 0, columns.size());
    }

    /**
     * Paints specified columns of a row
     *
     * @param  g          information needed for painting row
     * @param  row        row to paint
     * @param  firstCol   first painted column
     * @param  lastCol    last painted column
     * @see java.awt.Graphics
     */
    private void paintRow(java.awt.Graphics g, int row, int firstCol,
                          int lastCol) {
        java.awt.Graphics bmg = backGraphics;
        java.awt.Shape originalClip = bmg.getClip();
        boolean isRowSelected = isSelected(row);
        RowData rowData = (RowData) rows.elementAt(row);
        String[] values = rowData.getValues();
        java.awt.Color[] fgc;
        java.awt.Color[] bgc;
        if (!isRowSelected || !isEnabled()) {
            fgc = rowData.getBackgroundColors();
            bgc = rowData.getForegroundColors();
        } else {
            fgc = rowBackgrounds;
            bgc = rowForegrounds;
        }
        int x = 0;
        if (firstCol == 0) {
            Insets borderInsets = palette.getBorderInsets();
            bmg.setColor(headerBackground);
            bmg.fillRect(0, 0, leftMargin, rowHeight);
            bmg.setColor(textColor);
            bmg.setFont(defaultFont);
            if (showNumbers) {
                String number = String.valueOf(row + 1);
                number.getChars(0, number.length(), charBuffer, 0);
                paddedStyle.drawString(bmg, bmg.getFontMetrics(defaultFont),
                                       String.valueOf(row + 1),
                                       borderInsets.left, borderInsets.top,
                                       numberWidth - borderInsets.right -
                                       borderInsets.left - 4, rowHeight -
                                       borderInsets.top -
                                       borderInsets.bottom);
                x += numberWidth;
            }
            if (showCheckBoxes) {
                checkPainter.paintIcon(bmg, isChecked(row), x, 0, checkWidth,
                                       rowHeight);
                x += checkWidth;
            }
            palette.paintBorder(bmg, 0, 0, leftMargin, rowHeight);
            bmg.clipRect(x, 0, viewWidth - x, rowHeight);
        }
        x += columnOffset;
        for (int col = firstCol; col < lastCol; col++) {
            TextStyle columnStyle = (TextStyle) columns.elementAt(col);
            int columnWidth = columnWidths[col];
            if (fgc != null) {
                bmg.setColor(fgc[col]);
            } else {
                java.awt.Color bg = columnStyle.getSelectedColor();
                if (bg != null) {
                    bmg.setColor(bg);
                } else {
                    bmg.setColor(componentBackground);
                }
            }
            bmg.fillRect(x, 0, columnWidth, rowHeight);
            if (bgc != null) {
                bmg.setColor(bgc[col]);
            } else {
                java.awt.Color fg = columnStyle.getBorderColor();
                if (fg != null) {
                    bmg.setColor(fg);
                } else {
                    bmg.setColor(componentForeground);
                }
            }
            TextPainter wrapStyle = columnStyle.getWrapLayout();
            if (wrapStyle == null) {
                wrapStyle = defaultStyle;
            }
            java.awt.Font measureFont = columnStyle.getMeasureFont();
            java.awt.FontMetrics fontMetrics;
            if (measureFont == null) {
                bmg.setFont(currentFont);
                fontMetrics = currentMetrics;
            } else {
                bmg.setFont(measureFont);
                fontMetrics = columnStyle.getMeasureMetrics();
            }
            String value = values[col];
            if (columnStyle.isWrapping()) {
                wrapStyle.drawString(bmg, fontMetrics, value, x + 4, 1,
                                     columnWidth - 4 - 4,
                                     rowHeight - 1 - 1);
            } else {
                int length = value.length();
                if (length > charBuffer.length) {
                    charBuffer = new char[value.length()];
                }
                value.getChars(0, value.length(), charBuffer, 0);
                wrapStyle.draw(bmg, fontMetrics, charBuffer, 0, value.length(),
                               x + 4,
                               1 +
                               wrapStyle.computeBaseline(fontMetrics,
                                                         rowHeight - 1 -
                                                         1),
                               columnWidth - 4 - 4);
            }
            x += columnWidth;
            if (showGridLines) {
                bmg.setColor(gridColor);
                bmg.drawLine(x - 1, 0, x - 1, rowHeight - 1);
            }
        }
        if (x < viewWidth) {
            bmg.setColor(componentBackground);
            bmg.fillRect(x, 0, viewWidth - x, rowHeight);
        }
        bmg.setClip(originalClip);
        if (showGridLines) {
            bmg.setColor(gridColor);
            bmg.drawLine(leftMargin, rowHeight - 1, x - 1, rowHeight - 1);
        }
        if (focused) {
            if (row == cursorRow) {
                paintGridLines(bmg, Math.min(viewWidth, x));
            }
            int top = (row + scrollRow) * rowHeight;
            g.drawImage(backBuffer, 0, top, viewWidth, top + rowHeight, 0, 0,
                        viewWidth, rowHeight, null);
        } else {
            int top = (row + scrollRow) * rowHeight;
            g.drawImage(backBuffer, 0, top, viewWidth, top + rowHeight, 0, 0,
                        viewWidth, rowHeight, null);
        }
    }

    /**
     * Paints rows in given range
     *
     * @param  bmg       paints list view
     * @param  minIndex  start row to paint
     * @param  maxIndex  end row to paint
     */
    private void paintRowRange(java.awt.Graphics bmg, int minIndex,
                               int maxIndex) {
        int size = rows.size();
        if (maxIndex > size) {
            maxIndex = size;
        }
        for (int i = minIndex; i < maxIndex; i++) {
            paintRow(bmg, i, 0, columns.size());
        }
        if (maxIndex == size) {
            paintEmptyArea(bmg, (scrollRow + maxIndex) * rowHeight);
        }
    }

    /**
     * Paints all currently visible rows
     *
     * @param  bmg  paints list view
     */
    void paintVisibleRows(java.awt.Graphics bmg) {
        paintRowRange(bmg, -scrollRow, -scrollRow + getLastVisibleRow());
    }

    /**
     * Validates a back buffer image and graphics
     *
     * @param  g  foreground graphics object
     */
    private void ensureBackBuffer(java.awt.Graphics g) {
        if (backBuffer == null) {
            backBuffer = createImage(viewWidth, rowHeight);
            backGraphics = backBuffer.getGraphics();
            return;
        }
        if (backBuffer.getWidth(null) != viewWidth ||
            backBuffer.getHeight(null) != rowHeight) {
            backBuffer.flush();
            backBuffer = createImage(viewWidth, rowHeight);
        }
        backGraphics = backBuffer.getGraphics();
    }

    /**
     * Processes mouse event, showing the popup menu on a popup trigger
     *
     * @param  mouseEvent  mouse event to process
     * @see java.awt.event.MouseEvent
     */
    public void processMouseEvent(java.awt.event.MouseEvent mouseEvent) {
        if (mouseEvent.isPopupTrigger() && popupMenu != null) {
            popupMenu.show(this, mouseEvent.getX(), mouseEvent.getY());
            return;
        }
        super.processMouseEvent(mouseEvent);
    }

    /**
     * Removes action listener of the specified type from this component
     *
     * @param  actionListener  listener to remove
     */
    void removeActionListener(java.awt.event.ActionListener actionListener) {
        this.actionListener =
                java.awt.AWTEventMulticaster.remove(this.actionListener,
                                                    actionListener);
    }

    /**
     * Removes adjustment listener of the specified type from this component
     *
     * @param  adjustmentListener  listener to remove
     */
    public void removeAdjustmentListener(java.awt.event.AdjustmentListener adjustmentListener) {
        this.adjustmentListener =
            java.awt.AWTEventMulticaster.remove(this.adjustmentListener,
                                                adjustmentListener);
    }

    /**
     * Removes item listener of the specified type from this component
     *
     * @param  itemListener  listener to remove
     */
    void removeItemListener(java.awt.event.ItemListener itemListener) {
        this.itemListener =
                java.awt.AWTEventMulticaster.remove(this.itemListener,
                                                    itemListener);
    }

    /**
     * Shifts selection, check marks, cursor and scrolling after rows
     * were inserted
     *
     * @param  firstIndex  first inserted row
     * @param  lastIndex   row after the last inserted row
     */
    void onRowsInserted(int firstIndex, int lastIndex) {
        int insertCount = lastIndex - firstIndex;
        if (showCheckBoxes) {
            checkedRows = DataUtils.insertBits(checkedRows, firstIndex,
                                               insertCount);
        }
        selectedRows = DataUtils.insertBits(selectedRows, firstIndex,
                                            insertCount);
        if (firstIndex <= anchorRow) {
            if (anchorRow >= 0) {
                anchorRow += insertCount;
            }
            cursorRow += insertCount;
        }
        // keep the same rows in view when rows are inserted at or above
        // the first visible row and the view already had to scroll
        if (rows.size() - insertCount > getPageRows() &&
            firstIndex <= -scrollRow) {
            scrollRow -= lastIndex - firstIndex;
            scrollRow =
                    Math.max(scrollRow, -(rows.size() - getPageRows()));
        }
    }

    /**
     * Shifts selection, check marks, cursor and scrolling after rows
     * were removed
     *
     * @param  firstIndex  first removed row
     * @param  lastIndex   row after the last removed row
     */
    void onRowsRemoved(int firstIndex, int lastIndex) {
        if (showCheckBoxes) {
            checkedRows = DataUtils.removeBits(checkedRows, firstIndex,
                                               lastIndex);
        }
        if (anchorRow >= firstIndex && anchorRow < lastIndex) {
            anchorRow = -1;
        }
        if (anchorRow >= lastIndex) {
            anchorRow -= lastIndex - firstIndex;
        }
        if (anchorRow < 0) {
            anchorRow = -1;
        }
        if (cursorRow >= lastIndex) {
            cursorRow -= lastIndex - firstIndex;
        } else if (cursorRow >= rows.size()) {
            cursorRow = rows.size() - 1;
        }
        if (cursorRow < 0) {
            cursorRow = 0;
        }
        for (int i = firstIndex; i < lastIndex; i++) {
            if (selectedRows.get(i)) {
                selectedCount--;
            }
        }
        selectedRows = DataUtils.removeBits(selectedRows, firstIndex,
                                            lastIndex);
        if (firstIndex < -scrollRow) {
            scrollRow += lastIndex - firstIndex;
        }
        // keep the scroll position within the remaining rows
        if (scrollRow < 0) {
            if (-scrollRow > rows.size() - getPageRows()) {
                scrollRow = -(rows.size() - getPageRows());
            }
        }
        if (scrollRow > 0) {
            scrollRow = 0;
        }
    }

    /**
     * Scrolls rows given the new value for <code>scrollRow</code>,
     * copying the rows that stay visible and painting the uncovered ones
     *
     * @param  newScrollRow  new value for scrollRow, a negative number
     *                       for normal vertical scrolling
     */
    void scrollRows(int newScrollRow) {
        java.awt.Graphics bmg = getGraphics();
        int visibleRows = getLastVisibleRow();
        if (newScrollRow < scrollRow) {
            int scrollAdjust = scrollRow - newScrollRow;
            int partialRow = hasPartialRow() ? 1 : 0;
            if (scrollAdjust >= visibleRows) {
                scrollRow = newScrollRow;
                paintRowRange(bmg, -scrollRow, -scrollRow + visibleRows);
                return;
            }
            int fullRows = visibleRows - partialRow;
            bmg.copyArea(0, scrollAdjust * rowHeight, viewWidth,
                         (fullRows - scrollAdjust) * rowHeight, 0,
                         -scrollAdjust * rowHeight);
            scrollRow = newScrollRow;
            paintRowRange(bmg, -scrollRow + fullRows - scrollAdjust,
                          -scrollRow + visibleRows);
            int top = (scrollRow + rows.size()) * rowHeight;
            if (top < viewHeight) {
                paintEmptyArea(bmg, top);
            }
        } else if (newScrollRow > scrollRow) {
            int scrollAdjust = newScrollRow - scrollRow;
            hasPartialRow();
            if (scrollAdjust >= visibleRows) {
                scrollRow = newScrollRow;
                paintRowRange(bmg, -scrollRow, -scrollRow + visibleRows);
                return;
            }
            bmg.copyArea(0, 0, viewWidth,
                         (visibleRows - scrollAdjust) * rowHeight, 0,
                         scrollAdjust * rowHeight);
            scrollRow = newScrollRow;
            paintRowRange(bmg, -scrollRow, -scrollRow + scrollAdjust);
        }
    }

    /**
     * Ensure specified row is visible
     *
     * @param  i  row index to make visible
     */
    public void ensureRowVisible(int i) {
        if (i >= -scrollRow && i < -scrollRow + getPageRows()) {
            return;
        }
        int topRow = Math.min(i, rows.size() - getPageRows());
        if (topRow < 0) {
            topRow = 0;
        }
        scrollRows(-topRow);
        if (verticalBar != null) {
            verticalBar.setValue(topRow);
        }
    }

    /**
     * Selects the specified row without firing event
     *
     * @param  index   index to select
     */
    void selectRow(int index) {
        setRowSelected(index, true);
    }

    /**
     * Selects or deselects the specified row, counting selected rows
     *
     * @param  index   index to select or deselect
     * @param  value   whether to select index
     */
    void setRowSelected(int index, boolean value) {
        if (selectedRows.get(index) == value) {
            return;
        }
        if (value) {
            selectedCount++;
            selectedRows.set(index);
        } else {
            selectedCount--;
            selectedRows.clear(index);
        }
        if (selectedCount == 0) {
            anchorRow = -1;
        } else if (selectedCount == 1) {
            anchorRow = value ? index : selectedRows.nextSetBit(0);
        }
        if (index < -scrollRow) {
            return;
        }
        if (index < -scrollRow + getLastVisibleRow()) {
            repaintRow(index);
        }
    }

    /**
     * Selects all indices
     */
    void selectAllRows() {
        for (int i = 0; i < rows.size(); i++) {
            setRowSelected(i, true);
        }
    }

    /**
     * Selects a range of indices
     *
     * @param  first       one end of the range
     * @param  last        other end of the range
     */
    private void selectRange(int first, int last) {
        int startRow;
        int endRow;
        if (first <= last) {
            startRow = first;
            endRow = last;
        } else {
            startRow = last;
            endRow = first;
        }
        for (int i = startRow; i <= endRow; i++) {
            setRowSelected(i, true);
        }
    }

    /**
     * Selects a range of indices and deselects all others
     *
     * @param  first       one end of the range
     * @param  last        other end of the range
     */
    private void setSelectionRange(int first, int last) {
        int startRow;
        int endRow;
        if (first <= last) {
            startRow = first;
            endRow = last;
        } else {
            startRow = last;
            endRow = first;
        }
        for (int i = 0; i < startRow; i++) {
            setRowSelected(i, false);
        }
        for (int i = startRow; i <= endRow; i++) {
            setRowSelected(i, true);
        }
        for (int i = endRow + 1; i < rows.size(); i++) {
            setRowSelected(i, false);
        }
    }

    /**
     * Sets rows marked as checked
     *
     * @param  indices              indices to mark as checked
     * @exception IllegalArgumentException   if the list is null or holds
     *                                       an invalid index
     * @see CheckIcon
     */
    void setCheckedRows(int[] indices) throws IllegalArgumentException {
        clearChecked(false);
        try {
            for (int i = 0; i < indices.length; i++) {
                setRowChecked(indices[i], true);
            }
        } catch (Exception ex) {
            throw new IllegalArgumentException();
        } finally {
            if (getGraphics() != null) {
                paint(getGraphics());
            }
        }
    }

    /**
     * Sets whether to allow drag selection of values
     *
     * @param  dragSelect    drag selection of values
     */
    public void setDragSelect(boolean dragSelect) {
        this.dragSelect = dragSelect;
    }

    /**
     * Takes the menu chart's striping flag (DemoApplet); the rows are painted without stripes.
     *
     * @param  striped  whether rows are striped
     */
    public void setStriped(boolean striped) {
    }

    /**
     * Sets check box column width
     *
     * @param  w  column width
     */
    public static void setCheckWidth(int w) {
        checkWidth = w;
    }

    /**
     * Sets column widths
     *
     * @param  w          width of each column
     * @exception IllegalArgumentException   if the list is null or its
     *                                       length differs from the
     *                                       column count
     */
    void setColumnWidths(int[] w) throws IllegalArgumentException {
        if (w == null || columns.size() != w.length) {
            throw new IllegalArgumentException(xorString(""));
        }
        columnWidths = w;
    }

    /**
     * Sets default text style used for measurement and painting
     *
     * @param  value  default text style
     */
    public static void setDefaultStyle(TextPainter value) {
        defaultStyle = value;
    }

    /**
     * Computes and stores the width of each column and adds padding
     */
    private void computeColumnWidths() {
        columnWidths = new int[columns.size()];
        for (int i = 0; i < columnWidths.length; i++) {
            columnWidths[i] =
                    ((TextStyle) columns.elementAt(i)).measureWidth(getFontMetrics(getFont()),
                                                                    defaultStyle);
            columnWidths[i] += 8;
        }
    }

    /**
     * Sets whether component is enabled
     *
     * @param  enabled  component enable state
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        paintVisibleRows(getGraphics());
    }

    /**
     * Sets grid color
     *
     * @param  value  grid color
     */
    public static void setGridColor(java.awt.Color value) {
        gridColor = value;
    }

    /**
     * Sets proper x which is negative if the columns are scrolled right
     *
     * @param  columnOffset  proper x which is negative if the columns
     *                       are scrolled right
     */
    void setColumnOffset(int columnOffset) {
        this.columnOffset = columnOffset;
    }

    /**
     * Sets number column width
     *
     * @param  w  column width
     */
    public static void setNumberWidth(int w) {
        numberWidth = w;
    }

    /**
     * Sets default padded text style
     *
     * @param  value  default padded text style
     */
    public static void setPaddedStyle(TextPainter value) {
        paddedStyle = value;
    }

    /**
     * Sets the number of rows used for the preferred height, or -1 to
     * use all rows
     *
     * @param  value  number of rows used for the preferred height
     */
    public void setPreferredRows(int value) {
        preferredRows = value;
    }

    /**
     * Sets header background color
     *
     * @param  c  header background color
     */
    public static void setHeaderBackground(java.awt.Color c) {
        headerBackground = c;
    }

    /**
     * Sets default palette
     *
     * @param  value  default palette
     */
    public static void setPalette(BorderBase value) {
        value.setHighlightColor(headerBackground);
        value.setShadowColor(textColor);
        palette = value;
    }

    /**
     * Sets default font
     *
     * @param  font  default font
     */
    public static void setDefaultFont(java.awt.Font font) {
        defaultFont = font;
    }

    /**
     * Sets default text color
     *
     * @param  c  text color
     */
    public static void setTextColor(java.awt.Color c) {
        textColor = c;
    }

    /**
     * Sets the factor applied to the measured row height
     *
     * @param  rowScale  factor applied to the measured row height
     */
    public void setRowScale(double rowScale) {
        this.rowScale = rowScale;
    }

    /**
     * Sets the vector of row data
     *
     * @param  rows  the vector of row data
     */
    void setRows(Vector rows) {
        this.rows = rows;
    }

    /**
     * Replaces the scrollbars this list listens to
     *
     * @param  verticalBar    vertical scrollbar
     * @param  horizontalBar  horizontal scrollbar
     * @see Scrollbar
     */
    void attachScrollbars(Scrollbar verticalBar, Scrollbar horizontalBar) {
        if (this.verticalBar != null) {
            this.verticalBar.removeAdjustmentListener(this);
        }
        if (this.horizontalBar != null) {
            this.horizontalBar.removeAdjustmentListener(this);
        }
        verticalBar.addAdjustmentListener(this);
        horizontalBar.addAdjustmentListener(this);
        this.verticalBar = verticalBar;
        this.horizontalBar = horizontalBar;
    }

    /**
     * Selects the indices marked by the argument
     *
     * @param  indices                     indices to mark as selected
     * @exception IllegalArgumentException   if the list is null or holds
     *                                       an invalid index
     */
    void replaceSelection(int[] indices) throws IllegalArgumentException {
        clearSelection(false);
        try {
            for (int i = 0; i < indices.length; i++) {
                setRowSelected(indices[i], true);
            }
        } catch (Exception ex) {
            throw new IllegalArgumentException();
        } finally {
            paintVisibleRows(getGraphics());
        }
    }

    /**
     * Sets the mode affecting how row selection is performed
     *
     * @param  i   mode affecting how row selection is performed
     * @see #MODE_NONE
     * @see #MODE_SINGLE
     * @see #MODE_MULTIPLE
     * @see #MODE_RANGE
     */
    void setSelectionMode(int i) {
        clearSelection(true);
        selectionMode = i;
        if (i == 1 && rows.size() > 0) {
            selectedRows.set(0);
            anchorRow = 0;
            cursorRow = 0;
            selectedCount = 1;
        } else {
            anchorRow = -1;
            cursorRow = 0;
            selectedCount = 0;
        }
        if (getGraphics() == null) {
            return;
        }
        paint(getGraphics());
    }

    /**
     * Sets whether check boxes are shown
     *
     * @param  value   whether check boxes are shown
     */
    void setCheckBoxesShown(boolean value) {
        showCheckBoxes = value;
    }

    /**
     * Sets whether grid lines are shown when painting
     *
     * @param  value   whether grid lines are shown when painting
     */
    void setGridShown(boolean value) {
        showGridLines = value;
    }

    /**
     * Sets whether row numbers are shown
     *
     * @param  value   whether row numbers are shown
     */
    void setNumbersShown(boolean value) {
        showNumbers = value;
    }

    /**
     * Sets row scrolling
     *
     * @param  scrollRow    row scrolling
     */
    void setScrollRow(int scrollRow) {
        this.scrollRow = scrollRow;
    }

    /**
     * Swaps the selection and check state of two rows
     *
     * @param  from  first row
     * @param  to    second row
     */
    public void accept(int from, int to) {
        if (showCheckBoxes) {
            boolean checkedFrom = checkedRows.get(to);
            if (checkedRows.get(from)) {
                checkedRows.set(to);
            } else {
                checkedRows.clear(to);
            }
            if (checkedFrom) {
                checkedRows.set(from);
            } else {
                checkedRows.clear(from);
            }
        }
        boolean selectedFrom = selectedRows.get(to);
        if (selectedRows.get(from)) {
            selectedRows.set(to);
        } else {
            selectedRows.clear(to);
        }
        if (selectedFrom) {
            selectedRows.set(from);
        } else {
            selectedRows.clear(from);
        }
        if (anchorRow == from) {
            anchorRow = to;
        } else if (anchorRow == to) {
            anchorRow = from;
        }
    }

    /**
     * Unmarks an index as checked
     *
     * @param  index  index to unmark as checked
     * @see CheckIcon
     */
    void uncheckRow(int index) {
        setRowChecked(index, false);
    }

    /**
     * Clears all check marks
     *
     * @param  visibleOnly  whether to repaint the visible rows that
     *                      were checked
     * @see CheckIcon
     */
    void clearChecked(boolean visibleOnly) {
        if (visibleOnly) {
            int min = -scrollRow;
            int max = min + getLastVisibleRow();
            for (int i = min; i < max; i++) {
                if (checkedRows.get(i)) {
                    checkedRows.clear(i);
                    repaintRow(i);
                }
            }
        }
        checkedRows = new java.util.BitSet();
    }

    /**
     * Adjusts horizontal scrollbar
     */
    void updateHorizontalBar() {
        if (horizontalBar == null) {
            return;
        }
        int currentValue = horizontalBar.getValue();
        int visibleWidth = getSize().width;
        int preferredWidth = getPreferredSize().width;
        horizontalBar.setValues(currentValue, visibleWidth, 0, preferredWidth);
        horizontalBar.setBlockIncrement(visibleWidth);
        horizontalBar.setUnitIncrement(50);
    }

    /**
     * Adjusts vertical scrollbar
     */
    void updateVerticalBar() {
        if (verticalBar == null) {
            return;
        }
        int visibleRows = getLastVisibleRow();
        boolean hasPartialRow = hasPartialRow();
        verticalBar.setValues(-scrollRow, visibleRows, 0,
                              rows.size() + (hasPartialRow ? 1 : 0));
        verticalBar.setBlockIncrement(visibleRows -
                                      (hasPartialRow ? 1 : 0));
    }

    /**
     * Decodes an encoded string literal
     *
     * @param value encoded string
     * @return decoded string
     */
    private static String xorString(String value) {
        char chars[] = value.toCharArray();
        for (int i = 0, length = chars.length; i < length; i++) {
            int k;
            switch (i % 5) {
            case 0:
                k = 24;
                break;
            case 1:
                k = 125;
                break;
            case 2:
                k = 116;
                break;
            case 3:
                k = 5;
                break;
            default:
                k = 83;
                break;
            }
            chars[i] = (char) (chars[i] ^ k);
        }
        return new String(chars);
    }
}
