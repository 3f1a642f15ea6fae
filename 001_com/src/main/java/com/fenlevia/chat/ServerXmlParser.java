/*
 * SAX handler that builds one ChannelHandler and its SessionState from a server document, and
 * returns that ChannelHandler from parse. startDocument creates a new SessionState with fixed
 * defaults and a handler that shares it. startElement copies the attributes of recognised elements
 * into the handler or the settings, and may set aside one CacheRequest, which endDocument binds on
 * the settings. serialize writes the handler's fields back out as lines of text. The request is
 * built with whatever factory setFactory has given at that moment, or null if none.
 */
package com.fenlevia.chat;

import com.toolkit.runtime.session.SessionState;

import com.b.a.session.ServiceSession;
import com.a.a.c.sql.ConnectionWrapper;
import com.a.a.c.sql.CacheRequest;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class ServerXmlParser
       extends BaseParser
       implements XmlParser, ContentHandler, ChatConstants
{

    public void setReader(XMLReader reader) {
        this.reader = reader;
    }

    public Object parse(InputStream source)
                    throws IOException, SAXException {
        // The reader is created only when none is set, and external entities are turned off only
        // for a reader created here.
        if (reader == null) {
            reader = XMLReaderFactory.createXMLReader(decode(""));
            disableExternalEntities(reader);
        }
        reader.setContentHandler(this);
        InputSource adapter = new InputSource(source);
        reader.parse(adapter);
        // Returns the handler made in this parse's startDocument, so each document parsed with a
        // reused instance yields a new object.
        return entry;
    }

    public Object parse(String source)
                    throws IOException, SAXException {
        if (reader == null) {
            reader = XMLReaderFactory.createXMLReader(decode(""));
            disableExternalEntities(reader);
        }
        reader.setContentHandler(this);
        reader.parse(source);
        return entry;
    }

    //---- Public : ContentHandler

    // Harvest attributes for current context.
    public void startElement(String uri,
                             String name,
                             String qName,
                             Attributes attribs) {

        // With guard 0, element names are tested in a fixed order and the first match returns. For
        // example, the priority element parses its attribute, calls setPriority and returns. With
        // a nonzero guard the guarded blocks are skipped and eval keeps the first comparison, so a
        // priority element reaches setSchema further down.
        int guard = BaseParser.guard;
        boolean eval = qName.equals(decode(""));

        if (guard == 0) {
            if (eval && attribs != null) {
                // Integer.parseInt throws NumberFormatException on a missing or non-numeric
                // attribute, and the exception propagates out and ends the parse; the same holds
                // for the limit element.
                entry.setPriority(Integer.parseInt(attribs.getValue(decode(""))));
                if (guard == 0) {
                    return;
                }
            }

            eval = qName.equals(decode(""));
        }

        if (guard == 0) {
            if (eval && attribs != null) {
                // Boolean.valueOf gives true only for "true" in any letter case; any other value,
                // including a missing attribute, disables the channel.
                entry.setEnabled(Boolean.valueOf(attribs.getValue(decode(""))).booleanValue());
                if (guard == 0) {
                    return;
                }
            }

            eval = qName.equals(decode(""));
        }

        if (guard == 0) {
            if (eval && attribs != null) {
                settings.setLimit(Integer.parseInt(attribs.getValue(decode(""))));
                if (guard == 0) {
                    return;
                }
            }

            eval = qName.equals(decode(""));
        }

        if (guard == 0) {
            if (eval && attribs != null) {
                settings.setUser(attribs.getValue(decode("")));
                if (guard == 0) {
                    return;
                }
            }

            eval = qName.equals(decode(""));
        }

        if (eval && attribs != null) {
            settings.setSchema(attribs.getValue(decode("")));
            if (guard == 0) {
                return;
            }
        }

        eval = qName.equals(decode(""));

        if (guard == 0) {
            if (eval && attribs != null) {
                // Only the latest request element is kept, so a second one replaces the first.
                // Nothing is bound until endDocument.
                pendingEntry =
                    new CacheRequest(factory, attribs.getValue(decode("")), null, true, 2);
                if (guard == 0) {
                    return;
                }
            }

            eval = qName.equals(decode(""));
        }

        if (guard == 0) {
            if (eval) {
                // The url, label and note values go straight into the handler's fields through its
                // setters.
                entry.setUrl(attribs.getValue(decode("")));
                if (guard == 0) {
                    return;
                }
            }

            eval = qName.equals(decode(""));
        }

        if (eval) {
            entry.setLabel(attribs.getValue(decode("")));
            if (guard == 0) {
                return;
            }
        }

        eval = qName.equals(decode(""));

        if (eval) {
            entry.setNote(attribs.getValue(decode("")));
        }
    }

    public void endElement(String uri, String localName, String name) {}

    /**
     * Gobble up characters for this element.
    */
    public void characters(char[] ch, int start, int length) {}

    // Prepare to parse the incoming XML document.
    public void startDocument() {
        // The handler gets the same settings object, so later setUser, setSchema and setLimit
        // calls affect what the handler reads and uses.
        pendingEntry = null;
        settings = new SessionState();
        entry = new ChannelHandler(new ServiceSession(settings), decode(""), settings);
        settings.setAutoCommit(false);
        settings.setReadOnly(false);
        settings.setStrict(false);
        settings.setVerbose(false);
        settings.setLogging(false);
        settings.setDebug(false);
        settings.setPooled(true);
        settings.setCompressed(false);
        settings.setTimeout(0);
    }

    // End document - copy data over to client.
    public void endDocument() {
        if (settings != null) {
                // The pending request is passed as it is, which is null when the document had no
                // request element.
                settings.bindContext(pendingEntry);
        }
    }

    public void setDocumentLocator(Locator locator) {}

    public void ignorableWhitespace(char[] ch, int start, int length) {}

    public void startPrefixMapping(String prefix, String uri) {}

    public void endPrefixMapping(String prefix) {}

    public void processingInstruction(String target, String data) {}

    public void skippedEntity(String name) {}

    //---- Protected

    protected String serialize() {
        // Returns empty text when no parse has run yet. Otherwise each field becomes one line: a
        // decoded prefix, the value, a double quote and a decoded suffix, with decoded opening and
        // closing lines around them. Values are appended as they are.
        StringBuffer buffer = new StringBuffer("");

        if (entry != null) {
            buffer.append(decode(""));
            buffer.append("\n");

            buffer.append((new StringBuffer(decode("")))
                        .append(entry.getPriority())
                        .append('"')
                        .append(decode("")));
            buffer.append("\n");

            buffer.append((new StringBuffer(decode("")))
                        .append(entry.isReady())
                        .append('"')
                        .append(decode("")));
            buffer.append("\n");

            // Port.
            buffer.append((new StringBuffer(decode("")))
                        .append(entry.getPort())
                        .append('"')
                        .append(decode("")));
            buffer.append("\n");

            // Path.
            buffer.append((new StringBuffer(decode("")))
                        .append(entry.getPath())
                        .append('"')
                        .append(decode("")));
            buffer.append("\n");

            buffer.append((new StringBuffer(decode("")))
                        .append(entry.getHost())
                        .append('"')
                        .append(decode("")));
            buffer.append("\n");

            buffer.append((new StringBuffer(decode("")))
                        .append(entry.getUrl())
                        .append('"')
                        .append(decode("")));
            buffer.append("\n");

            buffer.append((new StringBuffer(decode("")))
                        .append(entry.getLabel())
                        .append('"')
                        .append(decode("")));
            buffer.append("\n");

            buffer.append((new StringBuffer(decode("")))
                        .append(entry.getNote())
                        .append('"')
                        .append(decode("")));
            buffer.append("\n");
            buffer.append(decode(""));
            buffer.append("\n");
        }
      return buffer.toString();
   }

    protected void setFactory(ConnectionWrapper value) {
        // Needs to be called before a parse that contains the request element, because the factory
        // is captured when that element is read.
        factory = value;
    }

    protected ChannelHandler getEntry() {
        // Null until the first document has started.
        return entry;
    }

    //---- Private

    // Turns off external entity resolution where the driver supports it.
    private static void disableExternalEntities(XMLReader reader) {
        // Both features are set in one try block, so if the first is rejected the second is not
        // attempted.
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (SAXException e) {
            // Driver does not recognise the features; keep its defaults.
        }
    }

    // Reverses the XOR scrambling applied to string literals.
    private static String decode(String str) {
        // Keys cycle by index mod 5; for example, index 6 uses key 83.
        char[] data = str.toCharArray();
        int max = data.length;
        int i = 0;

        while (i < max) {
            int key;
            switch (i % 5) {
                case 0:  key = 27;  break;
                case 1:  key = 83;  break;
                case 2:  key = 110; break;
                case 3:  key = 53;  break;
                default: key = 65;  break;
            }
            data[i] = (char) (data[i] ^ key);
            i++;
        }

        return new String(data);
    }

    //---- Fields

    private String    className = getClass().getName();
    private SessionState settings = null;
    private CacheRequest pendingEntry = null;
    private ConnectionWrapper factory = null;
    private ChannelHandler entry = null;
    private XMLReader reader;

}
