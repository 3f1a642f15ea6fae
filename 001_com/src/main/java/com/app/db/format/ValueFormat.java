package com.app.db.format;

import com.db.value.DataValue;
import com.app.text.TextBuilder;
import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

/**
 * Formats and parses DataValue objects. Depending on the target
 * type, the pattern is applied by a DecimalFormat (numbers), a
 * SimpleDateFormat (date, time, timestamp), a BooleanFormat
 * (booleans) or a TextFormat (strings and any other type).
 */
public class ValueFormat extends AbstractFormatter {
  DecimalFormat numberFormat;         // For byte, short, int, long, float, double, decimal
  SimpleDateFormat dateFormat; // for Date,Time,Timestamp
  TextFormat textFormat;       // For strings and other types
  BooleanFormat booleanFormat; // for Boolean
  Locale locale; // never null
  String pattern;
  FieldPosition fieldPosition;
  ParsePosition parsePosition;
  int style, formatKind;
  int decimalPlaces; // scale applied to decimal values
  int scale;
  boolean lenient; // selects the alternate default number pattern
  private static boolean numericFallback = true; // Double.valueOf on failure
  private static boolean tryDoubleParse = true; // retry without a leading '+'
  
  /**
   * Creates a format for the given target type.
   * @param formatPattern null or empty for the target's default pattern
   * @param target the value type; 1 or less means string
   * @param fmtLocale null for the default locale
   */
  public ValueFormat(String formatPattern, int target, Locale fmtLocale) {
    this(formatPattern, target, fmtLocale, -1, -1, false);
  }
  
  /**
   * Format using default locale as pattern with target.
   */
  public ValueFormat(String pattern, int target) {
    this(pattern, target, null);
  }

  /**
   * Creates a format for the given target type.
   * @param fmtPattern null or empty for the target's default pattern,
   * otherwise the pattern to apply
   * @param target the value type; 1 or less means string
   * @param fmtLocale null for the default locale
   * @param numberScale scale applied to decimal values, negative for none
   * @param scale stored as is
   * @param lenient selects the alternate default number pattern
   */
  public ValueFormat(String fmtPattern, int target, Locale fmtLocale,
    int numberScale, int scale, boolean lenient) {
    decimalPlaces = numberScale;
    this.scale = scale;
    this.lenient = lenient;
    
    if (target > 1) {
      style = target;
    } else
      style = 16; // string
    formatKind = kindOf(style);
    locale = fmtLocale == null ? Locale.getDefault() : fmtLocale;
    parsePosition = new ParsePosition(0);
    numberFormat = null;
    dateFormat = null;
    textFormat = null;
    booleanFormat = null;
    if (fmtPattern == null || fmtPattern.length() == 0)
      fmtPattern = lookupString(style);
    else {
      if (formatKind != 4)
        fmtPattern = stripSpecialChars(fmtPattern);
    }
    pattern = fmtPattern;
    switch (formatKind) {
    case 1:
    case 2:
      numberFormat = (DecimalFormat) NumberFormat.getNumberInstance(locale);
      numberFormat.applyPattern(fmtPattern);
      break;
    case 3: 
      dateFormat = (SimpleDateFormat) DateFormat.getDateTimeInstance(
          DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
      dateFormat.getCalendar().setLenient(false);
      dateFormat.setTimeZone(TimeZone.getDefault());
      dateFormat.applyPattern(fmtPattern);
      break;
    case 5:
      booleanFormat = new BooleanFormat(fmtPattern);
      break;
    default:
      textFormat = new TextFormat(fmtPattern);
      break;
    }
  }
  
  /**
   * Decodes a text with a XOR mask cycling over five values.
   */
  private static String unscrambleText(String text) {
    char[] chars = text.toCharArray();
    int len = chars.length;
    int k = 0;
    while (k < len) {
      int mask;
      switch (k % 5) {
      case 0:
        mask = 50;
        break;
      case 1:
        mask = 64;
        break;
      case 2:
        mask = 41;
        break;
      case 3:
        mask = 9;
        break;
      default:
        mask = 18;
        break;
      }
      chars[k] ^= mask;
      k++;
    }
    return new String(chars);
  }
  
  /**
   * Maps a value type to its format kind: 1 number, 2 decimal,
   * 3 date, 4 text, 5 boolean.
   */
  static final int kindOf(int target) {
    switch (target) {
    case 2: case 3:
    case 4: case 5:
    case 6: case 7:
      return 1;
    case 10: return 2;
    case 11: return 5;
    case 13: case 14:
    case 15:
      return 3;
    default: return 4;
    }
  }
  
 /**
  * Removes the '^', '{' and '}' characters from a pattern.
  */
  public static final String stripSpecialChars(String pattern) {      
    int len = pattern.length();
    char[] patternInChars = new char[len];
    char c[] = new char[len];
    pattern.getChars(0, len, patternInChars, 0);
    int todo = 0;      
    for (int i = 0; i < len; i++) {
      switch (patternInChars[i]) {
      case '^':
      case '{':
      case '}':
        continue;
      }
      c[todo++] = patternInChars[i];
    }
    return new String(c, 0, todo);
  }
 
  /**
   * The underlying decimal places.
   */
  public int getScale() {
    return decimalPlaces;
  }
  
  /**
   * Returns the underlying format object.
   * @return Format null when uninitialized. Otherwise,
   * DecimalFormat | SimpleDateFormat | TextFormat | BooleanFormat.
   */
  public Format getFormat() {
    return numberFormat != null ? numberFormat :
      dateFormat != null ? dateFormat :
        textFormat != null ? textFormat :
          booleanFormat != null ? booleanFormat : null;
  }

  /**
   * The underlying format locale. Never null.
   */
  public Locale getLocale() {
    return locale;
  }

  /**
   * Returns a character setting of the text format: 1 for the
   * justify character, 2 for the pad character.
   * @return Character null when no text format is used or the
   * code is unknown
   */
  public Object valueFor(int code) {
    if (textFormat != null)
      switch (code) {
      case 1: return new Character(textFormat.getJustifyChar());
      case 2: return new Character(textFormat.getPadChar());
      }
    return null;
  }
  
  /**
   * Changes a character setting of the text format: 1 for the
   * justify character, 2 for the pad character.
   * @param value A java.lang.Character
   * @return Character the previous setting, null when no text
   * format is used or the code is unknown
   */
  public Object setValueFor(int code, Object value) {
    Object obj = null;
    if (textFormat != null) {
      switch (code) {
      case 1: 
        obj = new Character(textFormat.getJustifyChar());
        textFormat.setJustifyChar(((Character) value).charValue());
        break;
          
      case 2: 
        obj = new Character(textFormat.getPadChar());
        textFormat.setPadChar(((Character) value).charValue());
        break;
          
      }
    }
    return obj;
  }

  /**
   * Applies a new pattern to the underlying format.
   * A null or empty pattern selects the target's default pattern.
   * @return String the previous pattern.
   */
  public String localize(String fmtPattern) {
    String old = getPattern();
    if (fmtPattern == null || fmtPattern.length() == 0)
      fmtPattern = lookupString(style);
    if (numberFormat != null) {
      numberFormat.applyPattern(fmtPattern);
      pattern = fmtPattern;
      return old;
    }
    if (dateFormat != null) {
      dateFormat.applyPattern(fmtPattern);
      pattern = fmtPattern;
      return old;
    }
    if (textFormat != null) {
      textFormat.applyPattern(fmtPattern);
      pattern = fmtPattern;
      return old;
    }
    if (booleanFormat != null)
      booleanFormat.setSource(fmtPattern);
    pattern = fmtPattern;
    return old;
  }
  
  /**
   * The current pattern.
   */
  public String getPattern() {
    return pattern;
  }
  
  public void parseValue(String fmtSpecific, DataValue stored) 
    throws FormatException {
    parseAt(fmtSpecific, stored, style);
  }
    
  /**
   * Parses the character sequence using the current pattern
   * and stores the result into the given value.<br>
   * A null or empty sequence sets the null flag of the value.
   * When a number fails to parse, it is retried without a leading
   * '+', otherwise a zero is accepted as parsed by Double.valueOf.
   * @param fmtSpecific null or the text to parse
   * @param stored the value to set, not null
   * @param adroType the value type, 1 or less for the format's type
   */
   public void parseAt(String fmtSpecific, DataValue stored, int adroType)
    throws FormatException {
    if (stored != null && stored instanceof DataValue) {
      if (fmtSpecific == null)
        stored.setNullFlag(1);
      else {
        int length = fmtSpecific.length();
        if (length == 0)
          stored.setNullFlag(1);
        else {
          if (adroType <= 1)
            adroType = style;
          parsePosition.setIndex(0);
          if (dateFormat != null) {
            Date d = dateFormat.parse(fmtSpecific, parsePosition);
            if (d == null) 
              throw new FormatException(Messages.messages.getPattern(1), parsePosition.getIndex());
            stored = storeDate(d, stored, adroType);
          } else if (numberFormat != null) { 
            Number n;
            n = numberFormat.parse(fmtSpecific, parsePosition);
            if (n == null) {
              try {
                boolean firstTry = numericFallback;
                if (tryDoubleParse && fmtSpecific.charAt(0) == '+') {
                  // Re-try to parse without the '+'
                  firstTry = false;
                  TextBuilder buf = new TextBuilder(fmtSpecific);
                  buf.deleteAt(0);
                  try {
                    n = numberFormat.parse(buf.toString(), parsePosition);
                  } catch (Exception e) {
                  }
                }
                if (firstTry) {
                  Double d = Double.valueOf(fmtSpecific);
                  if (d.doubleValue() == 0.0) {
                    n = d;
                    parsePosition.setIndex(1);
                  }
                }
              } catch (Exception any) {
              }
            }
              
            if (n == null)
              stored = null;
            else if (n instanceof Double && ((Double) n).isNaN())
              stored = null;
            else if (parsePosition.getIndex() == 0)
              stored = null;
            if (n != null) {
              // stored is updated in place
              storeDouble(n.doubleValue(), stored, 
                  adroType, decimalPlaces); 
            }
          } else if (textFormat != null) {
            StringBuffer str = textFormat.parse(fmtSpecific, parsePosition);
            if (str == null)
              stored = null;
            else
              stored = storeParsedValue(str.toString(), stored, adroType, decimalPlaces); 
          } else if (booleanFormat == null) {
            stored = null;
          } else {
            Boolean b = booleanFormat.parseBoolean(fmtSpecific, parsePosition);
            if (b == null) {
              if (fmtSpecific != null && fmtSpecific.length() > 0
                  && parsePosition.getIndex() == 0)
                throw new FormatException(Messages.messages.getPattern(1),
                    parsePosition.getIndex());
            }
            stored = storeBoolean(b, stored, adroType);
          }
            
          if (stored == null)
            throw new FormatException(Messages.messages.getPattern(1),
                parsePosition.getIndex());
        }
      }
    } else throw new FormatException(Messages.messages.getPattern(0));
  }

  /**
   * Formats the value with the current pattern.
   * @return String empty for a null value when no boolean format
   * is used, null when the value cannot be formatted
   */
  public String formatValue(DataValue value) {
    StringBuffer buffer = null;
    if (booleanFormat == null && (value == null || value.isNull()))
      return new String();
    fieldPosition = new FieldPosition(0);
    if (dateFormat != null) {
      Date date = toDate(value);
      if (date != null) {
        try {
          buffer = dateFormat.format(date, new StringBuffer(), fieldPosition);
        } catch (IllegalArgumentException e) {
          buffer = null;
        }
      }
    } else if (numberFormat != null) {
      Double d = toDouble(value, decimalPlaces);
      if (d != null)
        buffer = numberFormat.format(d.doubleValue(), new StringBuffer(), fieldPosition);
    } else if (textFormat != null) {
      String s = valueToString(value);
      if (s != null)
        buffer = textFormat.format(s, new StringBuffer(), fieldPosition);
    } else if (booleanFormat != null) {
      if (value == null || value.isNull())
        buffer = booleanFormat.formatBoolean(null, new StringBuffer(), fieldPosition);
      else
        buffer = booleanFormat.format(toBoolean(value), new StringBuffer(), fieldPosition);
    }
    if (buffer == null)
      return null;
    return buffer.toString();
  }

  /**
   * The value type of this format.
   */
  public int getTypeCode() {
    return style;
  }
   
  /**
   * @param stored Different according the stored type.
   * @return the stored value, null for an unsupported type
   */
  final static DataValue storeParsedValue(String parsedString, DataValue stored, 
    int adroType, int decimalPlaces) {
        switch (adroType) {
        case 2:
          stored.setByte((byte) Integer.parseInt(parsedString));
          break;
        case 3:
          stored.setShort((short) Integer.parseInt(parsedString));
          break;
        case 4:
          stored.setInt(Integer.parseInt(parsedString));
          break;
        case 14:
          stored.setTimeValue(new Time(Date.parse(parsedString)));
          break;
        case 13:
          stored.setDateMillis(new Date(Date.parse(parsedString)).getTime());
          break;  
        case 15:
          stored.setTimestampValue((new Timestamp(Date.parse(parsedString))));
          break;
        case 5: stored.setLong(Long.parseLong(parsedString));
          break;
        case 6: stored.setFloat(new Float(parsedString).floatValue());
          break;
        case 7: stored.setDouble(new Double(parsedString).doubleValue());
          break;
        case 10:
        BigDecimal bd = new BigDecimal(parsedString);
        if (decimalPlaces >= 0)
          bd = bd.setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP);
        stored.setDecimal(bd);
        break;
        case 16:
          stored.setString(parsedString.toString());
          break;
        default:
          return null;
        }
      return stored;
   }
    
  final static String valueToString(DataValue value) {
      switch (value.getType()) {
      case 16:
        return value.getString();
      default: 
        break; 
      }
      return value.toString();
  }
  
  /**
   * There's no type checking yet other than byte and short ranges.
   * @exception FormatException thrown when a byte or short overflows
   * @return the stored value, null for an unsupported type
   */
  final static DataValue storeDouble(double parsedValue, DataValue stored, int adroType, 
    int decimalPlaces) throws FormatException {
        if (stored == null)
          stored = new DataValue();
        switch (adroType) {
        case 2: 
          if ((int) parsedValue <= Byte.MAX_VALUE 
            && (int) parsedValue >= Byte.MIN_VALUE)
            stored.setByte((byte) (int) parsedValue);
          else throw new FormatException(Messages.messages.getPattern(4));
          break;
        case 3:
          if ((int) parsedValue <= Short.MAX_VALUE
              && (int) parsedValue >= Short.MIN_VALUE)
            stored.setShort((short) (int) parsedValue);
          else throw new FormatException(Messages.messages.getPattern(3));
          break;
        case 4: stored.setInt((int) parsedValue);
          break;
        case 5: stored.setLong((long) parsedValue);
          break;
        case 6: stored.setFloat((float) parsedValue);
          break;
        case 7: stored.setDouble(parsedValue);
          break;
        case 10:
        BigDecimal bd = parsedValue == Math.rint(parsedValue) ? new BigDecimal(parsedValue) : BigDecimal.valueOf(parsedValue);
        if (decimalPlaces >= 0)
          bd = bd.setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP);
        stored.setDecimal(bd);
        break;
        default:
          return null;
        }
      return stored;
  }
  
  /**
   * Sets the boolean; other types are left unchanged.
   */
  static final DataValue storeBoolean(Boolean b, DataValue stored,
    int adroType) {
        if (stored == null)
          stored = new DataValue();
        if (b == null) {
          stored.setNull();
          return stored;
        }
        switch (adroType) {
        case 11:
          stored.setBoolean(b.booleanValue());
          break;
        default:
          break;
        }
      return stored;
  }

  static final Double toDouble(DataValue value, int scale) {
      switch (value.getType()) {
      case 2: case 3:
      case 4: return new Double(value.asInt());
      case 5:
        return new Double(value.getLong());
      case 6: return new Double(value.getFloat());
      case 7:
        return new Double(value.getDouble());
      case 10:
        BigDecimal bd = value.getDecimal();
        if (scale >= 0)
          bd = bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
        return new Double(bd.doubleValue());
      default:
      return new Double(value.toString());
      }
  }
  
  /**
   * Gets Boolean for numbers and booleans, null elsewhere.
   */
  static final Boolean toBoolean(DataValue value) {
    switch (value.getType()) {
      case 2:
      case 3:
      case 4:
        return new Boolean(value.asInt() != 0);
      case 5:
        return new Boolean(value.getLong() != 0);
      case 11:
        return new Boolean(value.getBoolean());
      default:
          return null;
      }
  }
  
  /**
   * Good enough for Date value,
   * but return null for other value.
   */
  static final DataValue storeDate(Date date, DataValue stored, int adroType) {
        if (stored == null)
          stored = new DataValue();
        if (date == null) {
          stored.setNull();
          return stored;
        }
        switch (adroType) {
        case 5: stored.setLong(date.getTime());
          break;
        case 14: stored.setTimeValue(
            new Time(date.getTime()));
          break;
        case 13:
          if (date == null) {
            stored.setNullFlag(1);
            return stored;
          }
          stored.setDateMillis(date.getTime());
          break;  
        case 15:
          stored.setTimestampValue((new Timestamp(date.getTime())));
          break;
        default:
          return null;
        }
      return stored;
  }

  static final Date toDate(DataValue value) {
      Date date = null;
      switch (value.getType()) {
      case 5:
        date = new Date(value.getLong());
        break;
      case 15:
        Timestamp ts = value.getTimestamp();
        date = new Date(ts.getTime());
        break;
      case 14:
        date = value.getTime2();
        date = new Date(date.getTime());
        break;
      case 13:
        date = value.getDate();
        date = new Date(date.getTime());
        break;
      default:
      date = new Date(value.toString());
        break;
      }
      return date;
  }
  
  /**
   * Returns the default pattern of a value type, read from
   * the format resources.
   * @param target the value type
   * @return String never null, empty when no resource is found
   */
  protected String lookupString(int target) {
    ResourceBundle bundle;
    String name;
    String pat[];
    try {
      bundle = BundleLoader.getBundle(unscrambleText(""), locale);
      switch (formatKind) {
      case 1:
      case 2:
        switch (target) {
        case 2:
          name = new String(unscrambleText(""));
          break;
        case 3:
          name = new String(unscrambleText(""));
          break;
        case 4:
          name = new String(unscrambleText(""));
          break;
        case 5:
          name = new String(unscrambleText(""));
          break;
        default:
          pat = bundle.getStringArray(unscrambleText(""));
          name = pat[lenient ? 1 : 0];
          break;
        }
        break;
      case 3:
        pat = bundle.getStringArray(unscrambleText(""));
        switch (target) {
        case 14:
          name = pat[2];
          break;
        case 15:
          name = MessageFormat.format(pat[8], pat[2], pat[7]);
          break;
        default:
          name = pat[7]; 
          break;
        }
        break;
      case 5:
        name = Messages.messages.getPattern(5);
        break;
      default:
        name = new String("");
        break;
      }
    } catch (MissingResourceException a) {
      name = new String("");
    }
    return name;
  }
}
