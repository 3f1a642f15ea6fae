package com.fenlevia.chat;

import org.xml.sax.Attributes;

public abstract class BaseParser
{
	static int guard;

	protected BaseParser ( )
	{}

	public void applyAttributes ( String qName, Attributes attrs, ChatUser entry )
	{
		if ( qName.equals ( decode ( "" ) ) && attrs != null )
		{
			entry.setIndex ( Integer.parseInt ( attrs.getValue ( decode ( "" ) ) ) );
		}
		else if ( qName.equals ( decode ( "" ) ) && attrs != null )
		{
			entry.setVisible ( Boolean.parseBoolean ( attrs.getValue ( decode ( "" ) ) ) );
		}
		else if ( qName.equals ( decode ( "" ) ) && attrs != null )
		{
			entry.setActive ( Boolean.parseBoolean ( attrs.getValue ( decode ( "" ) ) ) );
		}
		else if ( qName.equals ( decode ( "" ) ) && attrs != null )
		{
			entry.setNotify ( Boolean.parseBoolean ( attrs.getValue ( decode ( "" ) ) ) );
		}
		else if ( qName.equals ( decode ( "" ) ) && attrs != null )
		{
			entry.setPaused ( Boolean.parseBoolean ( attrs.getValue ( decode ( "" ) ) ) );
		}
		else if ( qName.equals ( decode ( "" ) ) && attrs != null )
		{
			entry.setSecure ( Boolean.parseBoolean ( attrs.getValue ( decode ( "" ) ) ) );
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
					key = 105;
					break;
				case 1:
					key = 74;
					break;
				case 2:
					key = 91;
					break;
				case 3:
					key = 119;
					break;
				default:
					key = 116;
					break;
			}
			chars[ i ] = ( char ) ( chars[ i ] ^ key );
			i++;
		}
		
		return new String ( chars );
	}
}
