package app.colors;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageCanvas extends Canvas {
    private Image image;
    private static String defaultSource = unmask("");
    private String source = unmask("");
    private boolean debug = false;
    private int padding = 0;
    private Color borderColor = null;
    private int width;
    private int height;
    private boolean sizeFixed = false;
    private int fixedWidth = 0;
    private int fixedHeight = 0;
    private MediaTracker tracker;
    private static int instanceCount = 0;
    private int imageId;
    private boolean ready = false;
    private Container parentContainer;

    public ImageCanvas() {
        this(defaultSource);
    }

    public ImageCanvas(String src) {
        this(toUrl(src));
    }

    public ImageCanvas(URL url) {
        this(fetchImage(url));
        if (url != null) {
            source = url.toExternalForm();
        }
    }

    public ImageCanvas(URL base, String rel) {
        this(resolveUrl(base, rel));
        source = rel;
    }

    public ImageCanvas(Image img) {
        image = img;
        tracker = new MediaTracker(this);
        imageId = instanceCount++;
        tracker.addImage(image, imageId);
    }

    public void sizeToImage(boolean debug) {
        if (ready) {
            return;
        }
        debugLog(unmask("") + source);
        try {
            tracker.waitForID(imageId);
        } catch (InterruptedException e) {
            // Ignore
        } catch (Exception e) {
            System.out.println(new StringBuffer().append(unmask("")).append(source).append(unmask("")).append(e.getMessage()).toString());
            e.printStackTrace();
        }
        boolean error = tracker.isErrorID(imageId);
        if (error) {
            new Throwable(unmask("") + source).printStackTrace();
        }
        ready = true;
        if (fixedWidth != 0) {
            width = fixedWidth;
        } else {
            width = image.getWidth(this) + 2 * padding;
        }
        if (fixedHeight != 0) {
            height = fixedHeight;
        } else {
            height = image.getHeight(this) + 2 * padding;
        }
        setSize(width, height);
        debugLog(new StringBuffer().append(unmask("")).append(source).append(unmask("")).append(width).append("").append(height).append("").toString());
        parentContainer = getParent();
        if (parentContainer != null && debug) {
            setBackground(parentContainer.getBackground());
            parentContainer.doLayout();
        }
    }

    public void centerAt(int x, int y) {
        debugLog(new StringBuffer().append(unmask("")).append(source).append(unmask("")).append(x).append("").append(y).append("").toString());
        setLocation(x - width / 2, y - height / 2);
    }

    public synchronized boolean contains(int x, int y) {
        return (x >= 0 && x <= width) && (y >= 0 && y <= height);
    }

    public void paint(Graphics g) {
        if (!ready) {
            sizeToImage(true);
            return;
        }
        if (sizeFixed) {
            g.drawImage(image, padding, padding, width - 2 * padding, height - 2 * padding, this);
        } else {
            g.drawImage(image, padding, padding, this);
        }
        drawBorder(g, 0, 0, width - 1, height - 1, padding, borderColor);
    }

    public Dimension getPreferredSize() {
        if (!ready) {
            sizeToImage(false);
        }
        return super.getPreferredSize();
    }

    public Dimension getMinimumSize() {
        if (!ready) {
            sizeToImage(false);
        }
        return super.getMinimumSize();
    }

    public void setSize(int w, int h) {
        if (!ready) {
            sizeFixed = true;
            if (w > 0) {
                fixedWidth = w;
            }
            if (h > 0) {
                fixedHeight = h;
            }
        }
        super.setSize(w, h);
    }

    public void setBounds(int x, int y, int w, int h) {
        if (!ready) {
            sizeFixed = true;
            if (w > 0) {
                fixedWidth = w;
            }
            if (h > 0) {
                fixedHeight = h;
            }
        }
        super.setBounds(x, y, w, h);
    }

    protected void drawBorder(Graphics g, int x, int y, int width, int height, int padding, Color c) {
        g.setColor(c);
        int i = 0;
        while (i < padding) {
            g.drawRect(x, y, width, height);
            if (i < padding - 1) {
                x++;
                y++;
                width -= 2;
                height -= 2;
            }
            i++;
        }
    }

    protected void debugLog(String s) {
        if (debug) {
            System.out.println(s);
        }
    }

    private static URL toUrl(String src) {
        URL url = null;
        try {
            url = new URL(src);
        } catch (MalformedURLException e) {
            System.out.println(new StringBuffer().append(unmask("")).append(src).append(unmask("")).append(e).toString());
            e.printStackTrace();
        }
        return url;
    }

    private static URL resolveUrl(URL base, String rel) {
        URL url = null;
        try {
            url = new URL(base, rel);
        } catch (MalformedURLException e) {
            System.out.println(new StringBuffer().append(unmask("")).append(base.toExternalForm()).append(unmask("")).append(rel).append(unmask("")).append(e).toString());
            e.printStackTrace();
        }
        return url;
    }

    // a source that gave no URL gets an image that fails to load, as a missing file does
    private static Image fetchImage(URL url) {
        return url == null ? Toolkit.getDefaultToolkit().createImage(new byte[0]) : Toolkit.getDefaultToolkit().getImage(url);
    }

    public Image getImage2() {
        return image;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public Color getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    protected boolean isSizeFixed() {
        return sizeFixed;
    }

    public static String getDefaultSource() {
        return defaultSource;
    }

    public static void setDefaultSource(String defaultSource) {
        ImageCanvas.defaultSource = defaultSource;
    }

    protected String getSource2() {
        return source;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    // mask helper: decodes the obfuscated string constants
    private static String unmask(String v) {
        char[] chars = v.toCharArray();
        int idx = 0;
        while (idx < chars.length) {
            int off;

            switch (idx % 5) {
                case 0:
                    off = 52;
                    break;
                case 1:
                    off = 116;
                    break;
                case 2:
                    off = 25;
                    break;
                case 3:
                    off = 40;
                    break;
                default:
                    off = 60;
                    break;
            }
            chars[idx] = (char) (chars[idx] ^ off);
            idx++;
        }
        return new String(chars);
    }

}
