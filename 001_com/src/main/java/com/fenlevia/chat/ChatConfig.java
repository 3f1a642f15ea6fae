package com.fenlevia.chat;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import com.a.a.c.sql.Lifecycle;

public class ChatConfig
{
	private int    bindingIndex = -1;
	private int    selectedIndex = -1;
	private String label = "";

	private String token = decode ( "" );

	private String address = "";
	
	private Vector blockedNames = new Vector ( );
	private Vector friendNames = new Vector ( );
	
	private Hashtable users = new Hashtable ( );
	private Hashtable indexEntries = new Hashtable ( );
	
	private ChatHandler listener = null;
	private ChannelHandler delegate = null;
	
	public boolean hasFriend ( String name )
	{
		return friendNames.indexOf ( name ) != -1;
	}
	public boolean removeFriend ( String name )
	{
		return friendNames.remove ( name );
	}
	public boolean addFriend ( String name )
	{
		if ( friendNames.indexOf ( name )
		== -1 )
		{
			friendNames.add ( name );
			return true;
		}
		else
		{
			return false;
		}
	}
	public boolean hasBlocked ( String name )
	{
		return blockedNames.indexOf ( name
		) != -1;
	}
	public boolean removeBlocked ( String name )
	{
		return blockedNames.remove ( name );
	}
	public boolean addBlocked ( String name )
	{
		if ( blockedNames.indexOf ( name )
		== -1 )
		{
			blockedNames.add ( name );
			return true;
		}
		else
		{
			return false;
		}
	}
	public void renameUser ( String src, String dest )
	{
		users.put ( src, users.remove ( dest ) );
	}
	public void renameIndexEntry ( String src, String dest )
	{
		if ( indexEntries.containsKey ( dest ) )
		{
			indexEntries.put (
			src, indexEntries.remove ( dest ) );
		}
	}
	public Lifecycle removeIndexEntry ( String name )
	{
		return ( Lifecycle ) indexEntries.remove ( name );
	}
	public void removeUser ( String name )
	{
		users.remove ( name );
	}
	public void setSelectedIndex ( int index )
	{
		selectedIndex = index;
	}
	public void setAddress ( String val )
	{
		address = val;
	}
	public void setToken ( String val )
	{
		token = val;
	}
	public void setLabel ( String val )
	{
		label = val;
	}
	public void setBindingIndex ( int index )
	{
		bindingIndex = index;
	}
	public void putUser ( String name, ChatUser user )
	{
		users.put ( name, user );
	}
	public void putIndexEntry ( String name, Lifecycle entry )
	{
		indexEntries.put ( name, entry );
	}
	public Lifecycle getIndexEntry ( String name )
	{
		return ( Lifecycle ) indexEntries.get ( name );
	}
	public ChatUser getUser ( String key )
	{
		return ( ChatUser ) users.get ( key );
	}
	public String toString ( )
	{
		StringBuffer buffer = new StringBuffer ( decode ( "" ) );
		
		buffer.append ( "\n" );
		buffer.append ( decode ( "" ) );
		buffer.append ( users.size ( ) );
		buffer.append ( "\n" );
		buffer.append ( decode ( "" ) );
		buffer.append ( bindingIndex );
		buffer.append ( "\n" );
		buffer.append ( decode ( "" ) );
		buffer.append ( selectedIndex );
		buffer.append ( "\n" );
		buffer.append ( decode ( "" ) );
		buffer.append ( label );
		buffer.append ( "\n" );
		buffer.append ( decode ( "" ) );
		
		Enumeration en = users.elements ( );
		
		while ( en.hasMoreElements ( ) )
		{
			buffer.append (
			en.nextElement ( ).toString ( ) );
		}
		
		return buffer.toString ( );
	}
	public String getPassword ( )
	{
		return address;
	}
	public String getLogin ( )
	{
		return token;
	}
	public String getProfile ( )
	{
		return label;
	}
	public int getListenPort ( )
	{
		return selectedIndex;
	}
	public int getAdminPort ( )
	{
		return bindingIndex;
	}
	public Enumeration getAllowed ( )
	{
		return friendNames.elements ( );
	}
	public Enumeration getDenied ( )
	{
		return blockedNames.elements ( );
	}
	public int getServerCount ( )
	{
		return users.size ( );
	}
	public Enumeration getUsers ( )
	{
		return users.elements ( );
	}
	protected void setDelegate ( ChannelHandler val )
	{
		delegate = val;
	}
	protected void setListener ( ChatHandler val )
	{
		listener = val;
	}
	protected ChannelHandler getDelegate ( )
	{
		return delegate;
	}
	protected ChatHandler getListener ( )
	{
		return listener;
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
					key = 65;
					break;
				case 1:
					key = 27;
					break;
				case 2:
					key = 47;
					break;
				case 3:
					key = 71;
					break;
				default:
					key = 55;
					break;
			}
			chars[ i ] = ( char ) ( chars[ i ] ^ key );
			i++;
		}
		
		return new String ( chars );
	}
}
