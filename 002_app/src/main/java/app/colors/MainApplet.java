package app.colors;

import app.ui.menu.TextStyle;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.util.Vector;

/**
* The applet of the colors program. It keeps the text styles that its font option
* registers and selects, shows the option's font in a text label with a check box
* that shows or hides it, and ticks once a minute.
*/
public class MainApplet extends Applet{

  StyleBook styleBook = new StyleBook();
  StyleSelector styleSelector = new StyleSelector();
  TextStyle defaultStyle;
  FontOption option;
  PanelState panelState;
  Ticker ticker;
  TextLabel label;

  public void init(){
    defaultStyle = new TextStyle(new Font("Dialog", Font.PLAIN, 12), Color.black);
    option = new FontOption(this, getClass().getName(), "");
    option.setSelected(true);
    panelState = new PanelState(this);
    panelState.setVisible(true);
    setLayout(new BorderLayout());
    Checkbox optionBox = new Checkbox(option.getDescription(), option.isSelected());
    optionBox.addItemListener(new ItemStateListener(this));
    add(optionBox, BorderLayout.NORTH);
    label = new TextLabel(option.getFontSpec());
    label.setFont(option.getCurrentStyle().getFont());
    label.setForeground(option.getCurrentStyle().getColor());
    add(label, BorderLayout.CENTER);
  }

  public void start(){
    if (ticker == null){
      ticker = new Ticker(this);
    }
  }

  static void onItemStateChanged(MainApplet host, ItemEvent e){
    host.option.setSelected(e.getStateChange() == ItemEvent.SELECTED);
    host.panelState.setVisible(host.option.isSelected());
    host.label.setVisible(host.panelState.getVisible());
    host.validate();
  }

  static void handleTick(MainApplet host, String message){
    host.showStatus(message);
  }

  static StyleBook getStyleBook(MainApplet host){
    return host.styleBook;
  }

  static TextStyle getDefaultStyle(MainApplet host){
    return host.defaultStyle;
  }

  static StyleSelector getStyleSelector(MainApplet host){
    return host.styleSelector;
  }

  /**
  * The text styles registered with the applet; the last one is the current.
  */
  static class StyleBook{
    Vector styles = new Vector();

    void register(TextStyle style){
      styles.addElement(style);
    }

    TextStyle current(){
      return (TextStyle)styles.lastElement();
    }
  }

  /**
  * The text style selected for display.
  */
  static class StyleSelector{
    TextStyle selected;

    void select(TextStyle style){
      selected = style;
    }

    TextStyle selected(){
      return selected;
    }
  }
}
