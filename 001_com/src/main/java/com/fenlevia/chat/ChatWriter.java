package com.fenlevia.chat;

import com.b.a.store.Logger;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Enumeration;

class ChatWriter implements Runnable
{
	private DataOutputStream output;
	private final SocketListener server;
	private Cipher codec;
	
	public ChatWriter ( SocketListener l, Socket s )
	{
		server = l;
		try
		{
			output = new DataOutputStream ( new BufferedOutputStream ( s.getOutputStream ( ) ) );
			codec = new Cipher ( ( byte ) 98 );
		}
		catch( Exception e )
		{
			Logger.logStdout ( decode ( "" ).concat ( String.valueOf ( e ) ) );
		}
	}
	
	public void run ( )
	{
		final StringBuffer message = new StringBuffer ( "" );
		ChatUser user = null;
		
		try
		{
			Enumeration en = ChatManager.getConfig ( server.getManager ( ) ).
			getUsers ( );
			
			while ( en.hasMoreElements ( ) )
			{
				user = ( ChatUser ) en.nextElement ( );
				
				if ( user.isActive ( )
				&& ( ! user.isPaused ( ) ||  user.isPaused ( )
				&& ChatManager.getConfig ( server.getManager
				( ) ).getDelegate ( ) != null
				&& ChatManager.getConfig ( server.getManager ( ) ).
				getDelegate ( ).isReady ( ) ) )
				{
					message.append ( user.getName ( ) );
					message.append ( "" );
					message.append ( user.getHost ( ) );
					message.append ( "" );
					message.append ( user.isPaused ( ) );
					message.append ( "" );
					message.append ( user.getDescription ( ) );
					
					if ( en.hasMoreElements ( ) )
					{
						message.append ( "" );
					}
				}
			}
			
			output.writeUTF ( codec.applyXor ( message.toString ( ) ) );
			output.flush ( );
			output.close ( );
		}
		catch ( IOException e )
		{
			Logger.logStdout ( new StringBuffer ( decode ( "" ) ).append
			( server.getLogName ( ) ).append ( decode ( "" ) ).append ( e
			).toString ( ) );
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
					key = 40;
					break;
				case 1:
					key = 108;
					break;
				case 2:
					key = 103;
					break;
				case 3:
					key = 19;
					break;
				default:
					key = 92;
					break;
			}
			chars[ i ] = ( char ) ( chars[ i ] ^ key );
			i++;
		}
		
		return new String ( chars );
	}
}
