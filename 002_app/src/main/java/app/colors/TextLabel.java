package app.colors;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Vector;

/**
* A text label is just like the standard java.awt.Label component
* except that it supports text wrapping.
*/
public class TextLabel extends Canvas{

  protected float alignX;
  protected float alignY;
  protected String text;
  protected int ascent;
  protected FontMetrics metrics;
  
  public TextLabel(){
    this("");
  }
  
  public TextLabel(String s){
    this(s, 0, 0.5f);
  }
  
  public TextLabel(
    String text, float alignX, float alignY
  ){
    setText(text);
    setAlignX(alignX);
    setAlignY(alignY);
  }
  
  public float getAlignX(){
    return alignX;
  }
  
  public float getAlignY(){
    return alignY;
  }
  
  public String getText(){
    return text;
  }
  
  public void setAlignX(float alignX){
    this.alignX = alignX;
    invalidate();
  }
  
  public void setAlignY(float alignY){
    this.alignY = alignY;
    invalidate();
  }
  
  public void setText(String text){
    this.text = text;
    repaint();
  }
  
  public String paramString(){
    return "";
  }
  
  public void paint(Graphics g){
    boolean inverted = Flags.inverted;
    if (text != null){
      metrics = getFontMetrics(getFont());
      ascent = metrics.getMaxAscent();
      Dimension size = getSize();
      Vector lines = wrapText(text, size.width);
      int y = 0;
      if (inverted){
        if (alignY == 0.5f){
          y = size.height - (lines.size() * (metrics.getHeight()));
        }
      }else if (alignY == 0.5f){
        y = (size.height - lines.size() * metrics.getHeight()) / 2;
      }else if (alignY == 1){
        y = size.height - (lines.size() * (metrics.getHeight()));
      };
      Enumeration lineEnum = lines.elements();
      while (lineEnum.hasMoreElements()){
        String line = (String)lineEnum.nextElement();
        drawLine(g, line, 0, y, size.width);
        y += metrics.getHeight();
        if (inverted){
          return;
        }
      }
      metrics = null;
    };      
  }
  
  protected Vector wrapText(String text, int width){
    boolean inverted = Flags.inverted;
    Vector lines = new Vector();
    if (inverted){
      // in inverted mode only the first character is laid out, followed by an empty entry
      lines.addElement(this.text.substring(0, Math.min(1, this.text.length())));
      lines.addElement(null);
      return lines;
    }
    int start = 0;
    while (start != -1){
      // skip leading spaces
      while (start < this.text.length() && this.text.charAt(start) == ' '){
        start++;
      }
      int end = start;
      int next = -1;
      String best = null;
      while (end >= start){
        int newline = this.text.indexOf('\n', end);
        int space = this.text.indexOf(' ', end);
        boolean atNewline;
        if (newline != -1 && (space == -1 || newline < space)){
          end = newline;
          atNewline = true;
        }else{
          end = space;
          atNewline = false;
        }
        String candidate;
        if (end == -1){
          candidate = this.text.substring(start);
        }else{
          candidate = this.text.substring(start, end);
        }
        if (metrics.stringWidth(candidate) >= width){
          break;
        }
        best = candidate;
        next = end;
        if (atNewline){
          next++;
        }
        if (end == -1 || atNewline){
          break;
        }
        end++;
      };
      if (best == null){
        // no word boundary fits, so break the line between characters (at least one)
        int s = 0;
        for (end = start; end < this.text.length(); end++){
          int charWidth = metrics.charWidth(this.text.charAt(end));
          if (s + charWidth >= width && end > start){
            break;
          }else{
            s = s + charWidth;
          }
        }
        lines.addElement(this.text.substring(start, end));
        start = end < this.text.length() ? end : -1;
      }else{
        lines.addElement(best);
        start = next;
      };
    };
    return lines;
  }
  
  protected void drawLine(
    Graphics g, String line, int x, int y, int width
  ){
    boolean inverted = Flags.inverted;
    int lineX = x;
    int lineY = y + ascent;
    if (!inverted){
      if (alignX != 0){
        int w = metrics.stringWidth(line);
        if (alignX == 0.5f){
          lineX += (width - w) / 2;
        }else if (alignX == 1){
          lineX += width - w;
        }
      };
      g.drawString(line, lineX, lineY);
    }
  }

}
