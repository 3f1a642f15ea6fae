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

public class ConfigParser implements XmlParser, ContentHandler, ConfigurableParser
{
	private XMLReader reader;
	private ChatConfig config;
	private String className;
	
	public ConfigParser ( )
	{
		className = getClass ( ).getName ( );
		reader = null;
		config = null;
	}
	
	public void setConfig ( ChatConfig c )
	{
		config = c;
	}
	
	public void setReader ( XMLReader r )
	{
		reader = r;
	}
	
	public Object parse ( InputStream input ) throws IOException, SAXException
	{
		if ( reader == null )
		{
			reader = XMLReaderFactory.createXMLReader ( decode ( "" ) );
			disableExternalEntities ( reader );
		}
		reader.setContentHandler ( this );
		reader.parse ( new InputSource ( input ) );
		return config;
	}
	
	public Object parse ( String systemId ) throws IOException, SAXException
	{
		if ( reader == null )
		{
			reader = XMLReaderFactory.createXMLReader ( decode ( "" ) );
			disableExternalEntities ( reader );
		}
		reader.setContentHandler ( this );
		reader.parse ( systemId );
		return config;
	}
	
	public void startElement ( String uri, String localName, String qName, Attributes attributes )
	{
		if ( qName.equals ( decode ( "" ) ) )
		{
			config.setBindingIndex ( Integer.parseInt ( attributes.getValue ( decode ( "" ) ) ) );
		} else if ( qName.equals ( decode ( "" ) ) )
		{
			config.setSelectedIndex ( Integer.parseInt ( attributes.getValue ( decode ( "" ) ) ) );
		} else if ( qName.equals ( decode ( "" ) ) )
		{
			config.setLabel ( attributes.getValue ( decode ( "" ) ) );
		}
	}
	
	public void endElement ( String uri, String localName, String qName )
	{}
	
	public void characters ( char[] ch, int s, int l )
	{}
	
	public void startDocument ( )
	{}
	
	public void endDocument ( )
	{}
	
	public void setDocumentLocator ( Locator l )
	{}
	
	public void ignorableWhitespace ( char[] ch, int start, int length )
	{}
	
	public void startPrefixMapping ( String prefix, String uri )
	{}
	
	public void endPrefixMapping ( String prefix )
	{}
	
	public void processingInstruction ( String target, String data )
	{}
	
	public void skippedEntity ( String name )
	{}
	
	// Keeps the reader from resolving external entities where the driver supports it
	private static void disableExternalEntities ( XMLReader r )
	{
		try
		{
			r.setFeature ( "http://xml.org/sax/features/external-general-entities", false );
		}
		catch ( SAXException e )
		{
			// feature not supported by this driver
		}
		try
		{
			r.setFeature ( "http://xml.org/sax/features/external-parameter-entities", false );
		}
		catch ( SAXException e )
		{
			// feature not supported by this driver
		}
	}
	
	// Reverses the XOR masking applied to embedded strings
	private static String decode ( String s )
	{
		char[] chars = s.toCharArray ( );
		int i = 0;
		
		while (i < chars.length)
		{
			int key;
			switch ( i % 5 )
			{
				case 0:
					key = 117;
					break;
				case 1:
					key = 98;
					break;
				case 2:
					key = 62;
					break;
				case 3:
					key = 6;
					break;
				default:
					key = 26;
					break;
			}
			chars[ i ] = ( char ) ( chars[ i ] ^ key );
			i++;
		}
		
		return new String ( chars );
	}
}
