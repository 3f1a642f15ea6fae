package app.config;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.MalformedURLException;
import java.net.URL;

public class IconButton extends Panel implements MouseListener {
    public static final int MODE_PUSH = 0;
    public static final int MODE_HOLD = 1;
    public static final int MODE_TOGGLE = 2;
    public static final String TEXT_ONE = decode("");
    public static final String TEXT_TWO = decode("");
    public static final String TEXT_THREE = decode("");
    public static final int EVENT_MASK = 10001;
    String caption;
    Image normalImage = null;
    Image pressedImage = null;
    Image currentImage = null;
    int mode;
    boolean pressed = false;
    Color faceColor = Color.black;
    Dimension fixedSize = null;
    int width, height;
    Image cachedUp, cachedDown;

    ActionListener listeners;

    public IconButton(String aCaption, int aWidth, int aHeight, int modePress) {
        caption = aCaption;
        mode = modePress;
        width = aWidth;
        height = aHeight;
        this.enableEvents(EVENT_MASK);
        addMouseListener(this);
    }

    public IconButton(String aCaption, int aWidth, int aHeight, int modePress, Image anImage) {
        this(aCaption, aWidth, aHeight, modePress);
        normalImage = anImage;
        currentImage = anImage;
    }

    public IconButton(String aCaption, int aWidth, int aHeight, int modePress, String anImage) {
        this(aCaption, aWidth, aHeight, modePress, loadImage(toUrl(anImage)));
    }

    public IconButton(String aCaption, int aWidth, int aHeight, int modePress, String anImage, String anotherImage) {
        this(aCaption, aWidth, aHeight, modePress, loadImage(toUrl(anImage)));
        pressedImage = loadImage(toUrl(anotherImage));
    }

    public void setEnabled(boolean stripIfTrue) {
        if (!Settings.debugFlag && this.isEnabled() != stripIfTrue) {
            if (pressedImage != null) {
                if (stripIfTrue) {
                    currentImage = normalImage;
                } else currentImage = pressedImage;
                cachedUp = null;
                repaint();
            }
        }
        super.setEnabled(stripIfTrue);
    }

    private void paintFaces(Graphics g) {
        cachedUp = createImage(width, height);
        cachedDown = createImage(width, height);
        Graphics iG = cachedUp.getGraphics();
        Graphics iDG = cachedDown.getGraphics();
        iG.setColor(Color.lightGray);
        iDG.setColor(Color.lightGray);
        iG.fillRect(0, 0, width, height);
        iDG.fillRect(0, 0, width, height);
        iG.setColor(Color.white);
        iG.drawLine(0, 0, width - 2, 0);
        iG.drawLine(0, 0, 0, height - 2);
        iG.setColor(Color.black);
        iG.drawLine(0, height - 1, width - 1, height - 1);
        iG.drawLine(width - 1, height - 1, width - 1, 0);
        iG.setColor(Color.gray);
        iG.drawLine(1, height - 2, width - 2, height - 2);
        iG.drawLine(width - 2, height - 2, width - 2, 1);        iDG.setColor(Color.white);
        iDG.drawLine(0, height - 1, width - 1, height - 1);
        iDG.drawLine(width - 1, height - 1, width - 1, 0);
        iDG.setColor(Color.black);
        iDG.drawLine(0, 0, width - 1, 0);
        iDG.drawLine(0, 0, 0, height - 1);
        iDG.setColor(Color.gray);
        iDG.drawLine(1, 1, 1, height - 2);
        iDG.drawLine(1, 1, width - 2, 1);
        if ((currentImage != null) && (fixedSize == null)) {
            iG.drawImage(currentImage,
                    ((width - currentImage.getWidth(this)) / 2) - 1,
                    ((height - currentImage.getHeight(this)) / 2) - 1,
                    this);
            iDG.drawImage(currentImage,
                    ((width - currentImage.getWidth(this)) / 2) + 1,
                    ((height - currentImage.getHeight(this)) / 2) + 1,
                    this);
        }
        if ((currentImage == null) && (fixedSize == null)) {
            iG.setColor(faceColor);
            iDG.setColor(faceColor);
            FontMetrics fM = g.getFontMetrics();
            iG.drawString(caption,
                    ((width - fM.stringWidth(caption)) / 2) - 1,
                    (height / 2) + fM.getHeight() / 4);
            iDG.drawString(caption,
                    ((width - fM.stringWidth(caption)) / 2) + 1,
                    (height / 2) + fM.getHeight() / 4 + 1);
        }
        if (fixedSize != null) {
            iG.setColor(faceColor);
            iDG.setColor(faceColor);
            iG.fillRect(((width - fixedSize.width) / 2) - 1,
                    ((height - fixedSize.height) / 2) - 1,
                    fixedSize.width,
                    fixedSize.height);
            iDG.fillRect(((width - fixedSize.width) / 2) + 1,
                    ((height - fixedSize.height) / 2) + 1,
                    fixedSize.width,
                    fixedSize.height);
        }
    }

    public void paint(Graphics g) {
        super.paint(g);
        if (!Settings.debugFlag) {
            if (cachedUp == null) paintFaces(g);
            if (!pressed) {
                g.drawImage(cachedUp, 0, 0, null);
                return;
            }
            g.drawImage(cachedDown, 0, 0, null);
        }
    }

    public Dimension getMinimumSize() {
        return new Dimension(width, height);
    }

    public Dimension getPreferredSize() {
        return new Dimension(width, height);
    }

    public void mouseClicked(MouseEvent e) {
        if (mode == MODE_TOGGLE) {
            pressed = !pressed;
            repaint();
            dispatchEvent(new ActionEvent(this, EVENT_MASK, decode("")));
        }
    }

    public void mousePressed(MouseEvent e) {
        if ((mode != MODE_TOGGLE) && !pressed) {
            pressed = true;
            repaint();
            dispatchEvent(new ActionEvent(this, EVENT_MASK, decode("")));
        }
    }

    public void mouseReleased(MouseEvent e) {
        if ((mode != MODE_TOGGLE) && (mode != MODE_HOLD)) {
            pressed = false;
            repaint();
            dispatchEvent(new ActionEvent(this, EVENT_MASK, decode("")));
        }
    }

    public void mouseEntered(MouseEvent e) { /* unused */ }

    public void mouseExited(MouseEvent e) { /* unused */ }

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean aPressed) {
        pressed = aPressed;
        repaint();
    }

    public synchronized void addActionListener(ActionListener l) {
        listeners = AWTEventMulticaster.add(listeners, l);
    }

    public synchronized void removeActionListener(ActionListener l) {
        listeners = AWTEventMulticaster.remove(listeners, l);
    }

    protected void processEvent(AWTEvent evt) {
        if (evt instanceof ActionEvent) {
            fireAction((ActionEvent) evt);
            return;
        }
        super.processEvent(evt);
    }

    protected void fireAction(ActionEvent evt) {
        if (listeners != null) listeners.actionPerformed(evt);
    }

    public synchronized boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h) {
        if (!super.imageUpdate(img, infoflags, x, y, w, h)) {
            cachedUp = cachedDown = null;
            repaint();
        }
        return true;
    }

    public void setFaceColor(Color aClor) {
        faceColor = aClor;
        cachedUp = cachedDown = null;
        repaint();
    }

    public void setFixedSize(Dimension aDim, Color aColor) {
        fixedSize = aDim;
        faceColor = aColor;
        cachedUp = cachedDown = null;
        repaint();
    }

    private static Image loadImage(URL file) {
        return Toolkit.getDefaultToolkit().getImage(file);
    }

    private static URL toUrl(String fName) {
        URL url = null;
        try {
            url = new URL(fName);
        } catch (MalformedURLException ex) {
            System.out.println(new StringBuffer(decode("")).append(fName).append(decode("")).append(ex).toString());
            ex.printStackTrace();
        }
        return url;
    }

    // XORs every character with a key that repeats every five positions
    private static String decode(String enc) {
        char[] ca = enc.toCharArray();
        int radix = 5;
        int range = ca.length;
        int pos = 0;
        while (pos < range) {
            int swapIndex = pos % radix;
            int xorFactor = 15;
            switch (swapIndex) {
                case 0: {
                    xorFactor = 37;
                    break;
                }
                case 1: {
                    xorFactor = 61;
                    break;
                }
                case 2: {
                    xorFactor = 17;
                    break;
                }
                case 3: {
                    xorFactor = 81;
                    break;
                }
            }
            ca[pos] = (char) (ca[pos] ^ xorFactor);
            pos++;
        }
        return new String(ca);
    }
}
