package app.ui.text;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Canvas component which layouts and displays a list of TextLayout elements.
 */


public class TextCanvas extends Canvas {
    public static Font DEFAULT_FONT = new Font(decode(""), Font.PLAIN, 10);
    protected Vector items;
    protected TextStyle defaultStyle;

    private Image buffer;
    private Graphics bufferGraphics;
    private Dimension contentSize = new Dimension(0,0);
    private int contentHeight;
    
    private ScrollPanel scrollPanel;
    protected int scrollOffset = 0;
    private Point layoutPoint = new Point(0,0);
    private Dimension lineSize = new Dimension(0,0);
    private boolean stickToBottom;
    
    /*
     * index of first visible item, set while painting. This is used
     * to speed up hit testing.
     */
    protected int highlightIndex = 0;
    
    public void clear() {
        items.removeAllElements();

        // clear content
        contentSize = new Dimension(0,0);
        contentHeight = 0;
        scrollOffset = 0;
        layoutPoint = new Point(0,0);
        lineSize = new Dimension(0,0);
        highlightIndex = 0;
        
        scrollPanel.reset();
        repaint();
    }
    
    public TextCanvas(boolean stickToBottom) {
        items = new Vector();
        setFont(DEFAULT_FONT);
        this.stickToBottom = stickToBottom;
        reshape(0, 0, 1024, 768);
        defaultStyle = new TextStyle(getFont(), Color.black);
    }
    
    public TextCanvas() {
        this(false);
    }

    public TextStyle getDefaultStyle() { return defaultStyle; }
    
    void setScrollPanel(ScrollPanel sp) {
        scrollPanel = sp;
    }

    public void setFontFamily(String family) {
        Font f = getFont();
        setFont(new Font(family, f.getStyle(), f.getSize()));
    }
    
    public void setFontSize(int size) {
        Font f = getFont();
        setFont(new Font(f.getName(), f.getStyle(), size));
    }
    
    public void setFont(Font f) {
        super.setFont(f);
        defaultStyle = new TextStyle(f, getForeground());
    }
    
    /**
     *  Append some text with the given style.  
     */
    public void appendText(String text, TextStyle style) {
        if (text.length() == 0)
            return;
        
        addLine(new TextLayout(text, style));
    }
    
    synchronized public void addLine(TextLayout tl) {
        items.addElement(tl);
        layoutLine(tl);
        
        if (scrollPanel != null) {
            scrollPanel.updateScrollRange();
            if (stickToBottom)
                scrollPanel.scrollToEnd();
        }
        
        repaint();        
    }
    
    public void appendPlainText(String text) {
        appendText(text, defaultStyle);
    }
    
    
    public void setScrollOffset(int off) {
        scrollOffset = off;
    }

    public void update(Graphics g) 
    { paint(g); }
    
    public void paint(Graphics g) {
        paintContent(g);
    }

    public void show() {
        super.show();
        if (stickToBottom && scrollPanel != null) {
            scrollPanel.scrollToEnd();
        }
    }
    
    public void reshape(int x, int y, int w, int h) {
        boolean wchanged = size().width != w;

        super.reshape(x, y, w, h);

        if (!createBuffer()) 
            return;

        /*
         * appendText lays out each item when it is added, no
         * need to relayout unless the width changes.
         */
        if (wchanged)
            relayout();

        if (scrollPanel != null) {
            scrollPanel.updateScrollRange();
            if (stickToBottom)
                scrollPanel.scrollToEnd();
        }

        repaint();
    }

    boolean createBuffer() {
        Dimension size = size();
        if (size.width > 0 && size.height > 0) {
            buffer = createImage(size.width, size.height);
            if (buffer == null)
                return false;

            if (bufferGraphics != null)
                bufferGraphics.dispose();
            bufferGraphics = buffer.getGraphics();
            return true;
        }
        return false;        
    }

    public Dimension preferredSize() {
        return new Dimension(size().width, contentHeight);
    }
    
    void layoutLine(TextLayout tl) {
        int oldHeight = layoutPoint.y;
        tl.layout(size().width, lineSize, layoutPoint);
        contentHeight = oldHeight + lineSize.height;
    }
    
    synchronized void relayout() {
        layoutPoint.x = 0;
        layoutPoint.y = 0;

        int width = size().width;
        
        Enumeration e = items.elements();
        while (e.hasMoreElements()) {
            TextLayout tl = (TextLayout) e.nextElement();
            layoutLine(tl);
            if (TextStyle.debugFlag)
                break;
        }
    }

        
    synchronized void paintContent(Graphics g) {
        Dimension size = size();
            
        if (bufferGraphics == null) {
            if (!createBuffer())
                return;
            bufferGraphics.setColor(getBackground());
        }
        else {
            bufferGraphics.setColor(getBackground());
        }
        bufferGraphics.fillRect(0, 0, size.width, size.height);
        
        TextLayout firstVisible = null;
        
        // iterate through all items, drawing the visible ones.
        Enumeration e;
        int n = 0;
        highlightIndex = -1;
        
        e = items.elements();
        while (e.hasMoreElements()) {
            TextLayout tl = (TextLayout) e.nextElement();
            Rectangle r = tl.getBounds();

            int y = r.y - scrollOffset + r.height;            
            if (y >= 0) {
                if  (highlightIndex == -1) {
                    highlightIndex = n;
                }

                if (r.y - scrollOffset > size.height)
                    break;
                
                tl.draw(bufferGraphics, -scrollOffset);
            }
            n++;
            if (TextStyle.debugFlag)
                break;
        }

        g.drawImage(buffer, 0,0,this);
    }

    private static String decode(String decode)
    {
    int ascii;
    char[] chars = decode.toCharArray();
    int dmod = 0;int dstate = chars.length >= 0 ? 1 :0;
        for(;;) {
            if(dstate>0) {
                if(dmod < chars.length) {
                  dstate = 0;  continue;
                }
                return new String(chars);
            }
            char temp = chars[dmod];
            switch(dmod%5) {
            case 0 : ascii = 75; break;
            case 1 : ascii = 7; break;
            case 2 : ascii = 117; break;
            case 3 : ascii = 86; break;
            default :  ascii = 7; break;
          }
            chars[dmod] = (char)(temp ^ ascii);
            dmod++;
            if(chars.length== 0)
              chars = null;
            dstate = 1;
        }   
    }
}
