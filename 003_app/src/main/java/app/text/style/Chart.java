package app.text.style;

import app.text.layout.BorderBase;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.Scrollbar;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

//*************************************************************************
//* class Chart
//*************************************************************************

/**
 * Container of a CheckList grid, its column header and the two scrollbars the grid scrolls
 * with. The grid shows the rows Vector given here, and its item and action events come
 * from this Chart.
 */
public class Chart extends Panel implements ItemSelectable, ItemListener
{
    private Vector rows;
    private CheckList grid;
    private ChartHeader header;
    private Scrollbar verticalBar;
    private Scrollbar horizontalBar;
    private BorderLayout layout;
    private BorderBase borderStyle;
    private StyleListener chartListener;

    public Chart (Vector p_columns, Vector p_rows)
    //++++++++++++++++++++++++++++++++++++++++++++
    {
        rows = p_rows;
        verticalBar = new Scrollbar (Scrollbar.VERTICAL);
        horizontalBar = new Scrollbar (Scrollbar.HORIZONTAL);
        grid = new CheckList (this,verticalBar,horizontalBar,p_columns,p_rows);
        header = new ChartHeader (grid,p_columns,p_rows);
        grid.addAdjustmentListener (header);
        grid.addItemListener (this);
        layout = new BorderLayout();
        setLayout (layout);
        add (BorderLayout.NORTH,header);
        add (BorderLayout.CENTER,grid);
        add (BorderLayout.EAST,verticalBar);
        add (BorderLayout.SOUTH,horizontalBar);
    }


    public CheckList getGrid()
    //++++++++++++++++++++++++
    {
        return (grid);
    }


    public ChartHeader getHeader()
    //++++++++++++++++++++++++++++
    {
        return (header);
    }


    public Vector getRows()
    //+++++++++++++++++++++
    {
        return (rows);
    }


    /**
     * Sets the grid's selection mode, CheckList.MODE_NONE to MODE_RANGE.
     */
    public void setLineStyle (int p_style)
    //++++++++++++++++++++++++++++++++++++
    {
        grid.setSelectionMode (p_style);
    }


    /**
     * Shows the check boxes, with which any number of rows can be marked.
     */
    public void setMultipleSelection (boolean p_multiple)
    //+++++++++++++++++++++++++++++++++++++++++++++++++++
    {
        grid.setCheckBoxesShown (p_multiple);
        header.repaint();
        grid.repaint();
    }


    public void setHorizontalGap (int p_gap)
    //++++++++++++++++++++++++++++++++++++++
    {
        layout.setHgap (p_gap);
        invalidate();
    }


    public void setVerticalGap (int p_gap)
    //++++++++++++++++++++++++++++++++++++
    {
        layout.setVgap (p_gap);
        invalidate();
    }


    public void setColumnResizing (boolean p_resizing)
    //++++++++++++++++++++++++++++++++++++++++++++++++
    {
        header.setResizing (p_resizing);
    }


    public void setColumnSorting (boolean p_sorting)
    //++++++++++++++++++++++++++++++++++++++++++++++
    {
        header.setSorting (p_sorting);
    }


    public void setHeaderVisible (boolean p_visible)
    //++++++++++++++++++++++++++++++++++++++++++++++
    {
        header.setVisible (p_visible);
    }


    public void setBorderStyle (BorderBase p_border)
    //++++++++++++++++++++++++++++++++++++++++++++++
    {
        borderStyle = p_border;
        invalidate();
        repaint();
    }


    public Insets getInsets()
    //+++++++++++++++++++++++
    {
        if (borderStyle==null)
            return (super.getInsets());

        return ((Insets) borderStyle.getBorderInsets().clone());
    }


    /**
     * Measures the grid's row height and column widths before the layout, so that the grid has
     * them when it first paints.
     */
    public void doLayout()
    //++++++++++++++++++++
    {
        grid.getMinimumSize();
        super.doLayout();
    }


    public void paint (Graphics p_graphics)
    //+++++++++++++++++++++++++++++++++++++
    {
        super.paint (p_graphics);

        if (borderStyle!=null)
            borderStyle.paintBorder (p_graphics,0,0,getSize().width,getSize().height);
    }


    /**
     * The menu pops up over the grid, which shows it on the popup trigger.
     */
    public void add (PopupMenu p_popup)
    //+++++++++++++++++++++++++++++++++
    {
        grid.add (p_popup);
    }


    /**
     * Returns the selected row, or -1 if none or more than one is selected.
     */
    public int getSelectedIndex()
    //+++++++++++++++++++++++++++
    {
        return (grid.getSingleSelectedRow());
    }


    /**
     * Tells the grid that p_count rows were inserted into the rows Vector at p_index.
     */
    public void insertRows (int p_index, int p_count)
    //+++++++++++++++++++++++++++++++++++++++++++++++
    {
        grid.onRowsInserted (p_index,p_index+p_count);
        grid.repaint();
    }


    /**
     * Tells the grid that p_count rows were removed from the rows Vector at p_index.
     */
    public void removeRows (int p_index, int p_count)
    //+++++++++++++++++++++++++++++++++++++++++++++++
    {
        grid.onRowsRemoved (p_index,p_index+p_count);
        grid.repaint();
    }


    /**
     * Clears selection and check marks and scrolls back to the first row and column.
     */
    public void reset()
    //+++++++++++++++++
    {
        synchronized (rows) {
            grid.clearChecked (false);
            grid.setScrollRow (0);
            grid.setColumnOffset (0);
            verticalBar.setValue (0);
            horizontalBar.setValue (0);
            grid.setSelectionMode (grid.getSelectionMode());
        }
        header.repaint();
        grid.repaint();
    }


    public void setChartListener (StyleListener p_listener)
    //+++++++++++++++++++++++++++++++++++++++++++++++++++++
    {
        chartListener = p_listener;
    }


    /**
     * Hands each selection change of the grid on to the chart listener.
     */
    public void itemStateChanged (ItemEvent p_event)
    //++++++++++++++++++++++++++++++++++++++++++++++
    {
        if (chartListener!=null)
            chartListener.onSelectionChanged (new SelectionEvent (this,rows.indexOf (p_event.getItem()),p_event.getStateChange()==ItemEvent.SELECTED));
    }


    public Object[] getSelectedObjects()
    //++++++++++++++++++++++++++++++++++
    {
        return (grid.getSelectedValues());
    }


    public void addItemListener (ItemListener p_listener)
    //+++++++++++++++++++++++++++++++++++++++++++++++++++
    {
        grid.addItemListener (p_listener);
    }


    public void removeItemListener (ItemListener p_listener)
    //++++++++++++++++++++++++++++++++++++++++++++++++++++++
    {
        grid.removeItemListener (p_listener);
    }
}
