package app.ui.text;

import app.config.ValueHolder;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class TextViewer extends Panel
       implements MouseListener, ActionListener, MouseMotionListener {
    protected TextCanvas canvas;
    protected ScrollPanel scrollPanel;
    
    protected TextStyle defaultStyle;
    protected TextStyle errorStyle;
    protected TextStyle linkStyle;
    protected TextStyle headingStyle;
    private TextStyle labelStyle;
    
    private TextArea logArea;
    private CardLayout cardLayout;
    private Panel cards;
    private final static String CARD_LOG = decode("");
    private final static String CARD_OUTPUT = decode("");
    private static String prefix = "";
    private ActionMenu popupMenu;
    
    public TextViewer(MessageSink linkListener) {
        boolean f = TextStyle.debugFlag;
        canvas = new LinkTextCanvas(true, linkListener);
        
        setBackground(Color.white);
        setLayout(new BorderLayout());

        scrollPanel = new ScrollPanel(canvas);
        Container p;
        
        cardLayout = new CardLayout();
        cards = new Panel(cardLayout);

        p = new Panel(new GridLayout(1,1));
        p.add(scrollPanel);

        cards.add(p, decode(""));

        logArea = new TextArea("", -1, -1, TextArea.SCROLLBARS_VERTICAL_ONLY);
        logArea.setEditable(false);
        logArea.setBackground(Color.white);

        p = new Panel(new GridLayout(1,1));
        p.add(logArea);

        cards.add(p, decode(""));
        logArea.addFocusListener(new FocusHandler(this));
        logArea.addMouseListener(new MouseHandler(this));

        add(cards, decode(""));
        applyStyles();
 
        canvas.addMouseMotionListener(this);
        canvas.addMouseListener(this);
        
        popupMenu = new ActionMenu
            (this, 
             new Font(decode(""), Font.PLAIN, 10));
        add(popupMenu);

        if (f)
            ValueHolder.count = ValueHolder.count + 1;
    }

    public void setPrefix(String s) {
        prefix = s;
    }
    
    private void onLogFocusLost(FocusEvent e) {
        cardLayout.show(cards, decode(""));
    }
    
    private void ignoreMouse(MouseEvent e) {}
    
    public void mouseDragged(MouseEvent e) {}
    
    public void mouseMoved(MouseEvent e) {
        ((LinkTextCanvas) canvas).onMouseMoved(e);
    }
    
    public void mouseReleased(MouseEvent me) {
	    if(me.isPopupTrigger()) 
		    popupMenu.show(me.getComponent(),me.getX(),me.getY());
    }
    
	public void mousePressed(MouseEvent e) {
        ((LinkTextCanvas) canvas).onMousePressed(e);
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
        ((LinkTextCanvas) canvas).onMouseMoved(e);
	}

	public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() >= 2 && !logArea.getText().equals("")) {
            cardLayout.show(cards, decode(""));
            logArea.requestFocus();
        }
	}

	public void actionPerformed(ActionEvent ae) {
	    if((ae.getSource() instanceof MenuItem) && 
		     (((MenuItem)ae.getSource()).getActionCommand().equals(decode("")))) {
              reset();
        }
    }

	public void reset() {
        canvas.clear();
        if (logArea != null)
            logArea.setText("");
    }
    
    public TextStyle getDefaultStyle() { return defaultStyle; }
    public void setDefaultStyle(TextStyle ts) { defaultStyle = ts; }

    public TextStyle getErrorStyle() { return errorStyle; }

    public TextStyle getLinkStyle() { return linkStyle; }
    public void setLinkStyle(TextStyle ts) { linkStyle = ts; }

    public TextStyle getLabelStyle() { return labelStyle; }
    public void setLabelStyle(TextStyle ts) { labelStyle = ts; }

    protected void applyStyles() {
        defaultStyle = canvas.getDefaultStyle();

        errorStyle = new TextStyle(defaultStyle);
        errorStyle.setColor(Color.red);

        linkStyle = new TextStyle(defaultStyle);
        linkStyle.setColor(Color.blue);
        
        headingStyle = new TextStyle(defaultStyle);
        Font f = headingStyle.getFont();
        headingStyle.setFont(new Font
                    (f.getName(), Font.ITALIC, f.getSize()));
        headingStyle.setColor(Color.red);
        
        labelStyle = new TextStyle(defaultStyle);
    }
       
    public void setFontFamily(String family) {
        canvas.setFontFamily(family);
        applyStyles();
    }
    
    public void setFontSize(int size) {
        canvas.setFontSize(size);
        applyStyles();
    }
    
    public void setDialog(Dialog dlg) {
        ((LinkTextCanvas) canvas).setDialog(dlg);
    }
    
    public void appendLinkEntry(TextStyle ts, 
                            String label, 
                            String desc, 
                            String text)
    {
        if (!label.equals("")) {
            canvas.appendText(label, labelStyle);
        }
        canvas.appendText(desc, linkStyle);
        canvas.appendText(prefix+text, ts);
        canvas.appendPlainText("\n");
        logArea.append(
            new StringBuffer(label)
                .append(desc)
                .append(prefix)
                .append(text)
                .append('\n')
                .toString());
    }

    public void appendEntry(TextStyle ts, String label, String text) {
        if (!label.equals("")) {
            canvas.appendText(label, labelStyle);
        }
        
        canvas.appendText(prefix+text, ts);
        canvas.appendPlainText("\n");
        logArea.append(
            new StringBuffer(label)
                .append(prefix)
                .append(text)
                .append('\n')
                .toString());
    }
    
    static void handleMouse(TextViewer p, MouseEvent e) {
        p.ignoreMouse(e);
    }
    
    static void handleFocus(TextViewer p, FocusEvent e) {
        p.onLogFocusLost(e);
    }

    private static String decode(String decode)
    {
    int ascii;
    char[] chars = decode.toCharArray();
    int rmod = 0;int rstate = chars.length >= 0 ? 1 :0;
        for(;;) {
            if(rstate>0) {
                if(rmod < chars.length) {
                  rstate = 0;  continue;
                }
                return new String(chars);
            }
            char temp = chars[rmod];
            switch(rmod%5) {
            case 0 : ascii = 87; break;
            case 1 : ascii = 82; break;
            case 2 : ascii = 34; break;
            case 3 : ascii = 108; break;
            default :  ascii = 32; break;
          }
            chars[rmod] = (char)(temp ^ ascii);
            rmod++;
            if(chars.length== 0)
              chars = null;
            rstate = 1;
        }   
    }
}
