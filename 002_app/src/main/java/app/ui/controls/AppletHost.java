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

public interface AppletHost extends ActionListener, ItemListener, FocusListener {
   void updateMessageArea(ControlPanel panel, Rectangle area);

   void showStatus(String message);

   Color getBackgroundColor();

   Image getImage(URL base, String path);

   URL getCodeBase();

   Font getFont();

   Dimension getPanelSize();

   boolean isReady();
}
