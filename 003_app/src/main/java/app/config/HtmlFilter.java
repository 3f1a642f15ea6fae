package app.config;

import java.io.IOException;
import java.io.InputStream;

public class HtmlFilter {

    static final int STATE_TEXT = 0;

    static final int STATE_TAG = 1;

    // a tag did not fit into the buffer; skip up to its closing '>'
    static final int STATE_ATTR = 2;

    // text did not fit into the buffer; skip up to the next whitespace or '<'
    static final int STATE_VALUE = 3;

    /**
     * Reads HTML from the stream, using the given buffer, and reports text,
     * start tags and end tags to the handler.
     */
    public static void parse(InputStream in, byte[] buffer, HtmlHandler handler) throws AppException, IOException {
        int state = STATE_TEXT;
        boolean isEndTag = false;
        boolean isEmptyTag = false;
        int startOfValue = 0;
        int lastOpenBracket = 0;
        int bytesHandled = 0;
        int lastQuote = 0;
        int prevChar = -1;
        boolean inQuote = false;
        boolean inEntity = false;
        int bytesRead;
        while ((bytesRead = in.read(buffer, bytesHandled, buffer.length - bytesHandled)) > 0) {
            int bytesInBuffer = bytesHandled + bytesRead;
            for (int i = bytesHandled; i < bytesInBuffer; i++) {
                switch (state) {
                    case STATE_TEXT:
                        switch (buffer[i]) {
                            case '\t':
                            case '\n':
                            case '\r':
                            case ' ':
                                if (inEntity) {
                                    throw new AppException(xorChars(""));
                                }
                                lastQuote = i;
                                break;
                            case '&':
                                if (inEntity) {
                                    throw new AppException(xorChars(""));
                                }
                                inEntity = true;
                                break;
                            case ';':
                                inEntity = false;
                                break;
                            case '<':
                                if (inEntity) {
                                    throw new AppException(xorChars(""));
                                }
                                if (startOfValue != i) {
                                    handler.emitText(buffer, startOfValue, i - startOfValue);
                                }
                                state = STATE_TAG;
                                lastOpenBracket = i;
                                isEndTag = false;
                                break;
                            default:
                                break;
                        }
                        break;
                    case STATE_TAG:
                        switch (buffer[i]) {
                            case ' ':
                                if (prevChar == '<') {
                                    throw new AppException(xorChars(""));
                                }
                                if (inQuote && inEntity) {
                                    throw new AppException(xorChars(""));
                                }
                                break;
                            case '"':
                            case '\'':
                                if (inQuote) {
                                    if (inEntity) {
                                        throw new AppException(xorChars(""));
                                    }
                                    inQuote = isEmptyTag = false;
                                } else if (prevChar == '=') {
                                    inQuote = true;
                                }
                                break;
                            case '&':
                                if (inQuote) {
                                    if (inEntity) {
                                        throw new AppException(xorChars(""));
                                    }
                                    inEntity = true;
                                }
                                break;
                            case '<':
                                if (inQuote) {
                                    throw new AppException(xorChars("") + (char) buffer[i] + xorChars("") + xorChars(""));
                                }
                                // falls through
                            case '/':
                                if (i == lastOpenBracket + 1) {
                                    isEndTag = true;
                                } else {
                                    isEmptyTag = true;
                                }
                                break;
                            case ';':
                                inEntity = false;
                                break;
                            case '>':
                                if (inQuote) {
                                    throw new AppException(xorChars(""));
                                }
                                if (isEmptyTag) {
                                    handler.emitTag(buffer, lastOpenBracket, i - lastOpenBracket + 1);
                                    handler.emitEndTag(buffer, lastOpenBracket, i - lastOpenBracket + 1);
                                } else if (isEndTag) {
                                    handler.emitEndTag(buffer, lastOpenBracket, i - lastOpenBracket + 1);
                                } else {
                                    handler.emitTag(buffer, lastOpenBracket, i - lastOpenBracket + 1);
                                }
                                state = STATE_TEXT;
                                startOfValue = i + 1;
                                lastQuote = i + 1;
                                break;
                            default:
                                if (prevChar == '=') {
                                    throw new AppException(xorChars(""));
                                }
                                isEmptyTag = false;
                                break;
                        }
                        break;
                    case STATE_ATTR:
                        if (buffer[i] == '>') {
                            state = STATE_TEXT;
                            startOfValue = i + 1;
                            lastQuote = i + 1;
                        }
                        break;
                    case STATE_VALUE:
                        switch (buffer[i]) {
                            case '\t':
                            case '\n':
                            case '\r':
                            case ' ':
                                lastQuote = i;
                                state = STATE_TEXT;
                                break;
                            case '<':
                                state = STATE_TAG;
                                lastOpenBracket = i;
                                isEndTag = false;
                                isEmptyTag = false;
                                break;
                            default:
                                break;
                        }
                        startOfValue = i + 1;
                        break;
                    default:
                        break;
                }
                prevChar = buffer[i];
            }
            switch (state) {
                case STATE_TEXT:
                    bytesHandled = 0;
                    if (startOfValue < bytesInBuffer) {
                        if (lastQuote - startOfValue > 0) {
                            handler.emitText(buffer, startOfValue, lastQuote - startOfValue);
                        }
                        if (bytesInBuffer - lastQuote < buffer.length) {
                            System.arraycopy(buffer, lastQuote, buffer, 0, bytesInBuffer - lastQuote);
                            bytesHandled = bytesInBuffer - lastQuote;
                        } else {
                            state = STATE_VALUE;
                            bytesHandled = 0;
                        }
                    }
                    lastQuote = 0;
                    startOfValue = 0;
                    break;
                case STATE_TAG:
                    if (bytesInBuffer - lastOpenBracket < buffer.length) {
                        System.arraycopy(buffer, lastOpenBracket, buffer, 0, bytesInBuffer - lastOpenBracket);
                        bytesHandled = bytesInBuffer - lastOpenBracket;
                        lastOpenBracket = 0;
                    } else {
                        state = STATE_ATTR;
                        inQuote = inEntity = false;
                        lastOpenBracket = 0;
                        bytesHandled = 0;
                    }
                    break;
                default:
                    break;
            }
        }
        if (state == STATE_TEXT && bytesHandled > 0) {
            handler.emitText(buffer, 0, bytesHandled);
        }
    }

    public static String readAttributeValue(byte[] nameof, byte[] buffer, int start, int length) {
        int i = indexOfName(nameof, buffer, start, length);
        int len = 0;
        if (i == -1) {
            return null;
        }
        // skip past the name and the two bytes after it
        i += nameof.length + 2;
        if (buffer[i] == '\"') {
            i++;
        } else if (buffer[i] == '\'') {
            i++;
        }
        for (int j = i; j < start + length; j++) {
            if (buffer[j] == '\'' || buffer[j] == '\"' || buffer[j] == '>' || Character.isWhitespace((char) buffer[j])) {
                len = j - i;
                break;
            }
        }
        return new String(buffer, i, len);
    }

    public static int readIntAttribute(byte[] nameof, byte[] buffer, int start, int length, int defOnNotFound) {
        int i = indexOfName(nameof, buffer, start, length);
        int v = 0;
        if (i == -1) {
            return defOnNotFound;
        }
        // skip past the name and the two bytes after it
        i += nameof.length + 2;
        if (buffer[i] == '\"') {
            i++;
        } else if (buffer[i] == '\'') {
            i++;
        }
        for (; i < start + length; i++) {
            if (buffer[i] == '\'' || buffer[i] == '\"' || buffer[i] == '>' || Character.isWhitespace((char) buffer[i])) {
                break;
            }
            if (buffer[i] > '9' || buffer[i] < '0') {
                return defOnNotFound;
            }
            v = v * 10 + (buffer[i] - '0');
        }
        return v;
    }

    public static boolean startsWithIgnoreCase(byte[] substr, byte[] buffer, int start, int len) {
        if (substr.length > len) {
            return false;
        }
        for (int i = 0; i < substr.length; i++) {
            if (Character.toUpperCase((char) buffer[i + start]) != substr[i]) {
                return false;
            }
        }
        return true;
    }

    private static int indexOfName(byte[] nameof, byte[] buffer, int start, int length) {
        for (int i = start; i < start + length; i++) {
            int j = 0;
            while (j < nameof.length && Character.toUpperCase((char) buffer[i + j]) == nameof[j]) {
                j++;
            }
            if (j == nameof.length) {
                return i;
            }
        }
        return -1;
    }

    public static void main(String argv[]) throws AppException, IOException {
        HtmlFilter filter = new HtmlFilter();
        ConsoleHandler handler = new ConsoleHandler();
        byte[] buffer = new byte[64];
        parse(System.in, buffer, handler);
    }

    // XOR-decodes a string constant with a five-value key
    private static String xorChars(String str){

        char[] c=str.toCharArray();
        int i=0,n=c.length;

        while(i < n){

            c[i] ^= ( ( i % 5 ) == 0 ) ? 85 : ( ( i % 5 ) == 1 ) ? 7 : ( ( i % 5 ) == 2 ) ? 52 : ( ( i % 5 ) == 3 ) ? 108 : 95;

            if( (i+1) < n ){
                i++;
            }else{
                break;
            }
        }

        return new String( c );
    }
}
