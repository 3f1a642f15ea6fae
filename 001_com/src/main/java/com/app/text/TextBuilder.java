package com.app.text;

public final class TextBuilder
{
    public static final int INDEX_NONE = 0;
    public static final int MODE_DEFAULT = 0;
    private int lastIndex;
    private int maxIndex;
    private int cursor;
    private char[] buffer;
    static final String EMPTY = "";
 
 
 
    public TextBuilder()
    {
        this(16);
 
    }
 
    public TextBuilder(int initialCapacity)
    {
        buffer = new char[initialCapacity];
        cursor = 0;
        lastIndex = -1;
        maxIndex = (buffer.length - 1);
    }
    
    public TextBuilder(String init)
    {
        this(init.length() + 16);
        append(init);
        cursor = 0;
        lastIndex = (init.length() - 1);
        maxIndex = (buffer.length - 1);
    }
 
 
    public TextBuilder(char[] passedBuffer)
    {
        this(passedBuffer.length + 16);
        append(passedBuffer);
        cursor = 0;
        lastIndex = (passedBuffer.length - 1);
        maxIndex = (buffer.length - 1);
    }
 
    public TextBuilder(char[] passedBuffer, int offset, int count)
    {
        this(count + 16);
        append(passedBuffer, offset, count);
        lastIndex = (count - 1);
        maxIndex = (buffer.length - 1);
    }
 
    public TextBuilder(char ch, int count)
    {
        this(count);
        for (int i = 0; i < count; i++) {
            buffer[i] = ch;
        }
        lastIndex = (count - 1);
        maxIndex = (buffer.length - 1);
    }
 
    public void clear()
    {
        for (int i = 0; i < lastIndex; i++) {
            buffer[i] = 0;
        }
        lastIndex = -1;
        cursor = 0;
    }
 
 
    public char[] toCharArray()
    {
        char[] chars = new char[lastIndex + 1];
        System.arraycopy(buffer, 0, chars, 0, lastIndex + 1);
        return chars;
    }
 
    public char[] getBuffer()
    {
        return buffer;
    }
 
    public final int size()
    {
        return lastIndex + 1;
    }
 
    public final int length()
    {
        return lastIndex + 1;
    }
 
    public int capacity()
    {
        return buffer.length;
    }
 
    public int getCursorPosition()
    {
        return cursor;
    }
 
    public int getCursor()
    {
        return cursor;
    }
 
    public void setCursor(int sn)
    {
        cursor = sn;
    }
    
    public final void ensureCapacity(int moreCapacity)
    {
        int requiredCapacity = lastIndex + moreCapacity;
        if (requiredCapacity > maxIndex)
        {
            int doubleMax = (maxIndex + 1 + 1) * 2;
            int newCapacity = requiredCapacity + 1 > doubleMax ? requiredCapacity + 1 : doubleMax;
            
            
            char[] newBuffer = new char[newCapacity];
            System.arraycopy(buffer, 0, newBuffer, 0, lastIndex + 1);
            buffer = newBuffer;
            maxIndex = (buffer.length - 1);
        }
    }
 
    private final void throwIndexError(int index)
    {
        throw new StringIndexOutOfBoundsException(index);
    }
 
    public final void setLength(int newLength)
    {
        if (newLength < 0) {
            throwIndexError(newLength);
        }
        if (lastIndex < newLength)
        {
            ensureCapacity(newLength - lastIndex);
            for (;;)
            {
                if (lastIndex >= newLength) {
                    break;
                }
                buffer[(++lastIndex)] = 0;
            }
        }
        lastIndex = (newLength - 1);
    }
 
    public char first()
    {
        if (lastIndex < 0) {
            return 0;
        }
        cursor = 0;
        return buffer[0];
    }
 
    public char last()
    {
        if (lastIndex < 0) {
            return 0;
        }
        cursor = lastIndex;
        return buffer[cursor];
    }
 
    public char current()
    {
        if ((cursor >= 0) && (cursor <= lastIndex)) {
            return buffer[cursor];
        }
        return 0;
    }
 
    public char next()
    {
        if ((cursor >= -1) && (cursor < lastIndex)) {
            return buffer[(++cursor)];
        }
        return 0;
    }
 
    public char previous()
    {
        if ((cursor >= 1) && (cursor <= lastIndex)) {
            return buffer[(--cursor)];
        }
        return 0;
    }
 
    public char peekNext()
    {
        if ((cursor >= -1) && (cursor < lastIndex)) {
            return buffer[(cursor + 1)];
        }
        return 0;
    }
 
    public char seekTo(int index)
    {
        if ((index < 0) || (index > lastIndex)) {
            throwIndexError(index);
        }
        cursor = index;
        return buffer[index];
    }
 
   
    public void getChars(int srcStart, int srcEnd, char[] dst, int dstBegin)
    {
        if ((srcStart < 0) || (srcStart > lastIndex + 1)) {
            throwIndexError(srcStart);
        }
        if ((srcEnd < 0) || (srcEnd > lastIndex + 1)) {
            throwIndexError(srcEnd);
        }
        if (srcStart < srcEnd) {
            System.arraycopy(buffer, srcStart, dst, dstBegin, srcEnd - srcStart);
        }
    }
 
    public void replaceCharAt(int index, char newChar)
    {
        if ((index < 0) || (index > lastIndex)) {
            throwIndexError(index);
        }
        buffer[index] = newChar;
    }
 
 
    public void delete(int fromIndex, int count)
    {
        if ((fromIndex < 0) || (fromIndex + count > lastIndex + 1)) {
            throwIndexError(fromIndex);
        }
        if (fromIndex < lastIndex + 1 - count) {
            System.arraycopy(buffer, fromIndex + count, buffer, fromIndex, lastIndex + 1 - fromIndex - count);
        }
        cursor = (fromIndex - 1);
        lastIndex -= count;
    }
    
    
 
    public void deleteFromCursor(int count)
    {
        delete(cursor, count);
    }
 
    public void deleteCurrent()
    {
        deleteAt(cursor);
    }
	
    public void deleteAt(int pos)
    {
        if ((pos < 0) || (pos > lastIndex)) {
            throwIndexError(pos);
        }
        int charsCopied = lastIndex - pos;
        if ((pos < lastIndex) && (charsCopied > 0)) {
            System.arraycopy(buffer, pos + 1, buffer, pos, charsCopied);
        }
        cursor = (pos - 1);
        lastIndex -= 1;
    }
 
    public void setCharAt(int pos, char ch)
    {
        if ((pos < 0) || (pos > lastIndex)) {
            throwIndexError(pos);
        }
        buffer[pos] = ch;
    }
 

 
    public final TextBuilder append(char argChar)
    {
        if (lastIndex + 1 > maxIndex) {
            ensureCapacity(1);
        }
        buffer[(++lastIndex)] = argChar;
        return this;
    }
 
 

   
   public final TextBuilder appendFour(char c1,char c2,char c3,char c4)
   {
      if (lastIndex + 4 > maxIndex) 
      {
            ensureCapacity(4);
      }
       
        buffer[(++lastIndex)] = c1;
        buffer[(++lastIndex)] = c2;
        buffer[(++lastIndex)] = c3;
        buffer[(++lastIndex)] = c4;
       
      
    
        return this;
   }
   
   
   public final TextBuilder appendFive(char c1,char c2,char c3,char c4,char c5)
   {
      if (lastIndex + 5 > maxIndex) 
      {
            ensureCapacity(5);
      }
       
        buffer[(++lastIndex)] = c1;
        buffer[(++lastIndex)] = c2;
        buffer[(++lastIndex)] = c3;
        buffer[(++lastIndex)] = c4;      
        buffer[(++lastIndex)] = c5;      
    
        return this;
   }
   
   public final TextBuilder append(String str)
    {
   
        if (str == null) {
            str = String.valueOf(str);
        }
        int length = str.length();
        if (lastIndex + length > maxIndex) {
            ensureCapacity(length);
        }
        str.getChars(0, length, buffer, lastIndex + 1);
        lastIndex += length;
    
        return this;
    }
 
    
    public TextBuilder appendRepeated(char ch, int times)
    {
        ensureCapacity(times);
        times++;
        for (;--times > 0;) {
            buffer[(++lastIndex)] = ch;
        }
        return this;
    }
    
    public TextBuilder append(Object obj)
    {
        return append(String.valueOf(obj));
    }
 
 
    public TextBuilder append(TextBuilder builder)
    {
        if (builder == null) {
            return this;
        }
        int strLen = builder.lastIndex + 1;
        ensureCapacity(strLen);
        builder.getChars(0, strLen, buffer, lastIndex + 1);
        lastIndex += strLen;
        return this;
    }
 
    
    public TextBuilder append(char[] bytes, int off, int len)
    {
   
        ensureCapacity(len);
        System.arraycopy(bytes, off, buffer, lastIndex + 1, len);
        lastIndex += len;
        return this;
    }
 

    public TextBuilder append(char[] bytes)
    {
    
        int len = bytes.length;
        ensureCapacity(len);
        System.arraycopy(bytes, 0, buffer, lastIndex + 1, len);
        lastIndex += len;
        return this;
    }
 
    public TextBuilder insert(int offset, boolean b)
    {
        return insert(offset, String.valueOf(b));
    }
    
   
    public TextBuilder insert(int offset, char[] str)
    {
        if ((offset < 0) || (offset > lastIndex)) {
            throwIndexError(offset);
        }
        int len = str.length;
        ensureCapacity(len);
        System.arraycopy(buffer, offset, buffer, offset + len, lastIndex + 1 - offset);
        System.arraycopy(str, 0, buffer, offset, len);
        lastIndex += len;
        return this;
    }
 
   
    public TextBuilder insert(int offset, char c)
    {
        ensureCapacity(1);
        System.arraycopy(buffer, offset, buffer, offset + 1, lastIndex + 1 - offset);
        buffer[offset] = c;
        lastIndex += 1;
        return this;
    }
 
   
    public TextBuilder insert(int index, String str)
    {
        if ((index < 0) || (index > lastIndex + 1)) {
            throwIndexError(index);
        }
        int len = str.length();
        ensureCapacity(len);
        System.arraycopy(buffer, index, buffer, index + len, lastIndex + 1 - index);
        str.getChars(0, len, buffer, index);
        lastIndex += len;
        return this;
    }
 
    public TextBuilder insert(int offset, Object obj)
    {
        return insert(offset, String.valueOf(obj));
    }
 
  
    public int indexOf(TextBuilder s,int fromIndex)
    {
        char[] tb = buffer;
        char[] target = s.getBuffer();
        int rightIndex = lastIndex + 1 - s.length();
        int start = fromIndex < 0 ? 0 : fromIndex;
        
        outer:
        while (start <= rightIndex)
        {
          int n = s.length();
          int i = start;
          int j = 0;
          while (n-- != 0)
          {
            if (tb[i++] != target[j++]) {
              start++;
              continue outer;
            }
          }
          return start;
        }
        return -1;
    }
  
  
    public int find(TextBuilder s,int fromIndex)
    {
        return indexOf(s, fromIndex);
    }
    
    
    public int lastIndexOf(TextBuilder s, int last)
    {
        char[] tb = buffer;
        char[] target = s.getBuffer();
        int start = last > lastIndex + 1 - s.length() ? lastIndex + 1 - s.length() : last;
        
        outer:
        while (start >= 0)
        {
          int n = s.length();
          int i = start;
          int j = 0;
          while (n-- != 0)
          {
            if (tb[i++] != target[j++]) {
              start--;
              continue outer;
            }
          }
          return start;
        }
        return -1;
    }
    
        
    public TextBuilder substring(int beginIndex, int endIndex)
    {
        if ((beginIndex < 0) ) {
        beginIndex = 0;
        }
        if ((endIndex > this.lastIndex + 1) ) {
            endIndex = this.lastIndex + 1;	
            }
            if (beginIndex >= endIndex) {
        return new TextBuilder();
            }
        return new TextBuilder(this.buffer, beginIndex, endIndex - beginIndex);
    }
    
   /*
   Strips the surrounding quotes from the value and resolves its escape sequences.
    */
    public static TextBuilder unquote(String val) 
    {
    TextBuilder unq = new TextBuilder();
    TextBuilder value = new TextBuilder(val);
    char ch = 0;
		int start = value.first();
        if(start == '\"')
        {
         value.deleteAt(0);	
        }
        int lastOffset = value.length();
        if(lastOffset > 0) 
        {
        ch = value.seekTo(lastOffset - 1);
        if(ch == '\"')
        {
         value.deleteAt(lastOffset - 1);
        }
        ch = value.first();	
        }
        else
        {
        ch = value.first();	
        }
        for(;ch != 0;ch = value.next())
        {
          if(ch == '\\')
          {
           ch = value.readEscapedChar();
          }
          unq.append(ch);
        }   
    return unq;	
    }
   
    
    // XORs every character with a repeating five-value key
    private static String decodeString(String source)
    {
      char[] arr = source.toCharArray();
      int len = arr.length;
      int i = 0;
      while (i < len)
      {
        arr[i] ^= (i%5)==2?14:i%5==4?'h':i%5==3?'1':i%5==1?':':'X';
        i++;
      }
      return new String(arr);
    }
    
    public static TextBuilder escapeWrapped(String s,boolean quoted,String newline)
    {
      TextBuilder esc = new TextBuilder(2+2*s.length()); 	
      esc.append("");
      int l = 0;
      for(int i = 0;i < s.length();i++)
      {
       char ch =	s.charAt(i);	
       // numeric escape sequences already present in quoted input are copied unchanged
       if (ch == '\\' && quoted && i + 2 < s.length())
       {
         char digit = s.charAt(i + 2);
         boolean numeric = true;
         switch (s.charAt(i + 1))
         {
           case '0':
           if ((digit == 'x' || digit == 'X') && i + 3 < s.length())
           {
            digit = s.charAt(i + 3);
           }
           break;
           case 'u':
           case 'U':
           break;
           default:
           numeric = false;
         }
         if (numeric && digit >= '0' && digit <= '9')
         {
          esc.append(ch);
          continue;
         }
       }
       if (decodeString("").indexOf(ch) < 0)
       {
        esc.append(escapeChar(ch));
       }
       else
       {
        esc.append("");	   
           switch(ch)
           {
             case '\r':
             esc.append('r');		   
             break;
             case '\n':
             esc.append('n');
             break;
             case '\b':
             esc.append('b');
             break;
             case '\f':
             esc.append('f');
             break;
             case '\t':
             esc.append('t');
             break;
             case '\\':   
             esc.append('\\');  
             if(quoted && i + 1 < s.length() && s.charAt(i+1) == '\\')
             {
              esc.append(s.charAt(++i));
 			 }
             break;
             default:
             esc.append(escapeChar(ch));		   
           }
       }
        l++;	   
        // wrap at whitespace after 64 characters, or unconditionally after 100
        boolean cond1 = l > 64 && Character.isWhitespace(ch);	   
        boolean cond2 = Character.isWhitespace(ch) && l > 64;
        boolean cond3 = l > 100;  
        if(i < s.length() - 1 && (cond1 || cond2 || cond3))
        {
        esc.append(decodeString("")).append(newline).append("");
        l = 0;	
        }
      }
   
   esc.append("");
   return esc;
    }
    
    public static TextBuilder escape(String val,boolean checkQuotes)
    {
    
  return escapeWrapped(val,checkQuotes,decodeString(""));
    }
    
    public TextBuilder readString()
   {
   char quoteStart = current();
   return readQuoted(quoteStart,false);
   }
	
    public static TextBuilder escapeChars(String chars,String encodeIn)
   {
	int len = chars == null?0:chars.length();   
    TextBuilder unq = new TextBuilder(len);
    for(int i = 0;i < len;i++)
    {
      char ch = chars.charAt(i);	
     if(encodeIn.indexOf(ch) >= 0)
     {
	 unq.append(toUnicodeEscape(ch)); 	 
     }
     else
     {
     unq.append(ch);	 
     }
    }
   return unq; 	
    }

   public TextBuilder appendUnescaped(String unescapeIn)
    {
    TextBuilder unq = new TextBuilder(lastIndex+1);
    char ch = first();
	while (ch != 0)
	{
     if (ch != '\\')
     {
      unq.append(ch);
     }
     else
     {
      int start = cursor;
      char esc = readEscapedChar();
      if (unescapeIn.indexOf(esc) < 0)
      {
       // sequences outside the requested set are left as written
       cursor = start;
       unq.append(ch);
      }
      else
      {
       char code = lookupEscape(esc);
       if (code != 0)
       {
        unq.append('\\');
        unq.append(code);
       }
       else
       {
        unq.append(esc);
       }
      }
     }
     ch = next();
	}   
    return unq;
    }
    
    public TextBuilder readQuoted(char quoteChar,boolean preserveEscape)
   {
     TextBuilder quoted = new TextBuilder();
     char ch = next();
     while (ch != 0)
	 {
      if (ch == quoteChar)
      {
        // with preserveEscape a doubled quote stands for one quote character
        if (!preserveEscape || peekNext() != ch)
        {
          break;
        }
        quoted.append(ch);
        next();
      }
      else
      {
        if(ch == '\\')
        {
         ch = readEscapedChar();
        }
        quoted.append(ch);
      }
      ch = next();
	 }
   return quoted;
    }
	
    public char readEscapedChar()
   {
   char ch = next();
   char esn = lookupChar(ch);
      if(esn != 0)
      {
      return esn;	 
      }
   int len;	
   int base;
   switch(ch)
   {
     case '0':
     len = 3;
     base = 8;	 
     ch = peekNext();
     if(ch=='x'||ch=='X')
     {
     len = 2;
     base = 16;	 
     cursor++;
     }
      else
     {
     previous();
     }
     break;
     case 'u':
     case 'U':
     len = 4;
     base = 16;
     break;
     default:
     return ch;
   }
   TextBuilder tb = new TextBuilder(len);
   for(int i = 0;i<len;i++)
   {
	 char ch1 = Character.toUpperCase(next());
	 if(ch1 == 0)
	 {
	  break;
	 }
	 if(!Character.isDigit(ch1) || base==8 && ch1>'7')
	 {
	  if(base==8)
	  {
	   previous();
	   break;
	  }	 
	  if(base==16 && (ch1<'A'||ch1>'F'))
	  {	  
	   previous();
	   break;
      }
	 }
	 tb.append(ch1);
   }
   return (char)Integer.parseInt(tb.toString(),base);   
   }

    public String toString()
    {
        return new String(buffer, 0, lastIndex + 1);
    }


    
	private static final int WRAP_START = 100;
	private static final int WRAP_MAX = 64;
	
private static char[] ESCAPE_CHARS = {};
private static char[] ESCAPE_CODES = {};


private static char lookupChar(char appendChar)
	   {
	   char escaped = 0;
	   int length = ESCAPE_CODES.length;
	   for(int i = 0;i < length; i++)
	   {
	     if(appendChar == ESCAPE_CODES[i])
	     {
		 escaped = ESCAPE_CHARS[i];
         break;		 
		 }
	   }
	   return escaped;
	   }
	 
private static char lookupEscape(char parseChar)
	    {
		char escaped = 0;
		int length = ESCAPE_CHARS.length;
		for(int i = 0;i < length; i++)
		{
		  if(parseChar == ESCAPE_CHARS[i])
		  {
		  escaped = ESCAPE_CODES[i];
          break;		  
		  }
		}
	    return escaped;
		}
public static String escapeChar(char appendChar)
{
char escaped = lookupEscape(appendChar);
if(escaped != 0)
 return ""+escaped;
 
 if(appendChar < ' ')
 {
   return toUnicodeEscape(appendChar);
 }
 return new String(new char[]{appendChar});
}  
 



   public static String toUnicodeEscape(char c)
    {
    char[] cBuff = new char[]
     {
      '\\', 'u',
      HexDigits.DIGITS[(c >> 12) & 0x0f],
      HexDigits.DIGITS[(c >> 8) & 0x0f],
      HexDigits.DIGITS[(c >> 4) & 0x0f],
      HexDigits.DIGITS[c & 0x0f]
     };

      return new String(cBuff,0,6);	
    }

   public static char toChar(String val)
   {
   int ch = 0;	
   if(val !=null)
   {
   ch = val.length();   
    if(ch >= 0)
	{
	ch  = val.length()==1?val.charAt(0):0;
	 if(ch == 0)
	 {
	  TextBuilder tb = new TextBuilder(val);
      ch = tb.first();
      if(ch == '\\')
	  {
       ch = tb.readEscapedChar();
	  }
	 }
	}
    return (char)ch;	
   } 
  return (char)ch;
   }
   
   
}
