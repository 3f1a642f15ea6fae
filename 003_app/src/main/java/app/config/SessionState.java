/*
 * Plain holder of three TextStyle references and a time flag, with no logic of its own; the
 * setters store the given references and the styles stay null until set.
 */
package app.config;

import app.ui.text.TextStyle;

/**
 * The admin console's log styles: alerts, information and plain lines, and whether lines carry the time.
 */
public class SessionState
{
  private TextStyle alertStyle;
  private TextStyle infoStyle;
  private TextStyle defaultStyle;
  /**
   * False until setShowTime is called.
   */
  private boolean showTime;

  public SessionState()
  {
  }

  public void setAlertStyle(TextStyle style)
  {
    alertStyle = style;
  }

  public TextStyle getAlertStyle()
  {
    return alertStyle;
  }

  public void setInfoStyle(TextStyle style)
  {
    infoStyle = style;
  }

  public TextStyle getInfoStyle()
  {
    return infoStyle;
  }

  public void setDefaultStyle(TextStyle style)
  {
    defaultStyle = style;
  }

  public TextStyle getDefaultStyle()
  {
    return defaultStyle;
  }

  public void setShowTime(boolean flag)
  {
    showTime = flag;
  }

  public boolean isShowTime()
  {
    return showTime;
  }
}
