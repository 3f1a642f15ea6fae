package app.ui.text;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.MouseEvent;

public class LinkTextCanvas extends TextCanvas {
    private MessageSink linkListener;
    private Frame frame;
    private Dialog dialog;

    private Cursor linkCursor;
    private Cursor textCursor;

    
    public LinkTextCanvas(boolean stickToBottom, MessageSink linkListener) {
        super(stickToBottom);
        this.linkListener = linkListener;
        
        linkCursor = new Cursor(Cursor.HAND_CURSOR);
        textCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    }
    
    protected void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }
    
    static int findWordStart(String text, int idx) {
        char[] a = text.toCharArray();

        int start = idx;
        while (start >= 0) {
            char ch = a[start];
            if (!Character.isLetterOrDigit(ch)) {
                if (start <= 0)
                    return start+1;
                if (ch != '-' && ch != '.' && ch != '_')
                    return start+1;
            }
            start--;
        }
        return 0;
    }
    
    static int findWordEnd(String text, int idx) {
        char[] a = text.toCharArray();
        int n = text.length();

        int start;
        int i = idx;
        while (i < n) {
            start = a[i];
            if (!Character.isLetterOrDigit((char) start))
                switch ((char) start) {
                case '%':
                case '&':
                case '-':
                case '.':
                case '_':
                case '~':
                case '+':
                case '=':
                case ':':
                case '/':
                case '?':
                case '#':
                    break;

                default:
                    return i;
                }
            if (TextStyle.debugFlag)
                break;
            
            i++;
        }
        return n;
    }

            
    /* Splits the text around a recognised link so that the link is added
     * as a single item in link style. The text before the link is appended
     * normally and the remainder is processed recursively.
     */
    public void appendText(String text, TextStyle style) {
        String urlPrefix = "";
        String urlText = "";
        boolean containsHttp = false;

        int end;
        int httpIndex = text.indexOf(decode2(""));
        int wwwIndex = text.indexOf(decode2(""));
        if (wwwIndex == -1) {
            wwwIndex = text.indexOf(decode2(""));
            containsHttp = true;
        }
        int mailIndex = text.indexOf("");

        if (httpIndex >= 0) {
            super.appendText(text.substring(0, httpIndex), style);
            int separatorIndex = text.indexOf(decode2(""), httpIndex);
            int terminatorIndex = text.indexOf(decode2(""), separatorIndex);
            if (separatorIndex > httpIndex && terminatorIndex > separatorIndex) {
                end = terminatorIndex + 4;
                urlPrefix = text.substring(httpIndex + 9, separatorIndex);
                urlText = text.substring(separatorIndex + 2, terminatorIndex);

                TextStyle ts = new TextStyle(defaultStyle);
                ts.setColor(Color.blue);

                TextLayout tl = new CaptionedTextLayout(urlText, urlPrefix, ts);

                super.addLine(tl);

                httpIndex = end;
                if (httpIndex == text.length())
                    return;

                appendText(text.substring(httpIndex, text.length()), style);
                return;
            }
            super.appendText(text.substring(httpIndex), style);
            return;
        }

        if (wwwIndex >= 0) {
            super.appendText(text.substring(0, wwwIndex), style);
            end = findWordEnd(text, wwwIndex);

            TextStyle ts = new TextStyle(defaultStyle);
            ts.setColor(Color.blue);

            TextLayout tl;
            String url = text.substring(wwwIndex, end);
            if (containsHttp) {
                urlText = url;
                tl = new CaptionedTextLayout(urlText, decode2("") + urlText, ts);

            } else {
                tl = new CaptionedTextLayout(url, url, ts);
            }

            super.addLine(tl);

            wwwIndex = end;
            if (wwwIndex == text.length())
                return;

            appendText(text.substring(wwwIndex, text.length()), style);
            return;
        }

        if (mailIndex >= 0) {
            /* back up to non-address char */
            int start = findWordStart(text, mailIndex - 1);

            super.appendPlainText(text.substring(0, start));

            end = findWordEnd(text, mailIndex + 1);

            TextStyle ts = new TextStyle(defaultStyle);
            ts.setColor(Color.blue);

            urlText = text.substring(start, end);
            TextLayout tl = new CaptionedTextLayout(urlText, decode2("") + urlText,
                    ts);

            super.addLine(tl);

            mailIndex = end;
            if (mailIndex == text.length())
                return;

            appendText(text.substring(mailIndex, text.length()), style);
        } else
            super.appendText(text, style);
    }

    synchronized TextLayout findLineAt(int x, int y) {
        if (highlightIndex == -1)
            return null;

        int end = items.size();
        for (int i = highlightIndex; i < end; i++) {
            TextLayout tl = (TextLayout) items.elementAt(i);
            if ((tl.contains(x, y, scrollOffset)))
                return tl;
            if (TextStyle.debugFlag) {
                break;
            }
        }
        return null;
    }

    public void addNotify() {
        super.addNotify();
        frame = findFrame();        
    }
    
    Frame findFrame() {
        Component parent = getParent();
        while (!(parent instanceof Frame)) {
            parent = parent.getParent();
            if (parent == null) {
                return null;
            }
        }
        return (Frame) parent;
    }
    
    void updateCursor(int x, int y) {
        TextLayout tl = findLineAt(x, y);
        if (tl == null) {
            if (dialog != null) {
                dialog.setCursor(textCursor);
                return;
            }
            frame.setCursor(textCursor);
            return;
        }
            
        if (tl instanceof CaptionedTextLayout) {
            if (dialog != null) {
                dialog.setCursor(linkCursor);
                return;
            }
            frame.setCursor(linkCursor);
            return;
        }

        if (dialog != null) {
            dialog.setCursor(textCursor);
            return;
        }
        frame.setCursor(textCursor);            
    }

    protected void onMousePressed(MouseEvent e) {
	    TextLayout tl = findLineAt(e.getX(), e.getY());
        if (tl == null) 
            return;
        if (tl instanceof CaptionedTextLayout) 
            linkListener.accept(((CaptionedTextLayout) tl).getCaption());
    }
    
	protected void onMouseMoved(MouseEvent e) {
        updateCursor(e.getX(), e.getY());
	}
	
    private static String decode2(String decode)
    {
    int ascii;
    char[] chars = decode.toCharArray();
    int tmod = 0;int tstate = chars.length >= 0 ? 1 :0;
        for(;;) {
            if(tstate>0) {
                if(tmod < chars.length) {
                  tstate = 0;  continue;
                }
                return new String(chars);
            }
            char temp = chars[tmod];
            switch(tmod%5) {
            case 0 : ascii = 28; break;
            case 1 : ascii = 92; break;
            case 2 : ascii = 26; break;
            case 3 : ascii = 78; break;
            default :  ascii = 66; break;
          }
            chars[tmod] = (char)(temp ^ ascii);
            tmod++;
            if(chars.length== 0)
              chars = null;
            tstate = 1;
        }   
    }
}
