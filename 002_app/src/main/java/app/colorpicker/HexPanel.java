/*
 * Shows a labelled two-by-six grid of swatches that setNextColor recolors in turn, and reports a
 * clicked swatch's color to the parent container as an old-style AWT Event. All instances share
 * one static list of twelve swatch panels. The first constructor call with launchCount at zero
 * creates twelve white swatches and sets initialized, and later calls reattach those same swatch
 * objects to their own grid. When launchCount is nonzero, the constructor takes a short branch
 * instead.
 */
package app.colorpicker;

import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Vector;

public class HexPanel extends Panel
{

    /**
     * Static, so every HexPanel shows and recolors the same swatch objects; the list is filled
     * once, by the first constructor call that takes the creation branch.
     */
    static Vector swatches = new Vector();
    /**
     * Position of the swatch the next setNextColor call recolors; it is shared across instances
     * and wraps back to 0 before use.
     */
    static int nextIndex = 0;
    /**
     * Set once the twelve shared swatches exist, so later constructors reuse them instead of
     * appending more to the list.
     */
    static boolean initialized = false;
    /**
     * SwatchPanel increments this counter. Any nonzero value sends this constructor into the
     * single-swatch branch and makes WheelPanel.paint skip its drawing.
     */
    public static int launchCount;
    
    public HexPanel()
    {
        int j = launchCount;
        
        Label customSwatchesLabel = new Label(decode(""));
        
        // With no layout manager, the label and the grid keep the absolute bounds set further
        // down.
        setLayout(null);
        Panel swatchPanel = new Panel();
        // Two rows of six with 5-pixel gaps: inside the 120 by 40 bounds given later, each cell is
        // (120 - 5*5) / 6 = 15 pixels wide and (40 - 5) / 2 = 17 pixels high.
        swatchPanel.setLayout(new GridLayout(2, 6, 5, 5));
        boolean flag = initialized;
        if(j == 0) {
            // An AWT component has only one parent at a time, so reattaching the shared swatches
            // moves them out of any earlier HexPanel's grid.
            if(!flag) {
                int i = 0;
                // Runs until twelve white swatches are both stored in the shared list and placed
                // in the grid, then marks the list as built.
                do {
                    if(i >= 12) {
                        initialized = true;
                        break;
                    }
                    BevelPanel p = new BevelPanel();
                    p.setBackground(Color.white);
                    swatches.addElement(p);
                    swatchPanel.add(p);
                    i++;
                } while(j == 0 || j == 0);
            } else {
                // The shared swatches already exist, so they are reused
                for(int k = 0; k < 12; k++)
                    swatchPanel.add((BevelPanel)swatches.elementAt(k));
            }
        } else {
            // Only a single shared swatch is added and the layout is left unfinished
            swatchPanel.add((BevelPanel)swatches.elementAt(flag ? 1 : 0));
            return;
        }
        
        // The label takes the top 20 pixels and the grid the next 40, so the 65-pixel height
        // leaves 5 pixels below the grid.
        customSwatchesLabel.setBounds(0, 0, 120, 20);
        swatchPanel.setBounds(0, 20, 120, 40);
        add(customSwatchesLabel);
        add(swatchPanel);
        setSize(120, 65);
    }

    public void setNextColor(Color newColor)
    {
        // Wrapping before the lookup makes the thirteenth call recolor swatch 0 again: after
        // twelve calls nextIndex is 12, is reset, and the color lands on index 0. This needs the
        // shared list to hold twelve swatches, which an earlier constructor call with launchCount
        // zero provides.
        if(nextIndex >= 12)
            nextIndex = 0;
        ((Panel)swatches.elementAt(nextIndex)).setBackground(newColor);
        nextIndex++;
        validate();
    }

    public boolean mouseUp(Event evt, int x, int y)
    {
        // A Panel other than this one, such as a swatch or the grid holding them, has its
        // background forwarded. Other targets return false, so in the AWT 1.0 model the event
        // keeps propagating.
        if((evt.target instanceof Panel) && evt.target != this)
        {
            // The parent receives an Event whose target is this panel, whose id is 0 and whose
            // argument is the Color, so it can tell which picker sent the color.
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
        Panel p = new HexPanel();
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
            // The key cycles with the character position: index 7 uses the case 2 key and index 10
            // the case 0 key.
            switch(i % 5) {
                case 0: key = 0x4; break;
                case 1: key = 0x4B; break;
                case 2: key = 0x43; break;
                case 3: key = 0x9; break;
                default: key = 0x20;
            }
            // XOR with the same key is its own inverse, so applying decode twice returns the input
            // unchanged.
            source[i] = (char)(x ^ key);
            i++;
        }

        return new String(source);
    }

}
