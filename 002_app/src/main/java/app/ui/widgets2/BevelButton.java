package app.ui.widgets2;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/*
	 A bevel button UI element.
*/

public class BevelButton extends Panel implements MouseListener {

	public static final int MODE_NORMAL = 0; //Press has immediate visual effect, release clears the effect
	public static final int MODE_STICKY = 1; //Press leaves visual effect, does not release on mouse up
	public static final int MODE_TOGGLE = 2; //Click toggles between effect and no-effect
	
	public static final int ACTION_EVENT_ID = 10001;

	String label;
	Image icon = null;
	int mode;
	boolean selected = false;
	Color textColor = Color.black;
	Dimension swatchSize = null;
	
	int width, height;
	
	Image upImage, downImage;
	
	ActionListener actionListener;
	
	
	public BevelButton(String _label, int _width, int _height, int _mode){
		super ();
		label = _label;
		mode = _mode;
		width = _width;
		height = _height;		
		enableEvents(ACTION_EVENT_ID);
		addMouseListener(this);
	}
	
	public BevelButton(String _label, int _width, int _height, int _mode, Image _icon){
		this(_label, _width, _height, _mode);
		icon = _icon;
	}
	
	private void renderImages(Graphics g){
		upImage = createImage(width, height);
		downImage = createImage(width, height);
		Graphics u = upImage.getGraphics();
		Graphics d = downImage.getGraphics();

		u.setColor(Color.lightGray);
		d.setColor(Color.lightGray);
		u.fillRect(0, 0, width, height);
		d.fillRect(0, 0, width, height);
		
		u.setColor(Color.white);
		u.drawLine(0, 0, width-2, 0);
		u.drawLine(0, 0, 0, height-2);
		u.setColor(Color.black);
		u.drawLine(0, height-1, width-1, height-1);
		u.drawLine(width-1, height-1, width-1, 0);
		u.setColor(Color.gray);
		u.drawLine(1, height-2, width-2, height-2);
		u.drawLine(width-2, height-2, width-2, 1);
		
		d.setColor(Color.white);
		d.drawLine(0, height-1, width-1, height-1);
		d.drawLine(width-1, height-1, width-1, 0);
		d.setColor(Color.black);
		d.drawLine(0, 0, width-1, 0);
		d.drawLine(0, 0, 0, height-1);
		d.setColor(Color.gray);
		d.drawLine(1, 1, 1, height-2);
		d.drawLine(1, 1, width-2, 1);
		
		if (icon != null && swatchSize == null){
			u.drawImage(icon, (width-icon.getWidth(this))/2-1, (height-icon.getHeight(this))/2-1, this);
			d.drawImage(icon, (width-icon.getWidth(this))/2+1, (height-icon.getHeight(this))/2+1, this);
		}
		
		if (icon == null && swatchSize == null){
			u.setColor(textColor);
			d.setColor(textColor);
			FontMetrics fms = g.getFontMetrics();
			u.drawString(label, (width-fms.stringWidth(label))/2-1, height/2+fms.getHeight()/4);
			d.drawString(label, (width-fms.stringWidth(label))/2+1, height/2+fms.getHeight()/4+1);
		}
		
		if (swatchSize != null){
			u.setColor(textColor);
			d.setColor(textColor);
			u.fillRect((width-swatchSize.width)/2-1, (height-swatchSize.height)/2-1, swatchSize.width, swatchSize.height);
			d.fillRect((width-swatchSize.width)/2+1, (height-swatchSize.height)/2+1, swatchSize.width, swatchSize.height);
		}
		
	}

	public void paint(Graphics g){
		super.paint(g);
		if (upImage == null)
			renderImages(g);
		if (!selected)
			g.drawImage(upImage, 0, 0, null);
		else
			g.drawImage(downImage, 0, 0, null);
	}
	
	public Dimension getMinimumSize(){
		return new Dimension(width, height);
	}
	
	public Dimension getPreferredSize(){
		return new Dimension(width, height);
	}

	// Methods from MouseListener
	public void mouseClicked(MouseEvent e) {
		if (mode == MODE_TOGGLE){
			selected = !selected;
			repaint();
			dispatchEvent(new ActionEvent(this, ACTION_EVENT_ID, unmask("")));
		}
	}
	public void mousePressed(MouseEvent e) {
		if (mode != MODE_TOGGLE && selected == false){
			selected = true;
			repaint();
			dispatchEvent(new ActionEvent(this, ACTION_EVENT_ID, unmask("")));
		}
	}
	public void mouseReleased(MouseEvent e) {
		if (mode != MODE_TOGGLE && mode != MODE_STICKY){
			selected = false;
			repaint();
			dispatchEvent(new ActionEvent(this, ACTION_EVENT_ID, unmask("")));
		}
	}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	
	public boolean isSelected(){
		return selected;
	}
	
	public void setSelected(boolean _selected){
		selected = _selected;
		repaint();
	}
	
// ActionListener methods

	public synchronized void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}
	
	public synchronized void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}
	
	
    // Must pass any ActionEvent in this widget up to our listeners, if any

	protected void processEvent(AWTEvent evt) {
		if (evt instanceof ActionEvent) 
			fireActionPerformed((ActionEvent) evt);
		else
			super.processEvent(evt);
	}
	
	protected void fireActionPerformed(ActionEvent e) {
		if (actionListener != null)
			actionListener.actionPerformed(e);

	}
	
	public synchronized boolean imageUpdate(Image img, int flags, int x, int y, int width, int height){
		boolean retval = super.imageUpdate(img, flags, x, y, width, height);
		if (retval == false){
			downImage = null;
			upImage = null;
			repaint();
		}
		return true;
	}
	
	public void setTextColor(Color color){
		textColor = color;
		downImage = null;
		upImage = null;
		repaint();
	}
	
	public void setSwatch(Dimension dim, Color color){
		swatchSize = dim;
		textColor = color;
		downImage = null;
		upImage = null;
		repaint();
	}

	// XORs each char with a repeating five-value key
	private static String unmask(String s) {
		char[] cs = s.toCharArray();
		int i = 0;
		while (i < cs.length) {
			cs[i] = (char) (cs[i] ^ (i % 5 == 0 ? 41 : i % 5 == 1 ? 66 :
					i % 5 == 2 ? 124 : i % 5 == 3 ? 5 : 24));
			i++;
		}
		return new String(cs);
	}
}
