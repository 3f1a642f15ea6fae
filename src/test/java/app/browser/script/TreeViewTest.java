/*
 * Tests the TreeView applet as a page script drives it: items are added, expanded, pruned and
 * removed by name, then checked through query methods and through painted pixels. Setup runs init,
 * show and start on the AWT event thread, and every test body goes through onScreen so tree
 * changes and painting happen there too. paintedRows and iconColour paint the tree's panel into an
 * off-screen image and split it into bands of state.itemHeight. The tests read package-level
 * fields of the tree state and nodes, so they sit in the same package.
 */
package app.browser.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stub.browser.AppletViewer;

public class TreeViewTest {

    // every item needs an icon while the state's wrap is on; the file need not exist
    static final String ICON = "fitem.gif";

    TreeView tree;
    Frame frame;

    // joins the applet as the stand-in browser does: its stub, a Frame, init, show, start
    @Before
    public void open() throws Exception {
        tree = new TreeView();
        tree.setStub(new AppletViewer(tree, new String[0]));
        frame = new Frame("TreeViewTest");
        frame.add(tree);
        frame.setSize(320, 240);
        // invokeAndWait blocks until the applet is shown, so each test starts with a live tree.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                tree.init();
                frame.setVisible(true);
                tree.start();
            }
        });
    }

    @After
    public void close() throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                // Disposing the frame on the event thread lets the next test build a fresh frame
                // and tree.
                frame.dispose();
            }
        });
    }

    private void onScreen(Runnable job) throws Exception {
        // If the Runnable throws, invokeAndWait reports it as an InvocationTargetException, so a
        // failed assertion inside a test body still fails the test.
        EventQueue.invokeAndWait(job);
    }

    // rows holding dark (text) pixels when the tree paints into an image
    private int paintedRows() {
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 320, 200);
        // Painting the panel straight into an image makes the result independent of the screen.
        tree.state.panel.paint(g);
        int rows = 0;
        // Only full bands of itemHeight within 200 pixels are checked; with an item height of 20
        // that is 10 bands.
        for (int row = 0; row < 200 / tree.state.itemHeight; row++) {
            boolean text = false;
            for (int y = row * tree.state.itemHeight; y < (row + 1) * tree.state.itemHeight && !text; y++) {
                for (int x = 0; x < 320 && !text; x++) {
                    text = (image.getRGB(x, y) & 0xffffff) == 0;
                }
            }
            if (text) {
                // This returns the index+1 of the last band holding a pure black pixel, not a
                // count of bands, so text in bands 0 to 3 gives 4 even if one of them were blank.
                rows = row + 1;
            }
        }
        return rows;
    }

    // the first icon colour (red, blue or green) met across the middle of a row, -1 for none
    private int iconColour(int row) {
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        tree.state.panel.paint(image.getGraphics());
        for (int x = 0; x < 320; x++) {
            // Samples one horizontal line through the middle of the band; only exact red, blue or
            // green pixels count.
            int rgb = image.getRGB(x, row * tree.state.itemHeight + tree.state.itemHeight / 2) & 0xffffff;
            if (rgb == 0xff0000 || rgb == 0x0000ff || rgb == 0x00ff00) {
                return rgb;
            }
        }
        return -1;
    }

    @Test
    public void pageScriptBuildsQueriesAndPaintsTheTree() throws Exception {
        onScreen(new Runnable() {
            public void run() {
                tree.addItemWithIcon(null, "home", "Home", "home.html", ICON, ICON);
                tree.addGroupItemWithIcon("home", "news", "News", "news.html", ICON, ICON);
                tree.addGroupItemWithIcon("news", "help", "Help", "help.html", ICON, ICON);
                tree.addItemWithIcon("news", "sport", "Sport", "sport.html", ICON, ICON);
                tree.expandItem("news");

                assertEquals("News", tree.getItemLabel("news"));
                // Query methods that name a related item return that item's target string, here
                // the parent's "news.html".
                assertEquals("news.html", tree.getParentName("sport"));
                assertEquals(1, tree.getItemDepth("sport"));
                assertTrue(tree.hasChildren("news"));
                assertEquals(1, tree.findNode("news").getDepth()); // its following sibling "help" is no descendant
                assertEquals("help.html", tree.getNextSiblingName("news"));
                // Expanded, the tree shows four rows; collapsing news hides sport and leaves
                // three.
                assertEquals(4, paintedRows());
                tree.collapseItem("news");
                assertEquals(3, paintedRows());
                tree.expandItem("news");

                tree.removeItem("sport", true);
                // After removal the queries answer null, -1 or false instead of throwing.
                assertNull(tree.getItemLabel("sport"));
                assertFalse(tree.hasChildren("news"));
                assertEquals(-1, tree.getItemDepth("sport"));
                assertFalse(tree.isItemEnabled("sport"));
                assertEquals(3, paintedRows());
            }
        });
    }

    @Test
    public void deleteItemTakesOutOnlyThatItem() throws Exception {
        onScreen(new Runnable() {
            public void run() {
                tree.addItemWithIcon(null, "a", "A", "a.html", ICON, ICON);
                tree.addGroupItemWithIcon("a", "b", "B", "b.html", ICON, ICON);
                tree.addGroupItemWithIcon("b", "c", "C", "c.html", ICON, ICON);

                tree.deleteItem("b");
                // Deleting b moves its group item c up to b's place after a.
                assertEquals("c.html", tree.getNextSiblingName("a"));
                tree.deleteItem("a");
                assertEquals("c", tree.getPreviousItemName(null));
                // Only c remains, so one row is painted.
                assertEquals(1, paintedRows());
            }
        });
    }

    // icons 0, 1 and 2 of the image list stand for loaded red, blue and green files
    @Test
    public void rowIconFollowsExpandCollapseAndNewIcons() throws Exception {
        onScreen(new Runnable() {
            public void run() {
                int[] colours = {0xff0000, 0x0000ff, 0x00ff00};
                for (int i = 0; i < colours.length; i++) {
                    BufferedImage icon = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
                    Graphics g = icon.getGraphics();
                    g.setColor(new Color(colours[i]));
                    g.fillRect(0, 0, 16, 16);
                    // The cache gets the icons in order, so the names "0", "1" and "2" below refer
                    // to red, blue and green.
                    tree.state.cache.addElement(icon);
                }
                tree.addItemWithIcon(null, "r", "R", "r.html", "0", "1");
                tree.addItemWithIcon("r", "a", "A", "a.html", "0", "1");
                tree.addItemWithIcon("a", "b", "B", "b.html", "0", "1");
                // Row 1 holds a: collapsed it shows the blue icon "1", and expanded it shows the
                // red icon "0".
                assertEquals(0x0000ff, iconColour(1));
                tree.expandItem("a");
                assertEquals(0xff0000, iconColour(1));
                tree.collapseItem("a");
                assertEquals(0x0000ff, iconColour(1));
                tree.setItemBounds("a", "2");
                // setItemBounds replaces the icon name, so the row turns green.
                assertEquals(0x00ff00, iconColour(1));
            }
        });
    }

    // pruneItems moves the selected item up after its parent; its children come first, then its following siblings
    @Test
    public void pruneItemsKeepsChildrenAndFollowingSiblings() throws Exception {
        onScreen(new Runnable() {
            public void run() {
                tree.addItemWithIcon(null, "r", "R", "r.html", ICON, ICON);
                tree.addItemWithIcon("r", "a", "A", "a.html", ICON, ICON);
                tree.addGroupItemWithIcon("a", "b", "B", "b.html", ICON, ICON);
                tree.addItemWithIcon("b", "b1", "B1", "b1.html", ICON, ICON);
                tree.addGroupItemWithIcon("r", "c", "C", "c.html", ICON, ICON);
                tree.addItemWithIcon("c", "d", "D", "d.html", ICON, ICON);
                tree.addItemWithIcon("d", "d1", "D1", "d1.html", ICON, ICON);
                tree.addItemWithIcon("d", "d2", "D2", "d2.html", ICON, ICON);
                tree.addGroupItemWithIcon("d", "e", "E", "e.html", ICON, ICON);
                tree.addGroupItemWithIcon("e", "f", "F", "f.html", ICON, ICON);

                tree.selectItem("b", false);
                tree.pruneItems();
                assertTrue(tree.hasChildren("b"));
                assertEquals("b.html", tree.getNextSiblingName("r"));
                assertEquals("c.html", tree.getNextSiblingName("b"));
                // The backward link is checked as well as the forward order.
                assertEquals(tree.findNode("b"), tree.findNode("c").prevSibling);

                tree.selectItem("d", false);
                tree.pruneItems();
                assertFalse(tree.hasChildren("c"));
                assertEquals("d.html", tree.getParentName("f"));
                assertEquals("e.html", tree.getNextSiblingName("d2"));
                assertEquals(tree.findNode("d2"), tree.findNode("e").prevSibling);
                // All ten items remain and are painted.
                assertEquals(10, paintedRows());
            }
        });
    }

    // without expander boxes an ancestor's guide line stands at that ancestor's indent, in the rows below it
    @Test
    public void ancestorGuideLinesStandAtTheAncestorsIndent() throws Exception {
        onScreen(new Runnable() {
            public void run() {
                tree.addItemWithIcon(null, "r", "R", "r.html", ICON, ICON);
                tree.addGroupItemWithIcon("r", "r2", "R2", "r2.html", ICON, ICON);
                tree.addItemWithIcon("r", "a", "A", "a.html", ICON, ICON);
                tree.addGroupItemWithIcon("a", "a2", "A2", "a2.html", ICON, ICON);
                tree.addItemWithIcon("a", "b", "B", "b.html", ICON, ICON);
                tree.expandItem("r");
                tree.expandItem("a");
                BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
                tree.state.panel.paint(image.getGraphics());
                // Samples the top pixel line of the third row band, where b stands.
                int rowOfB = 2 * tree.state.itemHeight;
                assertEquals(tree.state.shadow.getRGB(), image.getRGB(tree.findNode("a").getIndentX(), rowOfB));
                assertEquals(tree.state.shadow.getRGB(), image.getRGB(tree.findNode("r").getIndentX(), rowOfB));
            }
        });
    }

    @Test
    public void removingTheFocusedItemsParentMovesTheFocus() throws Exception {
        onScreen(new Runnable() {
            public void run() {
                tree.addItemWithIcon(null, "r", "R", "r.html", ICON, ICON);
                tree.addItemWithIcon("r", "a", "A", "a.html", ICON, ICON);
                tree.addItemWithIcon("a", "b", "B", "b.html", ICON, ICON);
                tree.selectItem("b", false);
                // Removing a also removes b, so the selection moves up to r, reported by its
                // target.
                tree.removeItem("a", true);
                assertEquals("r.html", tree.getSelectedItemName());
            }
        });
    }

    // an item with no target (null from the page script); the options string, the last argument, holds its flags
    @Test
    public void childItemsReadTheirFlagsFromTheOptionsNotTheTarget() throws Exception {
        onScreen(new Runnable() {
            public void run() {
                tree.addItemWithIcon(null, "r", "R", null, ICON, ICON);
                tree.addChildItemWithPath("a", "A", null, ICON, ICON);
                assertEquals("A", tree.getItemLabel("a"));
                // The child row is painted under r, giving two rows.
                assertEquals(2, paintedRows());
            }
        });
    }
}
