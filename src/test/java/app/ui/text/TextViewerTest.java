package app.ui.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Toolkit;

import org.junit.Test;

// The text view of the admin console's log and message dialogs: a LinkTextCanvas and the TextLayouts it lays out.
public class TextViewerTest {
    private final LinkTextCanvas canvas = new LinkTextCanvas(false, null);

    // text that holds no complete link is shown as it stands
    @Test
    public void textWithoutACompleteLinkIsShown() {
        canvas.appendText("see the log", canvas.getDefaultStyle());
        assertEquals(1, canvas.items.size());
        assertEquals("see the log", ((TextLayout) canvas.items.elementAt(0)).getText());
    }

    // a character past the first 256 is measured like any other
    @Test
    public void aCharacterPastLatin1IsLaidOut() {
        canvas.addLine(new TextLayout("5 \u20ac", canvas.getDefaultStyle()));
        assertEquals(1, canvas.items.size());
    }

    // a last line of one character is laid out: a point over that character is on the text
    @Test
    public void aLastLineOfOneCharacterIsLaidOut() {
        TextLayout layout = new TextLayout("i\nW", canvas.getDefaultStyle());
        canvas.addLine(layout);
        FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(TextCanvas.DEFAULT_FONT);
        assertTrue(layout.contains(metrics.charWidth('W') - 1, metrics.getHeight() + metrics.getMaxAscent() - 1, 0));
    }

    // a width narrower than one character lays out one character a line
    @Test(timeout = 10000)
    public void aWidthNarrowerThanACharacterTakesOneCharacterALine() {
        TextLayout layout = new TextLayout("WW", canvas.getDefaultStyle());
        Dimension size = new Dimension();
        layout.layout(1, size, new Point(0, 0));
        FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(TextCanvas.DEFAULT_FONT);
        assertEquals(metrics.getMaxAscent() + metrics.getHeight() + metrics.getMaxDescent(), size.height);
    }

    // a canvas that sticks to the bottom is shown again after it was hidden, also before it has a scroll panel
    @Test
    public void aHiddenCanvasIsShownAgain() {
        TextCanvas sticky = new TextCanvas(true);
        sticky.setVisible(false);
        sticky.setVisible(true);
        assertTrue(sticky.isVisible());
    }
}
