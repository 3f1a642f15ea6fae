/*
 * Paints a header row of column titles lined up with a CheckList grid, and turns mouse presses
 * into sorting or column resizing. The grid supplies the column widths, left margin and scroll
 * offset. paint, getPreferredSize and mousePressed each work out column edges again from those
 * values, so the header follows the grid's own layout. The columns vector gives the TextStyle at
 * the same index as each width. sortBy reorders the grid's rows vector in place while holding its
 * lock. A resize starts when mousePressed records resizeColumn, continues as mouseDragged writes
 * new widths back to the grid, and ends at mouseReleased.
 */
package app.text.style;

import app.sort.vector.Evaluator3;
import app.sort.vector.FlaggedSortedVector;
import app.text.layout.BorderBase;
import app.text.layout.BoundsClamp;
import app.text.layout.GripIcon;
import app.text.layout.LoweredBevelBorder;
import app.text.layout.RaisedBevelBorder;
import app.text.layout.TextPainter;

import java.awt.Adjustable;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

//*************************************************************************
//* class ChartHeader
//*************************************************************************

/**
 * Column header of a Chart: paints the title of each column style over the grid's columns
 * and follows the grid's horizontal scrolling. A click on a title sorts the rows by that
 * column, a drag on the right edge of a title resizes the column, where enabled.
 */
public class ChartHeader extends Component implements MouseListener,
    MouseMotionListener, AdjustmentListener
{
    // distance in pixels from a column edge within which a press starts a resize
    private static final int EDGE = 3;

    /**
     * Source of column widths, margin and offset, the listener given to the row sort, and the
     * target of setColumnWidths during a resize.
     */
    private CheckList grid;
    /**
     * paint reads one TextStyle for every entry of the grid's widths array, so this must hold at
     * least that many entries.
     */
    private Vector columns;
    private Vector rows;
    private BorderBase border = new RaisedBevelBorder();
    /**
     * Master switches for sorting and resizing; both are false until the package-level setters
     * turn them on.
     */
    private boolean sorting;
    private boolean resizing;
    /**
     * Per-column permissions checked through isSet; null means every column is allowed.
     */
    private boolean[] sortableColumns;
    private boolean[] resizableColumns;
    /**
     * -1 means no column is sorted, so no sort icon is drawn.
     */
    private int sortColumn = -1;
    private boolean ascending;
    /**
     * Created on the first paint of a sorted column and reused afterwards.
     */
    private GripIcon sortIcon;
    /**
     * -1 while no resize drag is running; resizeStart holds the left edge of the column being
     * resized.
     */
    private int resizeColumn = -1;
    private int resizeStart;
    private BoundsClamp resizeClamp;

    /**
     * Registers only the mouse listeners; adjustmentValueChanged runs only if the header is also
     * added to a scrollbar.
     */
    public ChartHeader (CheckList p_grid, Vector p_columns, Vector p_rows)
    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    {
        grid = p_grid;
        columns = p_columns;
        rows = p_rows;
        addMouseListener (this);
        addMouseMotionListener (this);
    }


    public void setRaised (boolean p_raised)
    //++++++++++++++++++++++++++++++++++++++
    {
        // The cast gives the conditional expression the type BorderBase; the repaint shows the new
        // bevel at once.
        border = p_raised ? (BorderBase) new RaisedBevelBorder() : new LoweredBevelBorder();
        repaint();
    }


    void setSorting (boolean p_sorting)
    //+++++++++++++++++++++++++++++++++
    {
        sorting = p_sorting;
    }


    void setResizing (boolean p_resizing)
    //+++++++++++++++++++++++++++++++++++
    {
        resizing = p_resizing;
    }


    /**
     * One flag per column; without them every column may be sorted.
     */
    public void setSortableColumns (boolean[] p_flags)
    //++++++++++++++++++++++++++++++++++++++++++++++++
    {
        sortableColumns = p_flags;
    }


    /**
     * One flag per column; without them every column may be resized.
     */
    public void setResizableColumns (boolean[] p_flags)
    //+++++++++++++++++++++++++++++++++++++++++++++++++
    {
        resizableColumns = p_flags;
    }


    /**
     * Height of the tallest title, wrapped in its column's width.
     */
    public Dimension getPreferredSize()
    //+++++++++++++++++++++++++++++++++
    {
        // measuring the grid also gives its column widths
        Dimension gridSize = grid.getMinimumSize();
        // Read after getMinimumSize so the widths reflect that measurement; indexed below for each
        // column style.
        int[] widths = grid.getColumnWidths();
        FontMetrics metrics = getFontMetrics (getFont());
        int height = metrics.getHeight();

        for (int i=0; i<columns.size(); i++) {
            TextStyle style = (TextStyle) columns.elementAt (i);
            // Subtracting 8 leaves 4 pixels of padding on each side, matching paint's x+4; a
            // 100-pixel column wraps its title in 92 pixels.
            height = Math.max (height,style.measureWrappedHeight (metrics,CheckList.getDefaultStyle(),widths[i]-8));
        }

        Insets insets = border.getBorderInsets();
        // The width comes from the grid so the header spans it; with insets of 2 each and a
        // 15-pixel title this gives 15+2+2+2 = 21.
        return (new Dimension (gridSize.width,height+insets.top+insets.bottom+2));
    }


    public void paint (Graphics p_graphics)
    //+++++++++++++++++++++++++++++++++++++
    {
        int[] widths = grid.getColumnWidths();

        // Until the grid has widths nothing is painted, not even the background.
        if (widths==null)
            return;

        Dimension size = getSize();
        Insets insets = border.getBorderInsets();
        FontMetrics metrics = getFontMetrics (getFont());
        int left = grid.getLeftMargin();
        // Adding the grid's column offset is what shifts the titles in step with horizontal
        // scrolling.
        int x = left+grid.getColumnOffset();
        int height = size.height-insets.top-insets.bottom;

        p_graphics.setColor (getBackground());
        p_graphics.fillRect (0,0,size.width,size.height);

        // The margin left of the first column gets an empty bordered box.
        if (left>0)
            border.paintBorder (p_graphics,0,0,left,size.height);

        // The clip keeps columns scrolled to the left from painting over that margin box.
        p_graphics.clipRect (left,0,size.width-left,size.height);

        for (int i=0; i<widths.length; i++) {
            TextStyle style = (TextStyle) columns.elementAt (i);
            int textWidth = widths[i]-8;

            if (style.getBackgroundColor()!=null) {
                p_graphics.setColor (style.getBackgroundColor());
                p_graphics.fillRect (x,0,widths[i],size.height);
            }

            if (i==sortColumn) {
                if (sortIcon==null)
                    sortIcon = new GripIcon (this);

                // The sorted column gives up ICON_SIZE+4 of text width. For width w the icon
                // starts at x+w-ICON_SIZE-4 and ends 4 pixels before the column edge.
                textWidth -= GripIcon.ICON_SIZE+4;
                sortIcon.paintIcon (p_graphics,ascending,x+4+textWidth+4,insets.top,GripIcon.ICON_SIZE,height);
            }

            FontMetrics styleMetrics = metrics;
            // The font is reset for each column because the previous column may have set its own
            // font.
            p_graphics.setFont (getFont());

            if (style.getFont()!=null) {
                p_graphics.setFont (style.getFont());
                styleMetrics = style.getFontMetrics2();
            }

            p_graphics.setColor ((style.getForegroundColor()!=null) ? style.getForegroundColor() : getForeground());
            TextPainter painter = (style.getLayout()!=null) ? style.getLayout() : CheckList.getDefaultStyle();
            painter.drawString (p_graphics,styleMetrics,style.getText(),x+4,insets.top,textWidth,height);
            // The border is drawn after the text so column edges stay on top.
            border.paintBorder (p_graphics,x,0,widths[i],size.height);
            x += widths[i];
        }
    }


    /**
     * Sorts the rows by a column, ascending first and reversed on the next click. Only rows
     * held in a FlaggedSortedVector and comparing themselves (Evaluator3) can be sorted; the
     * grid keeps selection and check marks on their rows as they move.
     */
    void sortBy (int p_column)
    //++++++++++++++++++++++++
    {
        // Sorting needs a non-empty FlaggedSortedVector whose first row is an Evaluator3. That row
        // serves as the comparator for all rows. Any other case leaves the order and sortColumn
        // unchanged.
        if (!(rows instanceof FlaggedSortedVector) || rows.size()==0 || !(rows.elementAt (0) instanceof Evaluator3))
            return;

        FlaggedSortedVector sortedRows = (FlaggedSortedVector) rows;

        // Holding the vector's lock keeps other code that synchronizes on it from seeing a
        // half-sorted list.
        synchronized (rows) {
            // A new column always starts ascending; clicking the same column again flips the
            // direction, so two clicks on column 2 give true, then false.
            ascending = (p_column!=sortColumn) || !ascending;
            sortColumn = p_column;
            // The grid is set as listener before the sort so it can follow rows as they move.
            sortedRows.setListener (grid);
            sortedRows.setStable (ascending);
            sortedRows.sortAllBy (p_column,(Evaluator3) rows.elementAt (0));
        }

        // Both parts repaint: the grid for the new row order, the header for the moved icon.
        grid.repaint();
        repaint();
    }


    private static boolean isSet (boolean[] p_flags, int p_index)
    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    {
        // Indices past the end of a non-null array are refused: with flags of length 2, column 3
        // gives false.
        return (p_flags==null || (p_index<p_flags.length && p_flags[p_index]));
    }


    public void mousePressed (MouseEvent p_event)
    //+++++++++++++++++++++++++++++++++++++++++++
    {
        int[] widths = grid.getColumnWidths();

        if (widths==null)
            return;

        int x = grid.getLeftMargin()+grid.getColumnOffset();

        for (int i=0; i<widths.length; i++) {
            // From here x is the right edge of column i.
            x += widths[i];

            // The edge test runs before the sort test, so a press within 3 pixels on either side
            // of a resizable edge resizes. For a column spanning 100 to 160, a press at 158
            // resizes it instead of sorting.
            if (resizing && isSet (resizableColumns,i) && Math.abs (p_event.getX()-x)<=EDGE) {
                resizeColumn = i;
                resizeStart = x-widths[i];
                // The dragged edge stays between 8 and 32767 pixels right of the left edge.
                // Dragging that column's edge to 50 gives 108, a width of 8.
                resizeClamp = new BoundsClamp (resizeStart+8,resizeStart+32767,0,0);
                return;
            }

            if (p_event.getX()<x) {
                if (sorting && isSet (sortableColumns,i))
                    sortBy (i);

                return;
            }
        }
    }


    public void mouseDragged (MouseEvent p_event)
    //+++++++++++++++++++++++++++++++++++++++++++
    {
        if (resizeColumn<0)
            return;

        int[] widths = grid.getColumnWidths();
        // Writes into the array the grid returned and then passes it back with setColumnWidths.
        widths[resizeColumn] = resizeClamp.clampX (p_event.getX())-resizeStart;
        grid.setColumnWidths (widths);
        grid.repaint();
        repaint();
    }


    public void mouseReleased (MouseEvent p_event)
    //++++++++++++++++++++++++++++++++++++++++++++
    {
        // A release without any drag leaves the widths unchanged.
        resizeColumn = -1;
    }


    /**
     * Sorting acts on press, so this and the other empty handlers only complete the listener
     * interfaces.
     */
    public void mouseClicked (MouseEvent p_event)
    //+++++++++++++++++++++++++++++++++++++++++++
    {
    }


    public void mouseEntered (MouseEvent p_event)
    //+++++++++++++++++++++++++++++++++++++++++++
    {
    }


    public void mouseExited (MouseEvent p_event)
    //++++++++++++++++++++++++++++++++++++++++++
    {
    }


    public void mouseMoved (MouseEvent p_event)
    //+++++++++++++++++++++++++++++++++++++++++
    {
    }


    /**
     * Follows the grid's horizontal scrolling.
     */
    public void adjustmentValueChanged (AdjustmentEvent p_event)
    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    {
        // Vertical scrolling is ignored because the header shows only columns.
        if (p_event.getAdjustable().getOrientation()==Adjustable.HORIZONTAL)
            repaint();
    }
}
