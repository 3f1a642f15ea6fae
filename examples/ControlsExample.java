/*
 * Example for 002's widget library, used as a host program would: a Frame that is the AppletHost of a
 * ControlPanel toolbar (button, spacer, choice, labelled field; right click shows the ToolbarMenu), above two
 * panes split by a Splitter in a ProportionalLayout, placed by a ConstraintLayout. The button opens the font
 * and colour TextDialog; each action prints a new IdGenerator id.
 * Run after the build: xvfb-run -a java --limit-modules java.se,jdk.compiler -cp target/classes examples/ControlsExample.java
 */
import app.ui.controls.AppletHost;
import app.ui.controls.ControlPanel;
import app.ui.menubase.ToolbarMenu;
import app.ui.splitter.ProportionalLayout;
import app.ui.splitter.Splitter;
import app.ui.widgets2.TextDialog;
import app.util.id.IdGenerator;
import java.awt.*;
import java.awt.event.*;
import java.net.URL;
import ui.layout.Bounds;
import ui.layout.ConstraintLayout;

public class ControlsExample extends Frame implements AppletHost {
    IdGenerator ids = new IdGenerator();
    Font font = new Font("Dialog", Font.PLAIN, 12);

    ControlsExample() {
        super("ControlsExample");
        setLayout(new ConstraintLayout(400, 300));
        final ControlPanel bar = new ControlPanel(this, "bar", true);
        bar.addButton("font", 60, 24, "Font", null, true, "Font and colour", null).setActionListener(this);
        bar.addSpacer();
        Choice sizes = bar.addChoice("size", "Text size");
        sizes.addItemListener(this);
        sizes.add("12");
        sizes.add("14");
        bar.addLabel("find", "Find", "");
        final ToolbarMenu menu = new ToolbarMenu(this, font);
        bar.add(menu);
        bar.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) { if (e.isPopupTrigger()) menu.show(bar, e.getX(), e.getY()); }
        });
        Panel panes = new Panel(new ProportionalLayout(ProportionalLayout.VERTICAL));
        panes.add(new TextArea("1 part"), "1");
        panes.add(new Splitter());
        panes.add(new TextArea("2 parts"), "2");
        add(bar, new Bounds(0, 0, 400, 34));
        add(panes, new Bounds(0, 34, 400, 266));
        addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) { System.exit(0); } });
        pack();
    }

    public static void main(String[] args) { new ControlsExample().setVisible(true); }

    public void actionPerformed(ActionEvent e) {
        System.out.println(IdGenerator.toHex(ids.generateId()) + " action " + e.getID() + " from " + e.getSource().getClass().getName());
        if (e.getID() == 0 && e.getSource() instanceof app.ui.controls.ImageButton)
            new TextDialog(this, font, Color.black, "Font");
    }

    public void updateMessageArea(ControlPanel panel, Rectangle area) { panel.repaint(area.x, area.y, area.width, area.height); }
    public void showStatus(String message) { System.out.println("status " + message); }
    public Color getBackgroundColor() { return Color.lightGray; }
    public Image getImage(URL base, String path) { return null; }
    public URL getCodeBase() { return null; }
    public Font getFont() { return font; }
    public Dimension getPanelSize() { return new Dimension(24, 24); }
    public boolean isReady() { return true; }
    public void itemStateChanged(ItemEvent e) { System.out.println("item " + e.getItem()); }
    public void focusGained(FocusEvent e) { }
    public void focusLost(FocusEvent e) { }
}
