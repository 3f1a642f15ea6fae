package app.demo;

import app.text.style.CheckList;
import app.text.style.SimpleRowData;

import java.awt.Color;

// A row painted in the grid's header colours instead of the column colours (CheckList fills a cell with
// the row's foreground colours and writes its text in the background ones).
class ChartRowHeader extends SimpleRowData {
    private final Color[] foregrounds;
    private final Color[] backgrounds;
    ChartRowHeader(String[] values) {
        super(values);
        foregrounds = new Color[values.length];
        backgrounds = new Color[values.length];
        for (int i = 0; i < values.length; i++) {
            foregrounds[i] = CheckList.getHeaderBackground();
            backgrounds[i] = CheckList.getTextColor();
        }
    }
    public Color[] getForegroundColors() { return foregrounds; }
    public Color[] getBackgroundColors() { return backgrounds; }
}
