/*
 * Turns a target point into synthetic arrow-key presses that go straight to a KeyListener.
 * navigateTo compares the point with the rectangle's edges and stores a horizontal sign, a
 * vertical sign and the modifiers in fields, then calls dispatchArrowKey, which reads those
 * fields. Calling dispatchArrowKey on its own repeats the last directions, and before any
 * navigateTo both signs are 0, so it sends nothing.
 */
package app.sort.vector;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Date;

public class KeyNavigator {
    private KeyListener keyListener;
    private Rectangle bounds;
    private Component component;
    private int horizontalSign;
    private int verticalSign;
    private int modifiers;
    public KeyNavigator(Rectangle bounds, Component comp, KeyListener keyListener) {
        this.bounds = bounds;
        this.component = comp;
        this.keyListener = keyListener;
    }
    // Sends arrow keys towards a point outside the bounds; returns false when the point lies inside.
    public boolean navigateTo(int x, int y, int modifiers) {
        boolean differed = true;
        double deltaH = 0;
        double deltaV = 0;
        this.modifiers = modifiers;
        // The right and bottom edges are bounds.x + width and bounds.y + height, and a coordinate
        // on or between the edges of an axis gives that axis sign 0.
        if(x > bounds.x + bounds.width){horizontalSign = 1;deltaH = x - (bounds.x + bounds.width);}
        else if(x < bounds.x){horizontalSign = -1;deltaH = bounds.x - x;}else horizontalSign = 0;if(y > bounds.y + bounds.height){verticalSign = 1;deltaV = y - (bounds.y + bounds.height);}else if(y < bounds.y){verticalSign = -1;deltaV = bounds.y - y;}else verticalSign = 0;
        if(horizontalSign == 0 && verticalSign == 0){return false;}
        int dist = (int) (Math.sqrt((deltaH * deltaH) + (deltaV * deltaV)));
        dispatchArrowKey();
        return differed;
    }
    /**
     * Sends at most one horizontal and then one vertical KEY_PRESSED event, so a point right of
     * and above the bounds yields RIGHT and then UP.
     */
    public void dispatchArrowKey() {
        int code = 0;
        code = horizontalSign > 0 ? KeyEvent.VK_RIGHT : horizontalSign < 0 ? KeyEvent.VK_LEFT : 0;
        if (code != 0) {
            keyListener.keyPressed(new KeyEvent(component, KeyEvent.KEY_PRESSED, new Date().getTime(), modifiers, code));
        }
        code = verticalSign > 0 ? KeyEvent.VK_DOWN : verticalSign < 0 ? KeyEvent.VK_UP : 0;
        if (code != 0) {
            keyListener.keyPressed(new KeyEvent(component, KeyEvent.KEY_PRESSED, new Date().getTime(), modifiers, code));
        }
    }
}
