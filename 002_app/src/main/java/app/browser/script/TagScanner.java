package app.browser.script;

import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public class TagScanner {
  Reader in;
  ScriptBridge h;

  String charset = null;

  public TagScanner (Reader in, ScriptBridge h) {
    for (int i = 0;i < entityNames.length; i++)
      entities.put(entityNames[i], new Character(entityChars[i]));
    this.in = in;
    this.h = h;
  }


  String decodeEntities (String s) throws MenuException {
	if (charset != null) {
		try {
			s = new String(s.getBytes(), charset);
		} catch (UnsupportedEncodingException e) {
			throw new MenuException(unscramble("") + charset);
		}
	}
  	for (int i = s.indexOf("");i != -1; i = s.indexOf("", i + 1)) {
  		int j = s.indexOf("", i + 1);
  		if (j == -1) throw new MenuException(unscramble(""));

  		Character c = null;
  		if (s.length() > i + 1) {
  			if (s.charAt( i + 1 ) == '#'){
  				if ((s.length() > i + 2) && (s.charAt(i + 2) == 'x'))
  					c = new Character((char)Integer.parseInt(s.substring(i + 3, j), 16));
  				else
  					c = new Character((char)Integer.parseInt(s.substring(i + 2, j)));
  				s = s.substring(0, i) + c.toString() + s.substring(j + 1);
  				continue; //Don't forget this!
  			}
  			else
  				c = (Character)entities.get(s.substring(i + 1, j));
  		} else {
  			c = (Character)entities.get(s.substring(i + 1, j));
  		}

  		if (c == null) throw new MenuException(unscramble("") + s.substring(i + 1, j));
  		s = s.substring(0, i) + c.toString() + s.substring(j + 1);
  	}

  	return s;
  }

  final static String[] entityNames = {
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble(""), unscramble(""), unscramble(""), unscramble(""),
    unscramble("")
  };

  final static char[] entityChars = {};

  static Hashtable entities = new Hashtable();

  void readEndTag () throws MenuException, IOException {
    String tag = "";
    int i;

    while ( (i = in.read()) != -1 ) {
      char c = (char)i;

      if (c == '>') {
        h.eval(tag.trim().toUpperCase());
        return;
      };

      tag += c;
    };
  };

  void readComment () throws MenuException, IOException {
    int i;

    char c1 = (char)in.read();
    char c2 = (char)in.read();


    if ((c1 != '-') || (c2 != '-')) throw new MenuException(unscramble(""));

    String comment = "";
    while ((i = in.read()) != -1) {
      char c = (char)i;

      if (c == '>') {
        if (comment.endsWith(unscramble("")))
          return;
      }

      comment += c;
    }

    throw new MenuException(unscramble(""));
  }

  void readStartTag (char firstChar) throws MenuException, IOException {
    boolean isName = true;
    boolean inAttrName = false;
    boolean inAttrValue = false;

    String tagName = "";
    Hashtable attrs = new Hashtable();
    int i;
    String attrName = "";
    String attrValue = "";

    char c = firstChar;

    // Every character is consumed except the one that ends the tag name;
    // the loop stops on '>' or '/', or at the end of the input
    while ( true ) {

        if (isName) {
          if (((c >= 'A') && (c <= 'Z')) ||
              ((c >= 'a') && (c <= 'z')) ||
                  (c == '_') || (c == ':')||
                  ((c >= '0')&&(c <= '9'))||
                  (c == '?') ) {
                    tagName = tagName + c;
          }
          else if (!tagName.equals("")) {
            isName = false;
          }

          if (isName) {
            i = in.read();
            if (i == -1) break;
            c = (char)i;
            continue;
          }
        }


        if (inAttrName) {
          if (c == ' ') {
            if (!attrName.equals(""))
              inAttrName = false;
          }
          else if ((c == '>') || (c == '/')) {
            if (!attrName.equals(""))
              attrs.put( attrName.toUpperCase(), "");
            break;
          }
          else if (c == '=') {
            inAttrName = false;
            inAttrValue = true;
          }
          else if (((c >= 'A') && (c <= 'Z')) ||
              ((c >= 'a') && (c <= 'z')) ||
              (c == '_') ||
              ( c == ':')||
              ((c >= '0')&&(c <= '9')) ){
            attrName = attrName + c;
          }
        }
        else if (inAttrValue) {
          if (attrValue.equals("")) {
            if ((c == '\'') || (c == '\"')) {
              // the opening quote is kept as the first character of the value
              attrValue = "" + c;
            }
            else if ((c != ' ') && (c != '\r') && (c != '\n')) {
            	throw new MenuException(unscramble(""));
            }
          }
          else if (c == attrValue.charAt(0)) {
            attrs.put(attrName.toUpperCase(), decodeEntities(
                attrValue.substring(1)));
            attrName = "";
            attrValue = "";
            inAttrValue = false;
          }
          else {
  		    attrValue = attrValue + c;
          }
        }
        else if (c == '=') {
          inAttrValue = true;
          attrValue = "";
        }
        else if ((c == '>') || (c == '/')) {
          if (!attrName.equals(""))
            attrs.put( attrName.toUpperCase(), "");
          break;
        }
        else if (((c >= 'A') && (c <= 'Z')) ||
              ((c >= 'a') && (c <= 'z')) ||
              (c == '_') ||
              (c == ':') ||
             ((c >= '0')&&(c <= '9'))) {
            if (!attrName.equals(""))
                attrs.put(attrName.toUpperCase(), decodeEntities(attrValue));
            attrName = ""+c;
            attrValue = "";
            inAttrName = true;
        };

        i = in.read();
        if (i == -1) break;
        c = (char)i;
      }

      if (c == '>') {
        if (tagName.toUpperCase().equals(unscramble(""))) {
          charset = (String) attrs.get(unscramble(""));
          return;
        }

        if (tagName.indexOf("") != -1)
          throw new MenuException(unscramble("") + tagName);

        h.callWithParams(tagName.toUpperCase(), attrs);
        return;
      }

      if (c != '/')
        throw new MenuException(unscramble("") + c);

      i = in.read(); //Read >
      c = (char)i;
      if (c == '>') {
        h.evalWithParams(tagName.toUpperCase(), attrs);
        return;
      };

      throw new MenuException(unscramble(""));
  }

  void readMarkup () throws MenuException, IOException {
    int i = in.read();
    if (i == -1) throw new MenuException(unscramble(""));
    char c = (char)i;

    if (c == '/') {
      readEndTag();
      return;
    };

    if (c == '!') {
      readComment();
      return;
    };

    readStartTag(c);
  }

  public void parse () throws MenuException, IOException {
    int i;
    String buf = "";

    h.goForward();
    while ( (i = in.read()) != -1 ) {
      char c = (char)i;

      if (c == '\r') continue;
      if (c == '\n') continue;
      if ((c != '<')) {
          buf += c;
          continue;
      }

      if (!buf.trim().equals("")) {
        h.call(decodeEntities(buf));
      };

      buf = "";
      readMarkup();
    };

    h.goBack();
  };

  private static String unscramble(String s) {
	char[] chars = s.toCharArray();
	int i = 0;
	// XOR every character with a repeating five-value key
	while (i < chars.length) {
		char decoded = (char) (chars[i] ^ ((i % 5) == 0 ? 57 : ((i % 5) == 1 ? 57 : ((i % 5) == 2 ? 65 : ((i % 5) == 3 ? 38 : 89)))));
		chars[i] = decoded;
		i++;
	}

	return new String(chars);
  }
}
