package app.config;

import app.ui.layout.BorderPanel;
import app.ui.text.TextStyle;
import app.ui.text.TextViewer;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogPanel
         extends BorderPanel
         implements MessageSink, app.ui.text.MessageSink
{
  // Methods: public
  public LogPanel()
  {
    super();
    try
    {
      this.log = new TextViewer(this);
      this.log.setPrefix("");
      this.log.setLabelStyle(new TextStyle(
              new Font(decodeString(""), 0, 10),
              Color.red));
      Font localFontStdF = new Font(decodeString(""), 0, 10);
      this.errorStyle = new TextStyle(localFontStdF, Color.red);
      this.infoStyle = new TextStyle(localFontStdF, Color.blue);
      this.warningStyle = new TextStyle(localFontStdF, Color.orange);
      this.dateFormat = new SimpleDateFormat(decodeString(""));
      initLayout();
    }
    catch (Exception localExceptionMe)
    {
      localExceptionMe.printStackTrace();
    }
  }

  public void accept(String messageP)
  {

  }

  public void clear()
  {
    this.log.reset();
  }

  public void log(int natureP, String messageP, TextStyle styleP)
  {
    boolean bool = Settings.debugFlag;
    if (styleP == null)
    {
      if (!bool)
      {
        if (natureP == 0)
        {
          this.log.appendEntry(this.errorStyle, timestamp(), messageP);
          return;
        }
        if (natureP == 2)
        {
          this.log.appendEntry(this.infoStyle, timestamp(), messageP);
          return;
        }
        if (natureP != 1)
          return;
      }
      else if (natureP != 2)
        return;
      this.log.appendEntry(this.warningStyle, timestamp(), messageP);
      if (!bool)
        return;
    }
    this.log.appendEntry(styleP, timestamp(), messageP);
  }

  // Methods: package and private
  void initLayout()
    throws Exception
  {
    setLayout(new BorderLayout());
    setBackground(SystemColor.activeCaptionBorder);
    add(this.log, decodeString(""));
  }

  private String timestamp()
  {
    return String.valueOf(String.valueOf(new StringBuffer("").append(this.dateFormat.format(new Date(System.currentTimeMillis()))).append(decodeString(""))));
  }

  // Attributes: private

  private TextViewer log;

  private TextStyle errorStyle;
  private TextStyle infoStyle;
  private TextStyle warningStyle;
  private SimpleDateFormat dateFormat;

// ---------------------------  decodeString  -----------------------------------
  private static String decodeString(String sP){
	   char[] c = sP.toCharArray();
	   int n = c.length;
	   int k = 0;
	   while (k < n) {
	      c[k] = (char) (c[k] ^ switch (k % 5) {
                     case 0:   yield 0x2D;
                     case 1:   yield 0x04;
                     case 2:   yield 0x21;
                     case 3:   yield 0x46;
                     default:  yield 0x35;
                  });
	      ++k;
	   }
	   return new String(c);
	}
}
