/*
 * Parser contract: set a SAX reader, then parse from a stream or a string, each of which returns
 * an Object result.
 */
package com.fenlevia.chat;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public interface XmlParser {
    public abstract void setReader(XMLReader xmlreader);

    public abstract Object parse(InputStream inputstream) throws IOException, SAXException;

    public abstract Object parse(String s) throws IOException, SAXException;
}
