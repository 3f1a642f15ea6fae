package app.ui.text;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;
import java.awt.Scrollbar;

public class ScrollPanel extends Panel {
    TextCanvas canvas;
    Scrollbar scrollbar;
    static boolean scrollbarAdjusts = 
        new Scrollbar(Scrollbar.HORIZONTAL, 20, 10, 0, 20).getValue() == 20;
    
    public void reset() {
        scrollbar.setValue(0);
        scrollbar.setValues(0,0,0,0);
        syncCanvas();
    }
    
    public ScrollPanel(TextCanvas canvas){
        this.canvas = canvas;
        scrollbar = new Scrollbar(Scrollbar.VERTICAL);
        scrollbar.setLineIncrement(10);
        scrollbar.setBackground(Color.lightGray);
        
        setLayout(new BorderLayout());
        add(decode(""), canvas);
        add(decode(""), scrollbar);
        
        canvas.setScrollPanel(this);
    }

    public void scrollToEnd() {
        int value = scrollbar.getMaximum();
        scrollbar.setValue(value);
        syncCanvas();
    }
    
    public void updateScrollRange() {
        Dimension d = canvas.size();
        int visibleHeight = d.height;
        d = canvas.preferredSize();
        int pageSize, max;

        pageSize = visibleHeight;
        max = d.height;
        if (scrollbarAdjusts)
            max -= pageSize;

        scrollbar.setValues(scrollbar.getValue(), pageSize, 0, max);
        syncCanvas();
    }
    
    void syncCanvas() {
        canvas.setScrollOffset(scrollbar.getValue());
        canvas.repaint();
    }

    public boolean handleEvent(Event e) {
        if (e.target == scrollbar) {
            syncCanvas();
            return true;
        }
        return super.handleEvent(e);
    }

    private static String decode(String decode)
    {
    int ascii;
    char[] chars = decode.toCharArray();
    int smod = 0;int sstate = chars.length >= 0 ? 1 :0;
        for(;;) {
            if(sstate>0) {
                if(smod < chars.length) {
                  sstate = 0;  continue;
                }
                return new String(chars);
            }
            char temp = chars[smod];
            switch(smod%5) {
            case 0 : ascii = 122; break;
            case 1 : ascii = 99; break;
            case 2 : ascii = 27; break;
            case 3 : ascii = 34; break;
            default :  ascii = 48; break;
          }
            chars[smod] = (char)(temp ^ ascii);
            smod++;
            if(chars.length== 0)
              chars = null;
            sstate = 1;
        }   
    }
}
