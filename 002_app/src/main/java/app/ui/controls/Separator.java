package app.ui.controls;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

class Separator extends Component implements Named {

	public String getName() {
		return null;
	}

	public Dimension getPreferredSize() {
		Component c = getParent();
		return new Dimension(4, c.getSize().height);
	}

	public void paint(Graphics g) {
		Dimension d = getSize();

		g.setColor(Color.gray);
		g.drawLine(1, 1, 1, d.height - 2);
		g.setColor(Color.white);
		g.drawLine(2, 1, 2, d.height - 2);
	}

}
