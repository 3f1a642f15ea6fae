/*
 * Exercises a colour chooser panel, two dialogs, a toolbar panel, a constraint layout, an id
 * generator and a text label and wrapper. Each test builds its object directly and drives it with
 * synthetic AWT events rather than real input. The dialog tests share collect, which gathers a
 * dialog's text fields and buttons so the tests can take button 0 as OK and fields 0 and 1 as user
 * and password. Modal cases call the blocking method on the test thread and answer from a second
 * thread that waits until the dialog shows. Those tests carry timeouts, so a dialog that never
 * closes fails instead of hanging.
 */
package app.colorpicker;

import static org.junit.Assert.*;

import app.colors.ConfirmDialog;
import app.colors.LoginDialog;
import app.colors.TextLabel;
import app.colors.TextWrapper;
import app.config.WrappedLabel;
import app.ui.controls.ControlPanel;
import app.ui.controls.ImageButton;
import app.ui.controls.LabeledField;
import app.ui.controls.ToolBarHost;
import app.util.id.IdGenerator;
import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Vector;
import org.junit.Test;
import ui.layout.Bounds;
import ui.layout.ConstraintLayout;

/** The colour chooser, the app.colors dialogs, the toolbar library, ConstraintLayout and IdGenerator (002). */
public class ColorChooserTest {

  @Test
  public void aColourPickedOnTheWheelReachesTheFieldsAndThePreview() {
    ColorChooserPanel p = new ColorChooserPanel();
    // The test expects a hue of x/150, so a release at x=100 should give a hue near 0.667. The
    // 0.02 tolerance absorbs rounding on the way through RGB and back.
    p.wheel.mouseUp(new Event(p.wheel, Event.MOUSE_UP, null), 100, 30);
    Color c = p.current;
    float[] hsb = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
    assertEquals(100 / 150f, hsb[0], 0.02f);
    assertEquals(c, p.preview.getBackground());
    assertEquals(String.valueOf(c.getRed()), p.rgbPanel.firstField.getText());
    assertEquals(String.valueOf(c.getGreen()), p.rgbPanel.secondField.getText());
    assertEquals(String.valueOf(c.getBlue()), p.rgbPanel.thirdField.getText());
    // The HSB fields must hold each float component scaled to 0..255 and truncated; a hue of 0.5,
    // for example, would read 127.
    assertEquals(String.valueOf((int) (hsb[0] * 255)), p.hsbPanel.firstField.getText());
    assertEquals(String.valueOf((int) (hsb[1] * 255)), p.hsbPanel.secondField.getText());
  }

  @Test
  public void aSliderReleasedBeyondItsEndsKeepsBrightnessInRange() {
    ColorChooserPanel p = new ColorChooserPanel();
    // y=200 lies beyond one end of the slider and y=-20 beyond the other, so brightness must come
    // back clamped to 1 and 0 rather than overshooting.
    p.slider.mouseUp(new Event(p.slider, Event.MOUSE_UP, null), 5, 200);
    assertEquals(1f, p.slider.getBrightness(), 0.01f);
    p.slider.mouseUp(new Event(p.slider, Event.MOUSE_UP, null), 5, -20);
    assertEquals(0f, p.slider.getBrightness(), 0.01f);
  }

  @Test
  public void loginDialogRefusesOkWhileAFieldIsEmpty() {
    // Built non-modal, so show() returns at once and the test can keep working on the same thread.
    LoginDialog d = new LoginDialog(new Frame(), "", false);
    d.show();
    Vector fields = new Vector(), buttons = new Vector();
    collect(d, fields, buttons);
    Button ok = (Button) buttons.elementAt(0);
    ((TextField) fields.elementAt(0)).setText("user");
    // With only the user name filled, OK must leave the dialog displayable. Only once the password
    // is also set does OK dispose it and expose both values.
    d.actionPerformed(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, ""));
    assertTrue(d.isDisplayable());
    ((TextField) fields.elementAt(1)).setText("secret");
    d.actionPerformed(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, ""));
    assertFalse(d.isDisplayable());
    assertEquals("user", d.getUsername());
    assertEquals("secret", d.getPassword());
  }

  // a confirm dialog answered OK once and then closed by its window answers false
  @Test(timeout = 10000)
  public void aConfirmDialogClosedAfterAnEarlierOkAnswersFalse() {
    final ConfirmDialog d = new ConfirmDialog(new Frame(), true);
    Vector fields = new Vector(), buttons = new Vector();
    collect(d, fields, buttons);
    // OK is pressed before the dialog is ever shown, which records an earlier yes. The later
    // confirm must not reuse that yes when the window is closed.
    d.actionPerformed(new ActionEvent(buttons.elementAt(0), ActionEvent.ACTION_PERFORMED, ""));
    // confirm blocks the test thread while the modal dialog is up, so the close has to come from
    // another thread, which spins until the dialog is showing.
    new Thread() {
      public void run() {
        while (!d.isShowing()) Thread.yield();
        d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
      }
    }.start();
    assertFalse(d.confirm("again?"));
  }

  // built non-modal by their short constructors, confirm and askCredentials still wait for OK
  @Test(timeout = 10000)
  public void dialogsFromTheShortConstructorsWaitForOk() {
    ConfirmDialog confirm = new ConfirmDialog(new Frame());
    pressOkOnceShown(confirm, null);
    assertTrue(confirm.confirm("again?"));
    LoginDialog login = new LoginDialog(new Frame());
    pressOkOnceShown(login, new String[] {"user", "secret"});
    assertTrue(login.askCredentials(""));
  }

  /**
   * Starts a thread that waits for the dialog to show, pauses 200 ms, fills the collected fields
   * in order from texts (none when texts is null), then fires the first button. The caller makes
   * its blocking call right after this returns. The pause gives that call time to start waiting
   * before the answer arrives.
   */
  private static void pressOkOnceShown(final Dialog d, final String[] texts) {
    final Vector fields = new Vector(), buttons = new Vector();
    collect(d, fields, buttons);
    new Thread() {
      public void run() {
        while (!d.isShowing()) Thread.yield();
        try { Thread.sleep(200); } catch (InterruptedException e) {}
        for (int i = 0; texts != null && i < texts.length; i++) ((TextField) fields.elementAt(i)).setText(texts[i]);
        ((Button) buttons.elementAt(0)).dispatchEvent(new ActionEvent(buttons.elementAt(0), ActionEvent.ACTION_PERFORMED, ""));
      }
    }.start();
  }

  @Test
  public void constraintLayoutPlacesChildrenAtTheirBounds() {
    // A Bounds of -1 width and height leaves the size to the child's preferred size, as the last
    // assertion checks; the other child gets exactly 10, 20, 30, 40. doLayout is called by hand
    // because the panel is never shown.
    Panel p = new Panel(new ConstraintLayout());
    Canvas fixed = new Canvas(), free = new Canvas();
    free.setSize(7, 9);
    p.add(fixed, new Bounds(10, 20, 30, 40));
    p.add(free, new Bounds(50, 5, -1, -1));
    p.setSize(200, 200);
    p.doLayout();
    assertEquals(new Rectangle(10, 20, 30, 40), fixed.getBounds());
    assertEquals(new Point(50, 5), free.getLocation());
    assertEquals(free.getPreferredSize(), free.getSize());
  }

  @Test
  public void idGeneratorIdsAreDistinctAndWellFormed() {
    IdGenerator g = new IdGenerator();
    String a = IdGenerator.toHex(g.generateId()), b = IdGenerator.toHex(g.generateId());
    assertNotEquals(a, b);
    for (String id : new String[] {a, b}) {
      // An id must be 32 lowercase hex digits, with a fixed 1 as the thirteenth and 8, 9, a or b
      // as the seventeenth.
      assertTrue(id, id.matches("[0-9a-f]{12}1[0-9a-f]{3}[89ab][0-9a-f]{15}"));
    }
  }

  @Test
  public void aControlPanelButtonReportsAClick() {
    final Vector events = new Vector();
    ControlPanel bar = new ControlPanel(new Host(), "bar", true);
    ImageButton b = bar.addButton("b", "text", null, true, null, null);
    b.setActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { events.addElement(e); }
    });
    // A single MOUSE_CLICKED at (2, 2) must be enough to fire the button, and the listener must
    // see the button itself as the source.
    b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false));
    assertEquals(1, events.size());
    assertSame(b, ((ActionEvent) events.elementAt(0)).getSource());
  }

  @Test
  public void aControlPanelFieldReportsEnter() {
    final Vector events = new Vector();
    LabeledField f = new ControlPanel(new Host(), "bar", true).addLabel("find", "Find", "");
    f.addListenerTarget(new ActionListener() {
      public void actionPerformed(ActionEvent e) { events.addElement(e); }
    });
    // The Enter key is simulated as an action on the field's second child component. The listener
    // must receive an event re-sourced to the LabeledField.
    f.getComponent(1).dispatchEvent(new ActionEvent(f.getComponent(1), ActionEvent.ACTION_PERFORMED, ""));
    assertEquals(1, events.size());
    assertSame(f, ((ActionEvent) events.elementAt(0)).getSource());
  }

  @Test(timeout = 5000)
  public void aLabelNarrowerThanALetterStillPaints() {
    // Widths of 3 and 0 are narrower than any letter. The timeout turns a wrapping loop that never
    // advances into a failure instead of a hang.
    TextLabel label = new TextLabel("ab cd");
    label.setFont(new Font("Dialog", Font.PLAIN, 12));
    Graphics g = new BufferedImage(10, 40, BufferedImage.TYPE_INT_RGB).getGraphics();
    label.setSize(3, 40);
    label.paint(g);
    label.setSize(0, 40);
    label.paint(g);
  }

  // a centred label of one line sits in the middle, in 002's TextLabel and 003's WrappedLabel alike
  @Test
  public void aCentredLabelOfOneLineIsCentred() {
    // Each subclass records the y that its drawLine receives instead of drawing. For one line in a
    // 40-pixel height, that top must be (40 - line height) / 2, e.g. 12 for a 15-pixel line.
    final int[] top = new int[2];
    TextLabel label = new TextLabel("ab") {
      protected void drawLine(Graphics g, String line, int x, int y, int width) { top[0] = y; }
    };
    WrappedLabel twin = new WrappedLabel("ab") {
      protected void drawLine(Graphics g, String line, int x, int y, int width) { top[1] = y; }
    };
    Graphics g = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB).getGraphics();
    label.setFont(new Font("Dialog", Font.PLAIN, 12));
    label.setSize(100, 40);
    label.paint(g);
    twin.setFont(label.getFont());
    twin.setSize(100, 40);
    twin.paint(g);
    int height = label.getFontMetrics(label.getFont()).getHeight();
    assertEquals((40 - height) / 2, top[0]);
    assertEquals((40 - height) / 2, top[1]);
  }

  @Test
  public void aBlankTextWrapsToNoLines() {
    FontMetrics fm = new Canvas().getFontMetrics(new Font("Dialog", Font.PLAIN, 12));
    // A single space holds no word, so wrapping must give an empty array rather than one blank
    // line.
    assertEquals(0, new TextWrapper().wrap(" ", fm, 100).length);
  }

  /**
   * Walks depth-first in child order. A TextField or Button is taken as found, and any other
   * Container is searched, so the indices follow the order of the component tree.
   */
  private static void collect(Container c, Vector fields, Vector buttons) {
    Component[] kids = c.getComponents();
    for (int i = 0; i < kids.length; i++) {
      if (kids[i] instanceof TextField) fields.addElement(kids[i]);
      else if (kids[i] instanceof Button) buttons.addElement(kids[i]);
      else if (kids[i] instanceof Container) collect((Container) kids[i], fields, buttons);
    }
  }

  /**
   * Minimal host for ControlPanel: null images and code base, a light grey background, a 12-point
   * Dialog font and a 24x22 panel size. isReady is always true, and every status and event
   * callback is ignored.
   */
  static class Host implements ToolBarHost {
    public void updateMessageArea(ControlPanel panel, Rectangle area) {}
    public void showStatus(String message) {}
    public Color getBackgroundColor() { return Color.lightGray; }
    public Image getImage(URL base, String path) { return null; }
    public URL getCodeBase() { return null; }
    public Font getFont() { return new Font("Dialog", Font.PLAIN, 12); }
    public Dimension getPanelSize() { return new Dimension(24, 22); }
    public boolean isReady() { return true; }
    public void actionPerformed(ActionEvent e) {}
    public void itemStateChanged(ItemEvent e) {}
    public void focusGained(FocusEvent e) {}
    public void focusLost(FocusEvent e) {}
  }
}
