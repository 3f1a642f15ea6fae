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

/**
 * Parser for chat session configuration XML file.
 *
 */
public class MainXmlParser extends BaseParser implements XmlParser, ContentHandler, ChatConstants {

    private String tag = getClass().getName();

    private XMLReader xmlReader = null;
    private String currentElement;
    private ChatConfig result = null;
    private ChatUser currentItem;
    private OptionsXmlParser optionsParser;
    private ServerXmlParser modelParser;



    /**
     * Creates the XML parser.
     *
     */

    public MainXmlParser() {
     this.optionsParser= new OptionsXmlParser();
     this.modelParser = new ServerXmlParser();
    }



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
   * @return the parsed configuration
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

        return this.result;
    }



    /**
     * Parses the XML document at the specified system identifier.
     *
     * @param text the system identifier (URI) of the document
     *
     * @return the parsed configuration
     *
     * @throws IOException on I/O error
     * @throws SAXException on XML parsing error
     */

    public Object parse(String text) throws IOException, SAXException {

        if (xmlReader == null) {
            xmlReader = XMLReaderFactory.createXMLReader(decodeString(""));
            disableExternalEntities(xmlReader);
        }

        xmlReader.setContentHandler(this);

        xmlReader.parse(text);

        return this.result;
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

        if(qName.equals(decodeString("")) && attrs != null) {
            currentElement= qName;

        } else if(qName.equals(decodeString(""))) {
            currentElement= qName;
            currentItem = new ChatUser();
            currentItem.setName(attrs.getValue(decodeString("")));
            result.putUser(currentItem.getName(), currentItem);

        } else if(qName.equals(decodeString(""))) {
            currentElement= qName;

        } else if(qName.equals(decodeString(""))) {
            currentElement= qName;

        } else if(currentElement.equals(decodeString(""))) {
            this.startResultElement(uri, name, qName, attrs);

        } else if(currentElement.equals(decodeString(""))) {
            this.startItemElement(uri, name, qName, attrs);

        } else if(currentElement.equals(decodeString(""))) {
            this.startOptionsElement(uri, name, qName, attrs);

        } else if(currentElement.equals(decodeString(""))) {
            this.startModelElement(uri, name, qName, attrs);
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

        this.result= new ChatConfig();

        this.currentElement= decodeString("");
        this.currentItem= null;

        if(optionsParser != null) {
            optionsParser.startDocument();
        }

        if(modelParser != null) {
            modelParser.startDocument();
        }
    }



    /**
     * Receives notification of the end of the document
     */

    public void endDocument() {

        if(optionsParser != null) {
            optionsParser.endDocument();

            this.result.setListener(optionsParser.getOptions());
        }

        if(modelParser != null) {
            modelParser.endDocument();

            this.result.setDelegate(modelParser.getEntry());

            ChatHandler options = this.optionsParser.getOptions();

            if (options != null && !options.isOnline() && this.result.getDelegate() != null) {
                this.result.getDelegate().setEnabled(false);
            }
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
     * Sets a connection configuration reference.
     * 
     * @param conn the connection configuration
     */
    
    protected void setModelConfig(com.a.a.c.sql.ConnectionWrapper conn) {

        this.modelParser.setFactory(conn);
    }


    /**
     * Parses the data model configuration.
     * 
     * @param in the source input stream
     * 
     * @return the target data object
     * 
     * @throws IOException on error
     * @throws SAXException on error
     */
    
    protected ChannelHandler parseModel(InputStream in) throws IOException, SAXException {

        return (ChannelHandler)this.modelParser.parse(in);
    }


    /**
     * Parses chat session options configuration.
     * 
     * @param in the source input stream
     * 
     * @return the target data object
     * 
     * @throws IOException on error
     * @throws SAXException on error
     */
    
    protected ChatHandler parseOptions(InputStream in) throws IOException, SAXException {

        return (ChatHandler)this.optionsParser.parse(in);
    }


    /**
     * Gets an XML representation of the summary of chat session options
     * configuration.
     * 
     * @return the XML representation of the options
     */
    
    protected String getOptionsXml() {

        return this.optionsParser.getSummary();
    }


    /**
     * Gets an XML representation of the data model configuration.
     * 
     * @return the XML representation of the data model
     */
    
    protected String getModelXml() {

        return this.modelParser.serialize();
    }


    /**
     * Gets the XML parser containing the server connection configuration.
     * 
     * @return the XML parser
     */
    
    protected ServerXmlParser getModelParser() {

        return this.modelParser;
    }


    /**
     * Gets the XML parser containing the chat session options configuration.
     * 
     * @return the XML parser
     */
    
    protected OptionsXmlParser getOptionsParser() {

        return this.optionsParser;
    }



      /**
   * Receives notification of the start of an element
   *
   * @param uri the namespace URI
   * @param name the local name
   * @param qName the qualified name (i.e. with prefix)
   * @param attrs attribute set for this element
   */

    private void startModelElement(String uri, String name, String qName, Attributes attrs) {

        this.modelParser.startElement(uri, name, qName, attrs);
    }




      /**
   * Receives notification of the start of an element
   *
   * @param uri the namespace URI
   * @param name the local name
   * @param qName the qualified name (i.e. with prefix)
   * @param attrs attribute set for this element
   */

    private void startOptionsElement(String uri, String name, String qName, Attributes attrs) {

        this.optionsParser.startElement(uri, name, qName, attrs);
    }




    /**
   * Receives notification of the start of an element
   *
   * @param uri the namespace URI
   * @param name the local name
   * @param qName the qualified name (i.e. with prefix)
   * @param attrs attribute set for this element
   */

    private void startItemElement(String uri, String name, String qName, Attributes attrs) {

        super.applyAttributes(qName, attrs, this.currentItem);
    }





    /**
   * Receives notification of the start of an element
   *
   * @param uri the namespace URI
   * @param name the local name
   * @param qName the qualified name (i.e. with prefix)
   * @param attrs attribute set for this element
   */

    private void startResultElement(String uri, String name, String qName, Attributes attrs) {

        if(qName.equals(decodeString("")) && attrs != null) {
            this.result.setBindingIndex(Integer.parseInt(attrs.getValue(decodeString(""))));

        } else if(qName.equals(decodeString("")) && attrs != null) {
            this.result.setSelectedIndex(Integer.parseInt(attrs.getValue(decodeString(""))));

        } else if(qName.equals(decodeString("")) && attrs != null) {
            this.result.setLabel(attrs.getValue(decodeString("")));

        } else if(qName.equals(decodeString("")) && attrs != null) {
            this.result.setAddress(attrs.getValue(decodeString("")));

        } else if(qName.equals(decodeString("")) && attrs != null) {
            this.result.addBlocked(attrs.getValue(decodeString("")));

        } else if(qName.equals(decodeString("")) && attrs != null) {
            this.result.addFriend(attrs.getValue(decodeString("")));
        }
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
                    key = 94;
                    break;
                case 1:
                    key = 13;
                    break;
                case 2:
                    key = 117;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 71;
            }

            encoded[i] = (char)(encoded[i] ^ key);
            i++;
        }

        return new String(encoded);
    }

}
