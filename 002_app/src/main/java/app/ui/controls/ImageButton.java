package app.ui.controls;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.FilteredImageSource;

public class ImageButton extends java.awt.Component implements Named {

	private static MouseDispatcher mouseHandler = new MouseDispatcher();

	public static final String DEFAULT_TEXT;

	public static final String BLANK_TEXT;

	static {
		DEFAULT_TEXT = decode(""); //$NON-NLS-1$
		BLANK_TEXT = decode(""); //$NON-NLS-1$
	}

	String label;

	Image icon,grayIcon,disabledIcon,pattern;

	String text;

	boolean iconRight;

	int state;

	boolean enabled, toggle, pressed, selected;

	String tooltip;

	String command;

	Dimension size;

	Image shadowImage, highlightImage;

	boolean shadowReady, highlightReady;

	ActionListener listener;

	public ImageButton(String name, Dimension d, String text, Image icon,
			boolean enabled, String tooltip, String command, boolean iconRight) {

		grayIcon = null;
		disabledIcon = null;
		shadowReady = false;
		highlightReady = false;
		this.enabled = true;
		toggle = false;
		pressed = false;
		listener = null;

		this.label = name;
		this.size = d;
		this.text = text;
		this.icon = icon;
		this.enabled = enabled;
		this.tooltip = tooltip;
		this.command = command;
		this.iconRight = iconRight;

		addMouseListener(mouseHandler);

	}

	public ImageButton(String name, Dimension d, String text, Image icon,
			boolean selected, boolean enabled, String tooltip, String command,
			boolean iconRight) {
		this(name, d, text, icon, enabled, tooltip, command, iconRight);
		toggle = true;
		this.selected = selected;
	}

	public void setSize(Dimension d) {
		size = d;
	}

	public boolean isChecked() {
		return isSelected();
	}

	public void setChecked(boolean b) {
		setSelected(b);
	}

	public void setActionListener(ActionListener listener) {
		this.listener = listener;
	}

	ImageButton copy() {
		ImageButton b = new ImageButton(label, size, text, icon, enabled,
				tooltip, command, iconRight);
		b.toggle = toggle;
		b.selected = selected;
		return b;
	}

	public String getName() {
		return label;
	}

	public Dimension getPreferredSize() {
		Font f = ((ControlPanel) getParent()).host.getFont();
		Dimension d = size;
		if (d == null)
			d = ((ControlPanel) getParent()).host.getPanelSize();

		int w = 0;
		if (icon != null)
			w += d.width;
		if (text != null)
			w += 5
					+ Toolkit.getDefaultToolkit().getFontMetrics(f)
							.stringWidth(text);
		if (w == 0)
			w = d.width;
		return new Dimension(w, d.height);
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean imageUpdate(Image image, int flags, int x, int y, int width,
			int height) {

		if ((flags & ALLBITS) != 0) {
			if (image == shadowImage)
				shadowReady = true;
			if (image == highlightImage)
				highlightReady = true;

			if (shadowReady && highlightReady) {
				Graphics g = disabledIcon.getGraphics();
				g.drawImage(highlightImage, 1, 1, null);
				g.drawImage(shadowImage, 0, 0, null);
			}

			repaint();
			return false;
		}
		return true;
	}

	public void onMouseEntered(MouseEvent e) {
	}

	public void onMousePressed(MouseEvent e) {
		if (!enabled)
			return;
		if (tooltip != null)
			((ControlPanel) getParent()).host.showStatus(tooltip);
		else
			((ControlPanel) getParent()).host.showStatus(""); //$NON-NLS-1$
		if (command != null)
			((ControlPanel) getParent()).showMessage(this, command);
		state = 2;
		repaint();
	}

	public void onMouseReleased(MouseEvent e) {
		if (!enabled)
			return;
		if (command != null)
			((ControlPanel) getParent()).hideMessage();
		state = 0;
		repaint();
	}

	public void onMouseClicked(MouseEvent e) {
		if (!enabled)
			return;
		selected = !selected;
		if (selected) {
			pressed = true;
			state = 1;
			repaint();

			if (listener != null)
				listener.actionPerformed(new ActionEvent(this, 0, decode(""))); //$NON-NLS-1$
		} else {
			pressed = true;
			state = 1;
			repaint();
		}

		if (command != null)
			((ControlPanel) getParent()).hideMessage();

	}

	public void onMouseExited(MouseEvent e) {
		if (!enabled)
			return;

		if (!pressed) {

			selected = false;
			pressed = false;
			state = 2;
			repaint();

			if (listener != null)
				listener.actionPerformed(new ActionEvent(this, 1, decode(""))); //$NON-NLS-1$

			return;
		}

		pressed = false;
		state = 2;
		repaint();

		if (listener != null)
			listener.actionPerformed(new ActionEvent(this, 1, decode(""))); //$NON-NLS-1$

	}

	public void paint(Graphics g) {

		Dimension size = getSize();
		Dimension psize = getSize();

		g.setColor(getBackground());
		g.fillRect(0, 0, psize.width, psize.height);

		boolean active = ((ControlPanel) getParent()).host.isReady();

		if (toggle) {

			if (pattern == null) {
				pattern = createImage(size.width - 2, size.height - 2);
				Graphics gp = pattern.getGraphics();

				gp.setColor(Color.white);
				for (int i = 0; i < size.width - 2; ++i) {
					for (int j = 0; j < size.height - 2; ++j) {
						if (i % 2 == 0) {
							if (j % 2 == 0)
								gp.drawLine(i, j, i, j);
						} else {
							if (j % 2 == 1)
								gp.drawLine(i, j, i, j);
						}
					}
				}
			}
		}

		Image grayTest = grayIcon;

		if (grayTest == null)
		{
			grayTest = icon;

			if (grayTest != null) 
			{
				GrayscaleFilter filter = new GrayscaleFilter();
				grayIcon = createImage(new FilteredImageSource(icon.getSource(),
						filter));
			}
		}

		grayTest = disabledIcon;

		if (grayTest == null) 
		{
			grayTest = icon;
	 			
			if (grayTest != null) {

				TintFilter shadow = new TintFilter(Color.gray);
				TintFilter highlight = new TintFilter(Color.white);

				shadowImage = createImage(new FilteredImageSource(icon
						.getSource(), shadow));
				highlightImage = createImage(new FilteredImageSource(icon
						.getSource(), highlight));

				disabledIcon = createImage(size.width - 2, size.height - 2);

				Graphics gDisabled = disabledIcon.getGraphics();

				gDisabled.drawImage(highlightImage, 1, 1, this);
				gDisabled.drawImage(shadowImage, 0, 0, this);

			}
		}

		int aW, ix, iy, aH;

		aW = 0;

		ix = 0;

		iy = 0;
		Image drawIcon = icon;
		if (drawIcon != null) {
			aW = icon.getWidth(this);
			aH = icon.getHeight(this);

			if (text == null)
				ix = (size.width - aW) / 2;
			else
				ix = iconRight ? size.width - aW - 4 : 4;

			iy = (size.height - aH) / 2;
		}

		drawIcon = active ? grayIcon : icon;

		if (state == 0
				&& toggle && selected && icon != null) {
			g.drawImage(pattern, 1, 1, this);
		}

		if (state == 1 || toggle && selected) {

			g.setColor(Color.gray);
			g.drawLine(0, 0, size.width - 2, 0);
			g.drawLine(0, 0, 0, size.height - 2);

			g.setColor(Color.white);
			g.drawLine(0, size.height - 1, size.width - 1, size.height - 1);
			g.drawLine(size.width - 1, 0, size.width - 1, size.height - 1);

			++ix;
			++iy;
			drawIcon = icon;

		} else if (state == 2) {

			g.setColor(Color.white);
			g.drawLine(0, 0, size.width - 2, 0);
			g.drawLine(0, 0, 0, size.height - 2);

			g.setColor(Color.gray);
			g.drawLine(0, size.height - 1, size.width - 1, size.height - 1);
			g.drawLine(size.width - 1, 0, size.width - 1, size.height - 1);

			drawIcon = icon;

		}

		if (!enabled)
		{
			if (!selected) {
				drawIcon = disabledIcon;
			}
		}

		if (drawIcon != null)
			g.drawImage(drawIcon, ix, iy, this);

		if (text == null)
			return;

		if (enabled)
			g.setColor(Color.black);
		else
			g.setColor(Color.gray);

		g.setFont(((ControlPanel) getParent()).getFont());
		FontMetrics metrics = g.getFontMetrics();
		int th = metrics.getHeight();
		int ty;
		int tx;

		if (icon == null) {
			tx = 2;
		} else
			tx = iconRight ? 4 : ix + aW + 5;

		ty = th + (size.height - th) / 2 - 2;

		if (state == 1
				|| toggle && selected) {
			++tx;
			++ty;
		}

		g.drawString(text, tx, ty);

	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (!enabled)
			if (!toggle) {
				state = 0;
				selected = false;
			}
		repaint();
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
		repaint();
	}

	public void setText(String newText) {
		text = newText;

		Container c = getParent();
		if (c != null)
			c.doLayout();

	}

	public void setTextWithAlignment(String newText, String align) {
		iconRight = align.equalsIgnoreCase(decode("")); //$NON-NLS-1$
		setText(newText);
	}

	// XORs each character with a key chosen by its position
	private static String decode(String s) {
		char[] cs = s.toCharArray();

		for (int i = 0, n = cs.length; i < n; i++)
			cs[i] = (char) (cs[i] ^ getMask(i % 5));

		return new String(cs);

	}

	private static int getMask(int r) {
		int m = 0;
		switch (r) {
		case 0:
			m = 'x';
			break;
		case 1:
			m = 22;
			break;
		case 2:
			m = 27;
			break;
		case 3:
			m = 'y';
			break;
		default:
			m = '#';
		}
		return m;
	}

}
