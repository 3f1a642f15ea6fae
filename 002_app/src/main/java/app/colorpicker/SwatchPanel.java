/*
 * Shows twelve fixed AWT standard colors as a labelled two-by-six grid of swatches and reports a
 * clicked swatch's color to the parent container as an old-style AWT Event. Each swatch is its own
 * BevelPanel field, colored once in the constructor, and the label and grid are placed with
 * absolute bounds. When TreeView.verbose is set, building one also increments the static launch
 * counter shared with HexPanel and WheelPanel, which changes how those classes build and paint.
 */
package app.colorpicker;

import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import app.browser.script.TreeView;

public class SwatchPanel extends Panel
{

    private BevelPanel blueSwatch;
    private BevelPanel cyanSwatch;
    private BevelPanel darkGraySwatch;
    private BevelPanel graySwatch;
    private BevelPanel greenSwatch;
    private BevelPanel lightGraySwatch;
    private BevelPanel magentaSwatch;
    private BevelPanel orangeSwatch;
    private BevelPanel pinkSwatch;
    private BevelPanel redSwatch;
    private BevelPanel whiteSwatch;
    private BevelPanel yellowSwatch;
    /**
     * These constants match the literal sizes the constructor uses: 15-pixel cells come from a 120
     * by 40 grid with 5-pixel gaps, since (120 - 5*5) / 6 = 15.
     */
    public static final int SWATCH_SIZE = 15;
    public static final int GAP = 5;
    public static final int PANEL_WIDTH = 120;
    public static final int PANEL_HEIGHT = 40;


    public SwatchPanel()
    {
        blueSwatch = new BevelPanel();
        cyanSwatch = new BevelPanel();
        darkGraySwatch = new BevelPanel();
        graySwatch = new BevelPanel();
        greenSwatch = new BevelPanel();
        lightGraySwatch = new BevelPanel();
        magentaSwatch = new BevelPanel();
        orangeSwatch = new BevelPanel();
        pinkSwatch = new BevelPanel();
        redSwatch = new BevelPanel();
        whiteSwatch = new BevelPanel();
        yellowSwatch = new BevelPanel();
        // The counter is read into a local here and written back to HexPanel only at the end, and
        // only when verbose is set.
        int j = HexPanel.launchCount;
        Label l = new Label(decode(""));
        setLayout(null);
        Panel p = new Panel();
        p.setSize(120, 40);
        // Two rows of six with 5-pixel gaps, the same grid shape HexPanel uses, so both pickers
        // line up when shown together.
        p.setLayout(new GridLayout(2, 6, 5, 5));
        blueSwatch.setBackground(Color.blue);
        cyanSwatch.setBackground(Color.cyan);
        darkGraySwatch.setBackground(Color.darkGray);
        graySwatch.setBackground(Color.gray);
        greenSwatch.setBackground(Color.green);
        lightGraySwatch.setBackground(Color.lightGray);
        magentaSwatch.setBackground(Color.magenta);
        orangeSwatch.setBackground(Color.orange);
        pinkSwatch.setBackground(Color.pink);
        redSwatch.setBackground(Color.red);
        whiteSwatch.setBackground(Color.white);
        yellowSwatch.setBackground(Color.yellow);
        // The grid fills row by row in add order. The top row runs blue, cyan, dark gray, green,
        // light gray, magenta, and the bottom row runs orange, pink, red, white, yellow, with gray
        // placed last at the bottom right.
        p.add(blueSwatch);
        p.add(cyanSwatch);
        p.add(darkGraySwatch);
        p.add(greenSwatch);
        p.add(lightGraySwatch);
        p.add(magentaSwatch);
        p.add(orangeSwatch);
        p.add(pinkSwatch);
        p.add(redSwatch);
        p.add(whiteSwatch);
        p.add(yellowSwatch);
        p.add(graySwatch);
        // The label takes the top 20 pixels and the grid the next 40, which the 60-pixel panel
        // height fits exactly.
        l.setBounds(0, 0, 120, 20);
        p.setBounds(0, 20, 120, 40);
        add(l);
        add(p);
        setSize(120, 60);
        // After this, any HexPanel built later takes its single-swatch branch and WheelPanel.paint
        // draws nothing, because both compare launchCount with zero.
        if(TreeView.verbose)
        {
            j++;
            HexPanel.launchCount = j;
        }
    }

    public boolean mouseUp(Event evt, int x, int y)
    {
        // Any Panel under the mouse other than this one, a swatch or the grid container, has its
        // background forwarded. Clicks on the label return false and keep propagating in the AWT
        // 1.0 event model.
        if((evt.target instanceof Panel) && (Panel)evt.target != this)
        {
            // Event id 0 with this panel as target and the Color as argument, the same shape
            // HexPanel posts, so a parent can handle both pickers alike.
            Event e = new Event(this, 0, ((Panel)evt.target).getBackground());
            getParent().postEvent(e);
            return true;
        }
        return false;
    }

    /**
     * Standalone demo that places one panel in a 100 by 100 frame.
     */
    public static void main(String args[])
    {
        Frame f = new Frame();
        Panel p = new SwatchPanel();
        p.getSize();
        f.setSize(100, 100);
        f.add(p);
        f.show();
    }
    
    // XORs each character with a repeating five-value key
    private static String decode(String target)
    {
        char[] source = target.toCharArray();
        int lengthInc = source.length;
        int i = 0;
        while (i < lengthInc)
        {
            final char x = source[i];
            final int key;
            // The key cycles with the character position: index 6 uses the case 1 key.
            switch(i % 5) {
                case 0: key = 0x1e; break; // '\036'
                case 1: key = 0x2f; break; // '/'
                case 2: key = 0x7f; break;
                case 3: key = 0x35; break; // '5'
                default: key = 0x24; // '$'
            }
            // XOR with the same key is its own inverse, so applying decode twice restores the
            // input.
            source[i] = (char)(x ^ key);
            i++;
        }

        return new String(source);
    }
    
}
