/*
 * Supplies a row's string values with arrays of foreground and background colors.
 */
package app.text.style;

import java.awt.Color;

public abstract interface RowData
{
    public abstract Color[] getForegroundColors();

    public abstract Color[] getBackgroundColors();

    public abstract String[] getValues();
}
