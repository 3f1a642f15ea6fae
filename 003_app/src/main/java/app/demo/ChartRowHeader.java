/*
 * Builds one foreground and one background colour per value in the constructor and returns those
 * same arrays from the getters on every call.
 */
package app.demo;

import app.text.style.CheckList;
import app.text.style.SimpleRowData;

import java.awt.Color;

// A row painted in the grid's header colours instead of the column colours.
class ChartRowHeader extends SimpleRowData {
    private final Color[] foregrounds;
    private final Color[] backgrounds;
    ChartRowHeader(String[] values) {
        super(values);
        foregrounds = new Color[values.length];
        backgrounds = new Color[values.length];
        // The colours are read once, here, so rows already built keep the colours CheckList gave
        // at that time.
        for (int i = 0; i < values.length; i++) {
            foregrounds[i] = CheckList.getTextColor();
            backgrounds[i] = CheckList.getHeaderBackground();
        }
    }
    /**
     * Returns the array itself, so writing into it recolours this row.
     */
    public Color[] getForegroundColors() { return foregrounds; }
    public Color[] getBackgroundColors() { return backgrounds; }
}
