package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import org.junit.Test;

public class HtmlFilterTest {

    static class Recorder implements HtmlHandler {
        Vector events = new Vector();

        public void emitTag(byte[] buf, int offset, int length) {
            events.addElement("tag " + new String(buf, offset, length));
        }

        public void emitText(byte[] buf, int offset, int length) {
            events.addElement("text " + new String(buf, offset, length));
        }

        public void emitEndTag(byte[] buf, int offset, int length) {
            events.addElement("end " + new String(buf, offset, length));
        }
    }

    private static Vector parse(String html, int bufferSize) throws Exception {
        Recorder recorder = new Recorder();
        HtmlFilter.parse(new ByteArrayInputStream(html.getBytes("ISO-8859-1")), new byte[bufferSize], recorder);
        return recorder.events;
    }

    @Test
    public void splitsADocumentIntoTagsAndTextInOrder() throws Exception {
        String[] expected = {"tag <p class=\"x\">", "text Hello ", "tag <b>", "text a &amp; b", "end </b>",
                "end </p>", "tag <br/>", "end <br/>"};
        Vector events = parse("<p class=\"x\">Hello <b>a &amp; b</b></p><br/>", 64);
        assertEquals(java.util.Arrays.asList(expected), events);
        // a small buffer that the document must be read through in pieces gives the same tags
        Vector pieces = parse("<p class=\"x\">Hello <b>a &amp; b</b></p><br/>", 24);
        assertEquals("tag <p class=\"x\">", pieces.firstElement());
        assertEquals("end <br/>", pieces.lastElement());
    }

    @Test
    public void refusesAMalformedDocument() throws Exception {
        String[] malformed = {"<p>a & b</p>", "< p>", "<a href=\"x>\">"};
        for (int i = 0; i < malformed.length; i++) {
            try {
                parse(malformed[i], 64);
                fail(malformed[i]);
            } catch (AppException expected) {
            }
        }
    }

    // a '/' closing a quoted value, a tag too long for the buffer (skipped) and text after the last tag
    @Test
    public void slashInQuotesLongTagAndTrailingText() throws Exception {
        String[] expected = {"tag <a href=\"/\">", "text x", "end </a>", "text y", "end </a>", "text tail"};
        Vector events = parse("<a href=\"/\">x</a><a href=\"http://example.com/a/long/address/that/does/not/fit/in/sixty-four/bytes\">y</a>tail", 64);
        assertEquals(java.util.Arrays.asList(expected), events);
    }

    // a tag shorter than the buffer, begun early in one read and ended in the next, is reported whole
    @Test
    public void aTagSplitBetweenReadsIsKept() throws Exception {
        String[] expected = {"text abcde ", "tag <a href=\"xy\">", "text z", "end </a>"};
        assertEquals(java.util.Arrays.asList(expected), parse("abcde <a href=\"xy\">z</a>", 16));
    }

    // plain text longer than the buffer is passed on up to its last word break, piece by piece
    @Test
    public void longTextIsCutAtItsSpaces() throws Exception {
        String[] expected = {"text one two", "text  three", "text  four"};
        assertEquals(java.util.Arrays.asList(expected), parse("one two three four", 8));
    }
}
