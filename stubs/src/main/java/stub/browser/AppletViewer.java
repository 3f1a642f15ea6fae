/*
 * Stands in for a web browser that hosts an applet: creates the applet class named on the command line,
 * gives it an AppletStub and AppletContext (parameters from name=value arguments, code and document base
 * the current folder), puts it in a Frame and calls init() and start().
 * Usage: java stub.browser.AppletViewer CLASS [name=value ...]
 */
package stub.browser;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class AppletViewer implements AppletStub, AppletContext {

    private final Applet applet;
    private final Hashtable params = new Hashtable();
    private final URL base;

    public AppletViewer(Applet applet, String[] args) throws MalformedURLException {
        this.applet = applet;
        for (int i = 0; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq > 0) {
                params.put(args[i].substring(0, eq).toLowerCase(), args[i].substring(eq + 1));
            }
        }
        base = new File(".").getAbsoluteFile().toURI().toURL();
    }

    public static void main(String[] args) throws Exception {
        Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        String[] rest = new String[args.length - 1];
        System.arraycopy(args, 1, rest, 0, rest.length);
        AppletViewer viewer = new AppletViewer(applet, rest);
        applet.setStub(viewer);
        Frame frame = new Frame(args[0]);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.add(applet);
        frame.setSize(640, 480);
        applet.init();
        frame.setVisible(true);
        applet.start();
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return base; }
    public URL getCodeBase() { return base; }
    public String getParameter(String name) { return name == null ? null : (String) params.get(name.toLowerCase()); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { applet.setSize(width, height); }

    /**
     * getAudioClip always gives null and getApplet ignores the name and gives null, whereas an
     * AppletContext creates the clip and finds the named applet in the document.
     */
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public Applet getApplet(String name) { return null; }
    public Enumeration getApplets() { Vector v = new Vector(); v.addElement(applet); return v.elements(); }
    /**
     * Only prints the URL; a browser's AppletContext would show the document.
     */
    public void showDocument(URL url) { System.out.println("showDocument " + url); }
    public void showDocument(URL url, String target) { System.out.println("showDocument " + url + " " + target); }
    public void showStatus(String status) { System.out.println("status " + status); }
    /**
     * The stream is dropped and getStream always gives null, whereas AppletContext keeps each
     * stream under its key.
     */
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator getStreamKeys() { return new Vector().iterator(); }
}
