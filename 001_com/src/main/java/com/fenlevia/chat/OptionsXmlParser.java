package com.fenlevia.chat;

import java.io.IOException;
import java.io.InputStream;

import com.a.a.c.sql.ObjectSpec;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Parser for chat options configuration XML file.
 *
 */
public class OptionsXmlParser extends BaseParser implements XmlParser, ContentHandler, ChatConstants {

    private String tag = getClass().getName();

    private ObjectSpec currentHeader = null;
    private ChatHandler options = null;

    private XMLReader xmlReader= null;





    /**
     * Sets the XML parser.
     *
     * @param xml the core XML parser
     */

    public void setReader(XMLReader xml) {

        this.xmlReader= xml;
    }




      /**
   * Parses the XML data read from the specified input stream.
   *
   * @param input the source input stream
   *
   * @return the parsed options
   *
   * @throws IOException on I/O error
   * @throws SAXException on XML parsing error
   */

    public Object parse(InputStream input) throws IOException, SAXException {

        if(xmlReader== null) {
          xmlReader= XMLReaderFactory.createXMLReader(decodeString(""));
          disableExternalEntities(xmlReader);
        }

        xmlReader.setContentHandler(this);

        xmlReader.parse(new InputSource(input));

        return this.options;
    }



    /**
     * Parses the XML document at the specified system identifier.
     *
     * @param text the system identifier (URI) of the document
     *
     * @return the parsed options
     *
     * @throws IOException on I/O error
     * @throws SAXException on XML parsing error
     */

    public Object parse(String text) throws IOException, SAXException {

        if (this.xmlReader == null) {
            this.xmlReader = XMLReaderFactory.createXMLReader(decodeString(""));
            disableExternalEntities(this.xmlReader);
        }

        this.xmlReader.setContentHandler(this);

        this.xmlReader.parse(text);

        return this.options;
    }



    /**
     * Receives notification of the start of an element
     *
     * @param uri the namespace URI
     * @param name the local name
     * @param qName the qualified name (i.e. with prefix)
     * @param attrs attribute set for this element
     */


    public void startElement(String uri, String name, String qName, Attributes attrs) {

        if(qName.equals(decodeString(""))) {
            this.options = new ChatHandler();
            this.currentHeader= new ObjectSpec("");

        } else if(qName.equals(decodeString("")) && attrs != null) {
            this.currentHeader.setServer(attrs.getValue(decodeString("")));

        } else if(qName.equals(decodeString("")) && attrs != null) {
            this.currentHeader.setCatalog(attrs.getValue(decodeString("")));

        } else if(qName.equals(decodeString("")) && attrs != null) {
            this.currentHeader.setSchema(attrs.getValue(decodeString("")));

        } else if(qName.equals(decodeString("")) && attrs != null) {
            this.currentHeader.setTable(attrs.getValue(decodeString("")));

        } else if(qName.equals(decodeString("")) && attrs != null) {
            this.options.setOnline(Boolean.valueOf(attrs.getValue(decodeString(""))).booleanValue());

        } else if(qName.equals(decodeString("")) && attrs != null) {
            this.options.setShared(Boolean.valueOf(attrs.getValue(decodeString(""))).booleanValue());

        } else if(qName.equals(decodeString("")) && attrs != null) {
            this.options.setAutoJoin(Boolean.valueOf(attrs.getValue(decodeString(""))).booleanValue());

        } else if(qName.equals(decodeString("")) && attrs != null) {
            this.options.setAway(Boolean.valueOf(attrs.getValue(decodeString(""))).booleanValue());

        } else if(qName.equals(decodeString("")) && attrs != null) {
            this.options.setPrivate(Boolean.valueOf(attrs.getValue(decodeString(""))).booleanValue());

        } else if(qName.equals(decodeString("")) && attrs != null) {
            this.options.setSilent(Boolean.valueOf(attrs.getValue(decodeString(""))).booleanValue());

        } else if(qName.equals(decodeString("")) && attrs != null) {
            this.options.setLocked(Boolean.valueOf(attrs.getValue(decodeString(""))).booleanValue());

        } else if(qName.equals(decodeString("")) && attrs != null) {
            this.options.setStrict(Boolean.valueOf(attrs.getValue(decodeString(""))).booleanValue());

        } else if(qName.equals(decodeString(""))) {
            if(attrs == null) {
                return;
            }

            if(attrs.getValue(decodeString("")).equals(decodeString(""))) {
                this.options.setMode(0);

            } else if (attrs.getValue(decodeString("")).equals(decodeString(""))) {
                this.options.setMode(1);

            } else if (attrs.getValue(decodeString("")).equals(decodeString(""))) {
                this.options.setMode(2);

            } else if (attrs.getValue(decodeString("")).equals(decodeString(""))) {
                this.options.setMode(4);

            } else if (attrs.getValue(decodeString("")).equals(decodeString(""))) {
                this.options.setMode(8);
            }
        }
    }



    /**
     * Receives notification of the end of an element
     *
     * @param uri the namespace URI
     * @param name the local name
     * @param qName the qualified name (i.e. with prefix)
     */

    public void endElement(String uri, String name, String qName) {

        return;
    }



    /**
     * Receives notification of characters
     *
     * @param chArr the characters buffer
     * @param start the start offset
     * @param len the data length
     */

    public void characters(char[] chArr, int start, int len) {

        return;
    }



    /**
     * Receives notification of the start of the document
     */

    public void startDocument() {

        // Create a target object

        this.options= null;
        this.currentHeader= null;
    }



    /**
     * Receives notification of the end of the document
     */

    public void endDocument() {

        if(this.currentHeader != null) {
            this.currentHeader.setQuoted(false);

            this.options.setSpec(this.currentHeader);
        }
    }



    /**
     * Receives notification of the document locator
     *
     * @param locator the document locator
     */

    public void setDocumentLocator(Locator locator) {

        return;
    }



    /**
     * Receives notification of whitespace
     *
     * @param chArr the character buffer
     * @param start the start offset
     * @param len the data length
     */

    public void ignorableWhitespace(char[] chArr, int start, int len) {

        return;
    }



    /**
     * Receives notification of the start of a namespace mapping
     *
     * @param prefix the prefix
     * @param uri the namespace URI
     */

    public void startPrefixMapping(String prefix, String uri) {

        return;
    }



    /**
     * Receives notification of the end of a namespace mapping
     *
     * @param prefix the prefix
     */

    public void endPrefixMapping(String prefix) {

        return;
    }


    /**
     * Receives notification of an application specific requirement
     *
     * @param target the target
     * @param text the request instructions
     */

    public void processingInstruction(String target, String text) {

        return;
    }


    /**
     * Receives notification of a skipped entity
     *
     * @param name the entity name
     */

    public void skippedEntity(String name) {

        return;
    }



    /**
     * Gets an XML representation of the summary of chat session options
     * configuration.
     * 
     * @return the XML representation of the options
     */
    
    protected String getSummary() {

        StringBuffer xml= null;

        xml= new StringBuffer("");

        if(this.options == null) {
            return xml.toString();
        }

        xml.append(decodeString(""));
        xml.append("\n");

        xml.append(decodeString(""));
        xml.append("\n");
        xml.append(decodeString(""));
        xml.append(this.options.getSpec().getServer());
        xml.append('"');
        xml.append(decodeString(""));
        xml.append("\n");
        xml.append(decodeString(""));
        xml.append(this.options.getSpec().getCatalog());
        xml.append('"');
        xml.append(decodeString(""));
        xml.append("\n");
        xml.append(decodeString(""));
        xml.append(this.options.getSpec().getSchema());
        xml.append('"');
        xml.append(decodeString(""));
        xml.append("\n");
        xml.append(decodeString(""));
        xml.append(this.options.getSpec().getTable());
        xml.append('"');
        xml.append(decodeString(""));
        xml.append("\n");
        xml.append(decodeString(""));
        xml.append("\n");
        xml.append(decodeString(""));
        xml.append(this.options.isOnline());
        xml.append('"');
        xml.append(decodeString(""));
        xml.append("\n");
        xml.append(decodeString(""));
        xml.append(this.options.isShared());
        xml.append('"');
        xml.append(decodeString(""));
        xml.append("\n");
        xml.append(decodeString(""));
        xml.append(this.options.isAutoJoin());
        xml.append('"');
        xml.append(decodeString(""));
        xml.append("\n");
        xml.append(decodeString(""));
        xml.append(this.options.isAway());
        xml.append('"');
        xml.append(decodeString(""));
        xml.append("\n");
        xml.append(decodeString(""));
        xml.append(this.options.isPrivate());
        xml.append('"');
        xml.append(decodeString(""));
        xml.append("\n");
        xml.append(decodeString(""));
        xml.append(this.options.isSilent());
        xml.append('"');
        xml.append(decodeString(""));
        xml.append("\n");
        xml.append(decodeString(""));
        xml.append(this.options.isLocked());
        xml.append('"');
        xml.append(decodeString(""));
        xml.append("\n");
        xml.append(decodeString(""));
        xml.append(this.options.isStrict());
        xml.append('"');
        xml.append(decodeString(""));

        xml.append("\n");

        if(this.options.getMode() == 0) {
            xml.append(decodeString(""));

        } else if(this.options.getMode() == 1) {
            xml.append(decodeString(""));

        } else if(this.options.getMode() == 2) {
            xml.append(decodeString(""));

        } else if(this.options.getMode() == 4) {
            xml.append(decodeString(""));

        } else if(this.options.getMode() == 8) {
            xml.append(decodeString(""));
        }

        xml.append("\n");

        xml.append(decodeString(""));
        xml.append("\n");

        return xml.toString();
    }


    protected ChatHandler getOptions() {

        return this.options;
    }


    /**
     * Turns off the resolution of external entities on the given reader,
     * where the reader supports it.
     *
     * @param reader the XML reader
     */

    private static void disableExternalEntities(XMLReader reader) {

        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        } catch (SAXException e) {
            // feature not supported by this reader
        }

        try {
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            // feature not supported by this reader
        }
    }

         private static String decodeString(String string) {

        int enclen = 5;
        char[] encoded = string.toCharArray();
        int i = 0;

        // XOR every character with a cycle of five keys
        while (i < encoded.length) {
            int key;

            switch (i % enclen) {
                case 0:
                    key = 12;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 13;
                    break;
                case 3:
                    key = 22;
                    break;
                default:
                    key = 80;
            }

            encoded[i] = (char)(encoded[i] ^ key);
            i++;
        }

        return new String(encoded);
    }

}
