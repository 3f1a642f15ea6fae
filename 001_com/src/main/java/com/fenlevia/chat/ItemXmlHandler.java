/*
 * SAX handler that updates one ChatUser in a ChatConfig model. One element selects the user by an
 * attribute. A second element renames that user and mirrors the new name in the model's user and
 * index entries. The attributes of other elements are passed to BaseParser.applyAttributes for the
 * selected user. setModel must be called before parse, which returns the model. item is cleared at
 * startDocument, so the selecting element must come before any element that uses the user. The
 * reader is set up the same way as in the other parsers.
 */
package com.fenlevia.chat;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class ItemXmlHandler
       extends BaseParser
       implements XmlParser, ContentHandler, ChatConstants
{

    public void setModel(ChatConfig value) {
        model = value;
    }

    public void setReader(XMLReader reader) {
        this.reader = reader;
    }

    public Object parse(InputStream source)
                    throws IOException, SAXException {
        if (reader == null) {
            // The reader is created only when none is set, and external entities are turned off
            // only for a reader created here.
            reader = XMLReaderFactory.createXMLReader(decode(""));
            disableExternalEntities(reader);
        }
        reader.setContentHandler(this);
        reader.parse(new InputSource(source));
        return model;
    }

    public Object parse(String source)
                    throws IOException, SAXException {
        if (reader == null) {
            reader = XMLReaderFactory.createXMLReader(decode(""));
            disableExternalEntities(reader);
        }
        reader.setContentHandler(this);
        reader.parse(source);
        return model;
    }

    //---- Public : ContentHandler

    // Harvest attributes for current context.
    public void startElement(String uri,
                             String name,
                             String qName,
                             Attributes attribs) {

        // guard is read once per call from BaseParser's static field. When it is 0, each matched
        // branch returns. Otherwise nothing returns early and the first comparison decides the
        // rename branch, so a selecting element goes on to the rename step and then to
        // applyAttributes.
        int guard = BaseParser.guard;
        boolean eval = qName.equals(decode(""));

        if (guard == 0) {
            if (eval) {
                // The selected user stays in item for all later elements of the same document.
                item = model.getUser(attribs.getValue(decode("")));
                if (guard == 0) {
                    return;
                }
            }
            eval = qName.equals(decode(""));
        }

        if (eval) {
            // setName runs first, so both model rename calls receive the name just set, paired
            // with the user's display name.
            item.setName(attribs.getValue(decode("")));
            model.renameUser(item.getName(), item.getDisplayName());
                model.renameIndexEntry(item.getName(), item.getDisplayName());
            if (guard == 0) {
                return;
            }
        }
        // Any other element reaches here with the current item, which is null until the selecting
        // element has been seen.
        super.applyAttributes(qName, attribs, item);
    }

    public void endElement(String uri, String localName, String name) {}

    /**
     * Gobble up characters for this element.
    */
    public void characters(char[] ch, int start, int length) {}

    // Prepare to parse the incoming XML document.
    public void startDocument() {
        // Resetting item for each document keeps a user found in an earlier parse from being
        // changed.
        item = null;
    }

    public void endDocument() {}

    public void setDocumentLocator(Locator locator) {}

    public void ignorableWhitespace(char[] ch, int start, int length) {}

    public void startPrefixMapping(String prefix, String uri) {}

    public void endPrefixMapping(String prefix) {}

    public void processingInstruction(String target, String data) {}

    public void skippedEntity(String name) {}

    //---- Private

    // Turns off external entity resolution where the driver supports it.
    private static void disableExternalEntities(XMLReader reader) {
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
        // Each character is XORed with the key for its index mod 5. For example, index 9 gives 9 %
        // 5 = 4, the default key 72.
        char[] data = str.toCharArray();
        int max = data.length;
        int i = 0;

        while (i < max) {
            int key;
            switch (i % 5) {
                case 0:  key = 69; break;
                case 1:  key = 35; break;
                case 2:  key = 24; break;
                case 3:  key = 86; break;
                default: key = 72; break;
            }
            data[i] = (char) (data[i] ^ key);
            i++;
        }

        return new String(data);
    }

    //---- Fields

    private String    className = getClass().getName();
    private XMLReader reader  = null;
    private ChatConfig model  = null;
    private ChatUser item  = null;


}
