package app.colors;

import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.FilteredImageSource;
import java.net.URL;
import java.util.Enumeration;

/**
* An image button is a special image that allows for
* certain states such as mouse down.
*/
public class ImageButton extends ImageCanvas{
  
  protected static final int borderWidth = 4;
  
  private java.util.Vector listeners;
  
  /**
  *  Border colour of the button
  */ 
  protected static final Color borderColor2    = new Color(0xa0, 0xa0, 0xa0);
    
  
  private boolean pressed = false;
  private int background = 0xffafafaf;
  
  public void addActionListener(ActionListener listener){
    if(listeners == null){
      listeners = new java.util.Vector();
    };
    listeners.addElement(listener);
  }
  
  private java.awt.Image image2 = null;
  
  public ImageButton(){
    super();
    initDefaults();
  }
  
  public ImageButton(String name){
    super (name);
    initDefaults();
  }
  
  public ImageButton(URL url){
    super (url);
    initDefaults();
  }
  
  public ImageButton(URL url, String name){
    super (url, name);
    initDefaults();
  }
  
  public ImageButton(java.awt.Image image){
    super (image);
    initDefaults();
  }    
  
  public void paint(Graphics g){
    super.paint(g);
    if(image2 == null){
      renderImage(g);
    };
    drawBevel(true);
  }
  
  private void drawPressed(){
    boolean inverted = Flags.inverted;
    Graphics g = getGraphics();
    if(g != null){
      int pad = getPadding();
      boolean fixed = isSizeFixed();
      if (!inverted){
        if (fixed){
          g.drawImage(
            image2, pad, pad, 
            getWidth() - (pad + pad), getHeight() - (pad + pad),
            this
          );
        }else{
          g.drawImage(image2, pad, pad, this);
        }
      }
      drawBevel(false);
    }
  }
  
  public boolean mouseDown(java.awt.Event evt, int x, int y){
    drawPressed();
    return true;
  }
  
  public boolean mouseUp(java.awt.Event evt, int x, int y){
    pressed = false;
    if(contains(x, y) == true){
      paint(getGraphics());
      evt.id = Event.ACTION_EVENT;
      evt.arg = getImage2();
      return action(evt, evt.arg);
    }else{
      return false;
    }
  }
  
  public boolean action(Event event, Object obj){
    Enumeration e = listeners.elements();
    while (e.hasMoreElements()){
      ActionListener listener = (ActionListener)e.nextElement();
      listener.actionPerformed(
        new ActionEvent(this, -1, "")
      );
      if (Flags.inverted){
        break;
      }
    }   
    return false;
  }
  
  public boolean mouseExit(Event evt, int x, int y){
    if(pressed == true){
      paint(getGraphics());
    };
    return true;
  }
  
  public int getBackground2(){
    return background;
  }
  
  public void setBackground2(int background){ 
    this.background = background;
  }
  
  public java.awt.Image getImage3(){
    return image2;
  }
  
  public void setImage(java.awt.Image image){
    this.image2 = image;
  }
  
  private void drawBevel(boolean buttonOut){
    Graphics g = getGraphics();
    g.setColor(getBorderColor());
    int x = 0; 
    int y = 0; 
    int mX = getWidth();
    int mY = getHeight();
    int pad = getPadding();
    for (int i = 0; i < pad; i++){
      g.draw3DRect(
        x + i, y + i, 
        mX - (i + i), mY - (i + i), 
        buttonOut
      );
      if (Flags.inverted){
        break;
      }
    }
  }
  
  private void initDefaults(){
    setPadding(borderWidth);
    setBorderColor(borderColor2);
  }
  
  private void renderImage(Graphics g){
    boolean inverted = Flags.inverted;
    ColorMaskFilter filter = new ColorMaskFilter(background);
    image2 = createImage(
      new FilteredImageSource(
      getImage2().getSource(),
      filter
      )
    );        
    int pad = getPadding();
    boolean fixed = isSizeFixed();
    if (!inverted){
      if (fixed){
        prepareImage(
          image2, 
          getWidth() - (pad + pad), 
          getHeight() - (pad + pad), 
          this
        );
      }else{
        prepareImage(image2, this);
      }
    };
    super.paint(g);
  }
  
}
