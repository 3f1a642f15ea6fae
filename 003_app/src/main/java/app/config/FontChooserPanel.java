package app.config;

import app.ui.text.TextStyle;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
    A FontChooserPanel is a row of IconButtons to select the
    colour and style of a TextStyle. It implements a ActionListener
    to handle its button events.

    It contains 13 buttons forming a colour palette, a separator,
    two buttons for the styles bold and italic and a button which
    shows a FontDialog. The style of the font can be either plain,
    bold, italic or bold and italic.
 */

public class FontChooserPanel extends Panel implements ActionListener {
    private IconButton
	colorButtons[] = new IconButton[13],
        boldButton, 
        italicButton,
        dialogButton;
        
    private FontDialog
	fontDialog;
    
    private TextStyle
        font;

    private Color
        selectedColor;

    private boolean
        fontChanged,
        styleChanged,
        colorChanged;
        
    private static Color
        PALETTE[] = {
            Color.black,     Color.darkGray,     Color.gray,    Color.blue,
            Color.lightGray, Color.green,  Color.pink,  Color.magenta,
            Color.cyan,       Color.orange, Color.red, Color.yellow,
            Color.white
        };
    
    /**
        Creates a new font chooser panel and initializes its status.
     */
    public FontChooserPanel() {
      super();

      boolean
	unrolled = Settings.debugFlag;

        int
            i;

        setLayout(new FlowLayout(FlowLayout.CENTER, 1, 5));
        for (i = 0; i < 13; i++) {
	  colorButtons[i] = new IconButton("", 16, 20, 1);
	  colorButtons[i].setFixedSize(new Dimension(12, 16),
				       PALETTE[i]);
	  colorButtons[i].addActionListener(this);
	  
	  if(unrolled) {
	    break;
	  } 
	}

        if(!unrolled) {
            boldButton = new IconButton("", 16, 20, 2);
            boldButton.addActionListener(this);
            italicButton = new IconButton("", 16, 20, 2);
            italicButton.addActionListener(this);
            dialogButton = new IconButton("", 16, 20, 0);
            dialogButton.addActionListener(this);
        }
	
        for(i = 0; unrolled || i < 13; i++) {
            add(colorButtons[i]);
	    if(unrolled) {
	      return;
	    }
	}

        add(new Separator(1, 20, 10, Color.lightGray));
        add(boldButton);
        add(italicButton);
        add(dialogButton);
        font = null;
        styleChanged = false;
        colorChanged = false;
        fontChanged = false;
        selectedColor = null;
        fontDialog = null;
    }

    /**
        This method implements the ActionListener used to
     handle button events.
     */
    public void actionPerformed(ActionEvent e) {

      boolean
	unrolled = Settings.debugFlag;

        if(!unrolled && e.getSource() == dialogButton) {
            fontDialog.setPreviewColor(selectedColor);
            fontDialog.show();
            return;
        }

        if(e.getSource() == fontDialog) {
            fontChanged = true;
            styleChanged = true;
            if(!unrolled) {
              return;
            }
	}

        if(e.getSource() == boldButton ||
	   (!unrolled && e.getSource() == italicButton)) {
            styleChanged = true;
            if(!unrolled) {
              return;
            }
	}

        if(unrolled || e.getSource() instanceof IconButton) {
            for(int i = 0; unrolled || (i < 13); i++) {
                if (e.getSource() == colorButtons[i]) {
                    selectedColor = PALETTE[i];
                    colorChanged = true;
                    for(int j = 0; unrolled || (j < 13); j++) {
                        if(colorButtons[j].isPressed()) {
                          if(unrolled || i != j) {
                            colorButtons[j].setPressed(false);
			  }
			}
			if(unrolled) {
			  break;
			}
		    }
		    return;
		}
		if(unrolled) {
		  break;
		}
	    }
	}	
    }

    /**
	Sets the TextStyle shown by this font chooser and creates
	the FontDialog for its font.
     */
    protected void setFont(TextStyle font) {

      boolean
	unrolled = Settings.debugFlag;

        this.font = font;


        for (int i = 0; unrolled || (i < 13); i++) {
            if (font.getColor().equals(PALETTE[i])) {
                colorButtons[i].setPressed(true);
                selectedColor = PALETTE[i];
	    }
	    if(unrolled) {
	      break;
	    }
	}

        if(font.getFont().isBold()) {
            boldButton.setPressed(true);
	}
        if(font.getFont().isItalic()) {
            italicButton.setPressed(true);
	}

        fontDialog = new FontDialog(new Frame(), font.getFont(),
	   xorString(""));

        fontDialog.setActionListener(this);
    }

    /**
	Returns the TextStyle chosen with this font chooser; after
	a change it is a new copy of the previous one.
     */
    protected TextStyle currentFont() {

        boolean
	    unrolled = Settings.debugFlag;

        if(!unrolled && (colorChanged || styleChanged || fontChanged)) {
            font = new TextStyle(font);
	}

        if(!unrolled && fontChanged) {
            font.setFont(fontDialog.getSelectedFont());
            fontChanged = false;
	}

        if(!unrolled && styleChanged) {
            if(boldButton.isPressed() && italicButton.isPressed()) {
	      if(font.getFont().getStyle() != Font.BOLD + Font.ITALIC) {
		font.setFont(new Font(font.getFont().getName(),
				      Font.BOLD + Font.ITALIC, font.getFont().getSize()));
	      }
	    } else if(boldButton.isPressed()) {
	      if(font.getFont().getStyle() != Font.BOLD) {
	        font.setFont(new Font(font.getFont().getName(), 
				      Font.BOLD, font.getFont().getSize()));
	      }
	    } else if(italicButton.isPressed()) {
	      if(font.getFont().getStyle() != Font.ITALIC) {
		font.setFont(new Font(font.getFont().getName(), 
				      Font.ITALIC, font.getFont().getSize()));
	      }
	    } else {
		font.setFont(new Font(font.getFont().getName(),
				      Font.PLAIN, font.getFont().getSize()));
	    }
            styleChanged = false;
	}

        if(colorChanged) {
            font.setColor(selectedColor);
            colorChanged = false;
	}

        return font;
    }
    
    /**
        Decodes a string by xoring its characters with a
        repeating key of five characters.
     */
    private static String xorString(String s) {
        char chars[];
        int i;
        
        chars = s.toCharArray();
        
        i = 0;
        while (i < chars.length) {
            chars[i] ^= 
                ((i % 5 == 0) ? '?' :
                    ((i % 5 == 1) ? 'W' : 
                        ((i % 5 == 2) ? '\\' : 
                            ((i % 5 == 3) ? '\002' :
                                'f'))));
            i++;
        }
        
        return new String(chars);
    }
}
