/*
 * Parses a chat configuration document with SAX and routes each section to a sub-parser that fills
 * one shared ChatConfig. setRoot hands that config to the four sub-parsers built in the
 * constructor, and it must be called before parse, or parse returns null. setReader shares one
 * XMLReader with those sub-parsers; without it, parse creates a reader by class name and turns off
 * external entities on it. During parsing, startElement matches element names against strings from
 * decodeString and picks the matching sub-parser. Start events are then forwarded to it until
 * endElement clears the choice for three of the names.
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

public class ChatXmlHandler implements XmlParser, ContentHandler, ChatConstants {
    private String className = getClass().getName();
    private XMLReader reader = null;
    private ChatConfig rootHandler = null;
    private ChatUser currentUser = null;
    /**
     * Name of the section being routed. It is set when a section starts and cleared by endElement
     * and startDocument.
     */
    private String currentElement = "";
    /**
     * Receives every start tag, nested ones included, until another section name replaces it or
     * endElement clears it.
     */
    private ContentHandler activeHandler = null;
    private EntryParser presenceHandler;
    private ItemXmlHandler rosterHandler;
    private CommandXmlHandler chatHandler;
    private ConfigParser messageHandler;
    private OptionsXmlParser extraHandler = null;
    private ServerXmlParser fallbackHandler = null;

    /**
     * extraHandler and fallbackHandler are not built here and stay null until their setters are
     * called.
     */
    public ChatXmlHandler() {
        presenceHandler = new EntryParser();
        rosterHandler = new ItemXmlHandler();
        chatHandler = new CommandXmlHandler();
        messageHandler = new ConfigParser();
    }

    public void setRoot(ChatConfig chatconfig) {
        rootHandler = chatconfig;
        presenceHandler.setConfig(chatconfig);
        rosterHandler.setModel(chatconfig);
        chatHandler.setModel(chatconfig);
        messageHandler.setConfig(chatconfig);
    }

    /**
     * Only the four built-in sub-parsers get the reader; the extra and fallback handlers are not
     * given it.
     */
    public void setReader(XMLReader xmlreader) {
        reader = xmlreader;
        presenceHandler.setReader(xmlreader);
        rosterHandler.setReader(xmlreader);
        chatHandler.setReader(xmlreader);
        messageHandler.setReader(xmlreader);
    }

    /**
     * Registers this object as the content handler again on every call, so the routing below gets
     * the events even if the shared reader's handler changed since the last parse.
     */
    public Object parse(InputStream inputstream) throws IOException, SAXException {
        if (reader == null) {
            // The entity settings are applied only to a reader created here; a reader passed to
            // setReader is used as it is.
            reader = XMLReaderFactory.createXMLReader(decodeString(""));
            disableExternalEntities(reader);
        }
        reader.setContentHandler(this);
        reader.parse(new InputSource(inputstream));
        return rootHandler;
    }

    /**
     * The string goes to XMLReader.parse as a system identifier (a URI), not as XML text.
     */
    public Object parse(String s) throws IOException, SAXException {
        if (reader == null) {
            reader = XMLReaderFactory.createXMLReader(decodeString(""));
            disableExternalEntities(reader);
        }
        reader.setContentHandler(this);
        reader.parse(s);
        return rootHandler;
    }

    /**
     * Names that match none of the strings leave activeHandler unchanged, which is how elements
     * inside a section reach the same sub-parser. For the last two names, startDocument is called
     * on the handler before the element is forwarded.
     */
    public void startElement(String uri, String localName, String name, Attributes attributes)
            throws SAXException {
        if(name.equals(decodeString("")))
        {
            currentElement = name;
            activeHandler = messageHandler;
        }
        else if(name.equals(decodeString("")))
        {
            currentElement = name;
            activeHandler = presenceHandler;
        }
        else if(name.equals(decodeString("")))
        {
            currentElement = name;
            activeHandler = rosterHandler;
        }
        else if(name.equals(decodeString("")))
        {
            currentElement = name;
            activeHandler = chatHandler;
        }
        else if(name.equals(decodeString("")))
        {
            currentElement = name;
            activeHandler = extraHandler;
            activeHandler.startDocument();
        }
        else if(name.equals(decodeString("")))
        {
            currentElement = name;
            activeHandler = fallbackHandler;
            activeHandler.startDocument();
        }
        if(activeHandler != null)
            activeHandler.startElement(uri, localName, name, attributes);
    }

    /**
     * Only three of the section names clear the routing here. After the other sections end, later
     * elements still go to the same handler until a new section name appears.
     */
    public void endElement(String s, String s1, String s2) {
        if(s2.equals(decodeString("")) || s2.equals(decodeString("")) || s2.equals(decodeString("")))
        {
            activeHandler = null;
            currentElement = "";
        }
    }

    /**
     * Character data and end tags are not forwarded, so sub-parsers see only start tags, plus
     * startDocument and endDocument for two of them.
     */
    public void characters(char ac[], int i, int j) {
    }

    public void startDocument() {
        currentUser = null;
        currentElement = "";
        activeHandler = null;
    }

    /**
     * Only the handler still active when the document ends gets endDocument, and any SAXException
     * it throws is dropped.
     */
    public void endDocument() {
        if(activeHandler != null)
            try
            {
                activeHandler.endDocument();
            }
            catch(SAXException saxexception) { }
    }

    public void setDocumentLocator(Locator locator) {
    }

    public void ignorableWhitespace(char ac[], int i, int j) {
    }

    public void startPrefixMapping(String s, String s1) {
    }

    public void endPrefixMapping(String s) {
    }

    public void processingInstruction(String s, String s1) {
    }

    public void skippedEntity(String s) {
    }

    /**
     * startElement calls startDocument on this handler, so it has to be set before parsing a
     * document that contains its section.
     */
    protected void setFallbackHandler(ServerXmlParser fallbackhandler) {
        fallbackHandler = fallbackhandler;
    }

    protected void setExtraHandler(OptionsXmlParser extra) {
        extraHandler = extra;
    }

    // Turns off external entities and DTD loading; a parser lacking a feature keeps its default
    private static void disableExternalEntities(XMLReader xmlreader) {
        try
        {
            xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        }
        catch(SAXException saxexception) { }
        try
        {
            xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch(SAXException saxexception) { }
        try
        {
            xmlreader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        catch(SAXException saxexception) { }
    }

    /**
     * Same five-position XOR scheme with a different key. It is self-inverse and keeps the length.
     */
    private static String decodeString(String s) {
        char ac[] = s.toCharArray();
        int i = ac.length;
        int j = 0;
        // XOR each char with a key that repeats every five positions
        while (j < i) {
            char c2;
            switch (j % 5) {
                case 0:
                    c2 = '.';
                    break;

                case 1:
                    c2 = 'X';
                    break;

                case 2:
                    c2 = 'j';
                    break;

                case 3:
                    c2 = '@';
                    break;

                default:
                    c2 = 'q';
                    break;
            }
            ac[j] = (char) (ac[j] ^ c2);
            j++;
        }
        return new String(ac);
    }
}
