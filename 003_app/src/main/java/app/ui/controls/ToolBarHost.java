package app.ui.controls;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.net.URL;

public interface ToolBarHost extends AppletHost {

	void showStatus(String message);

	Color getBackgroundColor();

	Image getImage(URL codeBase, String path);

	URL getCodeBase();

	Font getFont();

	boolean isReady();
}
