/*
 * Shows a Chart of two 100-pixel columns over five rows in a frame. It drives the chart's grid and
 * header with pressed mouse events and key events, checking selection, row removal, column sorting
 * and cell fill, plus a date reader and a text layout. showChart builds everything fresh for each
 * test and paints the grid once on the event thread before any click, and close disposes the
 * frame. clickRow takes the grid's minimum height as one row's height and aims at the middle of
 * the row; with 20-pixel rows, row 2 lands at y=50.
 */
package app.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.sort.vector.DataUtils;
import app.sort.vector.FlaggedSortedVector;
import app.text.layout.TextPainter;
import app.text.layout.WrappedTextLayout;
import app.text.style.Chart;
import app.text.style.CheckList;
import app.text.style.CollatedRowData;
import app.text.style.TextStyle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Calendar;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The demo's grid: a Chart over a FlaggedSortedVector of rows, as DemoApplet.buildGridDemo builds it.
public class DemoAppletTest {
    private Frame frame;
    private Vector rows;
    private Chart chart;

    @Before
    public void showChart() throws Exception {
        Vector styles = new Vector();
        for (int i = 0; i < 2; i++) {
            TextStyle style = new TextStyle("", new TextPainter(1, 4), new TextPainter(1, 4));
            style.setFixedSize(100);
            styles.addElement(style);
        }
        // The chart and the test share this vector. The test changes it directly and then tells
        // the chart which rows changed.
        rows = new FlaggedSortedVector();
        String[] names = {"delta", "bravo", "echo", "alpha", "charlie"};
        for (int i = 0; i < names.length; i++) {
            rows.addElement(new CollatedRowData(new String[]{names[i], String.valueOf(i)}));
        }
        chart = new Chart(styles, rows);
        chart.setColumnSorting(true);
        chart.setLineStyle(CheckList.MODE_MULTIPLE);
        frame = new Frame();
        frame.add(BorderLayout.CENTER, chart);
        frame.setSize(400, 300);
        frame.setVisible(true);
        // the grid paints its rows once before it takes clicks
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                chart.getGrid().paint(chart.getGrid().getGraphics());
            }
        });
    }

    @After
    public void close() {
        frame.dispose();
    }

    private void press(final Component target, final int x, final int y, final int modifiers) throws Exception {
        // invokeAndWait delivers the press on the event thread and returns only once the grid has
        // handled it.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_PRESSED, 0, modifiers, x, y, 1, false));
            }
        });
    }

    private void clickRow(int row, int modifiers) throws Exception {
        int height = chart.getGrid().getMinimumSize().height;
        press(chart.getGrid(), 50, row * height + height / 2, modifiers);
    }

    @Test
    public void selectRemoveAndSortThroughTheGrid() throws Exception {
        clickRow(2, 0);
        assertEquals(2, chart.getSelectedIndex());
        // The row object is kept so the test can check that the selection follows the object, not
        // the index.
        Object echo = rows.elementAt(2);
        assertSame(echo, chart.getSelectedObjects()[0]);

        // The removal and the chart's notice happen while the vector's lock is held, so any code
        // that also locks rows sees both steps or neither.
        synchronized (rows) {
            rows.removeElementAt(0);
            chart.removeRows(0, 1);
        }
        // Removing a row above the selection moves the selected index from 2 to 1.
        assertEquals(1, chart.getSelectedIndex());

        // a click on the first title sorts by the first column; the selection stays on its row
        press(chart.getHeader(), 50, 5, 0);
        String[] sorted = {"alpha", "bravo", "charlie", "echo"};
        for (int i = 0; i < sorted.length; i++) {
            assertEquals(sorted[i], ((CollatedRowData) rows.elementAt(i)).getValues()[0]);
        }
        // After sorting, echo is fourth, so the selection must now be index 3.
        assertEquals(3, chart.getSelectedIndex());
        assertSame(echo, chart.getSelectedObjects()[0]);
    }

    // the selected row is the one left selected after a Ctrl-click deselects the other; a plain click then
    // selects only the clicked row
    @Test
    public void oneRowLeftSelectedIsTheSelectedIndex() throws Exception {
        clickRow(1, InputEvent.CTRL_MASK);
        clickRow(3, InputEvent.CTRL_MASK);
        // Two rows are selected, so there is no single selected index and -1 is reported.
        assertEquals(-1, chart.getSelectedIndex());
        clickRow(3, InputEvent.CTRL_MASK);
        // The second Ctrl-click on row 3 deselects it, leaving row 1 as the only selection.
        assertEquals(1, chart.getSelectedIndex());
        clickRow(0, 0);
        assertEquals(0, chart.getSelectedIndex());
    }

    // a plain row's cells are filled with its background colours (the text takes its foreground colours)
    @Test
    public void aPlainRowIsFilledWithItsBackgroundColours() throws Exception {
        // This row paints red text on yellow. It is appended as the sixth row and announced to the
        // chart with insertRows.
        rows.addElement(new CollatedRowData(new String[]{"", ""}) {
            public Color[] getForegroundColors() { return new Color[]{Color.red, Color.red}; }
            public Color[] getBackgroundColors() { return new Color[]{Color.yellow, Color.yellow}; }
        });
        chart.insertRows(5, 1);
        final BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                chart.getGrid().paint(image.getGraphics());
            }
        });
        int height = chart.getGrid().getMinimumSize().height;
        // The row's text is empty, so at x=50 in the middle of the sixth row only the background
        // fill can colour the pixel.
        assertEquals(Color.yellow.getRGB(), image.getRGB(50, 5 * height + height / 2));
    }

    // Space on an empty list with check boxes shown paints no row
    @Test
    public void spaceOnAnEmptyCheckedListPaintsNoRow() {
        Chart empty = new Chart(new Vector(), new Vector());
        empty.setMultipleSelection(true);
        CheckList grid = empty.getGrid();
        // Space on a chart with no rows must neither select nor paint anything.
        grid.keyPressed(new KeyEvent(grid, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' '));
        assertEquals(-1, empty.getSelectedIndex());
    }

    // Down before the grid's first paint selects the cursor row; paint draws the rows later
    @Test
    public void downBeforeTheFirstPaintSelectsTheCursorRow() {
        Vector styles = new Vector();
        styles.addElement(new TextStyle("", new TextPainter(1, 4), new TextPainter(1, 4)));
        // A second chart over the same rows that is never shown or painted.
        Chart unpainted = new Chart(styles, rows);
        CheckList grid = unpainted.getGrid();
        grid.keyPressed(new KeyEvent(grid, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
        assertEquals(0, unpainted.getSelectedIndex());
    }

    // a date is read within its month's days
    @Test
    public void aDateIsReadWithinItsMonth() {
        Calendar date = DataUtils.parseDate("12/31/2023");
        assertEquals(31, date.get(Calendar.DAY_OF_MONTH));
        // The second date names a day that February lacks, so the reader must return null rather
        // than a date that has spilled into March.
        assertNull(DataUtils.parseDate("30.02.2024"));
    }

    // a cell's text breaks at each newline, also where a space stands before it
    @Test
    public void aNewlineAfterASpaceStillBreaksTheLine() {
        Graphics g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics();
        FontMetrics metrics = g.getFontMetrics(new Font("Dialog", Font.PLAIN, 12));
        WrappedTextLayout layout = new WrappedTextLayout(1, 4);
        layout.drawString(g, metrics, "Total \nsales", 0, 0, 1000, 100);
        // getLineHeight gives the height of the whole drawn block: two lines for one newline, and
        // three when an empty line lies between.
        assertEquals(2 * metrics.getHeight(), layout.getLineHeight());
        layout.drawString(g, metrics, "Total \n\nsales", 0, 0, 1000, 100);
        assertEquals(3 * metrics.getHeight(), layout.getLineHeight());
    }
}
