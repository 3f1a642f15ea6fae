package com.fenlevia.chat;

import com.common.core.data.Database;
import com.b.a.store.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

class ClientHandler implements Runnable{
	private final ChatServer server;
    private Listener listener;
    private ClientSession session;
    private DataInputStream input;
    private DataOutputStream output;
    private Socket socket;
    private Thread thread;
    private boolean notify;
    private boolean joined;
    private Cipher cipher;
    private String className;    
    private String userName;    
    
    public ClientHandler(ChatServer chatServer,String userName,Socket socket,boolean isListenerJoined){
    	this.server = chatServer;
    	className = getClass().getName();    	
    	this.userName = userName;
        this.socket = socket;
        cipher = new Cipher((byte)'b');
        thread = null;
        notify = isListenerJoined;
        joined = false;
        listener = null;
    }

	public void run(){
		try{
			openStreams();
		    do{
		        if(Thread.interrupted())
		            break;
		        String s = input.readUTF();
		        handleCommand(s);
		    }while(true);
		}catch(Exception _ex){
		    try{
		        disconnect();
		    }catch(Exception _ex2){
		    }
		}finally{
			ChatManager.adjustConnections(-1);
		    if(output != null)
		        try{
		            output.close();
		        }catch(IOException ioexception){
		            Logger.logStdout((new StringBuffer(unmask(""))).append(className).append(unmask("")).append(ioexception).toString()); 
		            ioexception.printStackTrace();
		        } 
		}
	}
	
	private Room createChannel(String userId,String userName)
        throws Exception{
        Room room = null;
        Database b1 = ChatManager.fetchSession(ChatServer.getManager(server));
        if(b1 != null){
            StringBuffer stringbuffer = new StringBuffer();
            stringbuffer.append(b1.getTableName());
            stringbuffer.append("");
            stringbuffer.append(ChatManager.getConfig(ChatServer.getManager(server)).getDelegate().getIdColumn());
            stringbuffer.append(unmask(""));
            stringbuffer.append(userId);
            stringbuffer.append(unmask(""));
            stringbuffer.append(b1.getTableName());
            stringbuffer.append("");
            stringbuffer.append(ChatManager.getConfig(ChatServer.getManager(server)).getDelegate().getKeyColumn());
            stringbuffer.append(unmask(""));
            stringbuffer.append(userName);
            stringbuffer.append("");
            if(b1.executeQuery(stringbuffer.toString())){
                b1.release(b1);
                ChatUser chatuser = ChatManager.getConfig(ChatServer.getManager(server)).getUser(this.userName);
                if(chatuser != null){
                    String s1 = unmask("");
                    if(chatuser.usesDatabaseName()){
                        s1 = ChatManager.getConfig(ChatServer.getManager(server)).getDelegate().getNameColumn();
                        if(!s1.equals(""))
                            try{
                                s1 = (String)b1.getValue(s1);
                            }
                            catch(Exception _ex){
                                s1 = unmask("");
                            }
                        if(s1 == null || s1.equals(""))
                            s1 = unmask("");
                    }
                    room = new Room(ChatServer.getManager(server),userId,userName,s1);
                    ChatManager.getClientTable(ChatServer.getManager(server)).put((new StringBuffer(String.valueOf(String.valueOf(userId)))).append(String.valueOf(String.valueOf(userName))).toString(), room);
                }
            }
        }
        return room;
    }	

	private Room getChannel(String userId,String userName){
        Room room = null;
        if(ChatManager.getClientTable(ChatServer.getManager(server)) != null)
            room = (Room)ChatManager.getClientTable(ChatServer.getManager(server)).get((new StringBuffer(String.valueOf(String.valueOf(userId)))).append(String.valueOf(String.valueOf(userName))).toString());
        else
        	ChatManager.setClientTable(ChatServer.getManager(server), new Hashtable());
        if(room == null)
            try{
                room = createChannel(userId,userName);
            }
            catch(Exception exception){    
                Logger.logStdout((new StringBuffer(unmask(""))).append(className).append(unmask("")).append(exception).toString());
                exception.printStackTrace();
            }
        return room;
    }
    
    private void setListener(Listener listener1){
        listener = listener1;
    }

    private void setJoined(boolean flag){
        joined = flag;
    }

    private void setNotify(boolean flag){
        notify = flag;
    }
	
    private void leaveChannel(){
        if(ClientSession.idOf(session).equals(""))
            return;
        Object obj = ChatServer.getClientTable(server).remove(ClientSession.idOf(session));
        if(obj != null)
            broadcast((new StringBuffer(unmask(""))).append(ClientSession.idOf(session)).toString(), false);
    }    

    private void send(String s){
        try{
            output.writeUTF(encode(s));
            output.flush();
        }catch(IOException _ex){
            Logger.logStdout((new StringBuffer(unmask(""))).append(className).append(unmask("")).append(_ex).toString());
        }
    }
    
    private boolean relayMessage(String command, String channel, String message)
    {
        boolean result = false;
        ClientSession cs = (ClientSession)ChatServer.getClientTable(server).get(channel);
        if(cs == null)
            send((new StringBuffer(unmask(""))).append(channel).append("").append(unmask("")).append(channel).append(unmask("")).toString()); 
        else{
            ClientHandler handler = ClientSession.handlerOf(cs);
            try{
                handler.output.writeUTF(encode(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(command))).append("").append(ClientSession.idOf(session)).append("").append(message))));
                handler.output.flush();
                if(joined){
                    MessageEvent messageevent = new MessageEvent(session, channel, message);
                    fireEvent(messageevent);
                }
                result = true;
            }
            catch(IOException ioexception){
                Logger.logStdout((new StringBuffer(unmask(""))).append(className).append(unmask("")).append(ioexception).toString());
                result = false;
                send(new StringBuffer(unmask("")).append(channel).append("").append(unmask("")).append(channel).toString());
            }
        }
        return result;
    }

    private void handleWhisper(String message){
        StringTokenizer stringtokenizer = new StringTokenizer(message, "");
        String s1 = stringtokenizer.nextToken();
        String s2 = stringtokenizer.nextToken();
        relayMessage(unmask(""), s1, s2);
        if(ChatServer.getConfig(server).isLoggingEnabled()){
            LogEvent logevent = new LogEvent(ClientSession.connectionInfoOf(session), System.currentTimeMillis(), unmask(""), unmask("").concat(String.valueOf(String.valueOf(s1))), ChatServer.getConfig(server).getLogTarget(), ChatServer.getConfig(server).getLogOptions()); 
            EventBus.getInstance().publish(logevent);
        }
    }

    private void handleChat(String message){
        StringTokenizer stringtokenizer = new StringTokenizer(message, "");
        String s1 = stringtokenizer.nextToken();
        String s2 = stringtokenizer.nextToken();
        String s3 = "";
        if(stringtokenizer.hasMoreTokens())
            s3 = stringtokenizer.nextToken();
        relayMessage(unmask(""), s1, String.valueOf(new StringBuffer(String.valueOf(String.valueOf(s2))).append("").append(s3)));
        if(ChatServer.getConfig(server).isLoggingEnabled()){
            LogEvent logevent = new LogEvent(ClientSession.connectionInfoOf(session), System.currentTimeMillis(), unmask(""), String.valueOf(new StringBuffer(unmask("")).append(s1).append(unmask("")).append(s2)), ChatServer.getConfig(server).getLogTarget(), ChatServer.getConfig(server).getLogOptions()); 
            EventBus.getInstance().publish(logevent);
        }
    }

    private void handleNotice(String message){
        StringTokenizer stringtokenizer = new StringTokenizer(message, "");
        String s1 = stringtokenizer.nextToken();
        String s2 = stringtokenizer.nextToken();
        String s3 = "";
        if(stringtokenizer.hasMoreTokens())
            s3 = stringtokenizer.nextToken();
        relayMessage(unmask(""), s1, String.valueOf(new StringBuffer(String.valueOf(String.valueOf(s2))).append("").append(s3)));
        if(ChatServer.getConfig(server).isLoggingEnabled()){
            LogEvent logevent = new LogEvent(ClientSession.connectionInfoOf(session), System.currentTimeMillis(), unmask(""), String.valueOf(new StringBuffer(unmask("")).append(s1).append(unmask("")).append(s2)), ChatServer.getConfig(server).getLogTarget(), ChatServer.getConfig(server).getLogOptions()); 
            EventBus.getInstance().publish(logevent);
        }
    }

    private void handleTopic(String message){
        StringTokenizer stringtokenizer = new StringTokenizer(message, "");
        String s1 = stringtokenizer.nextToken();
        String s2 = stringtokenizer.nextToken();
        String s3 = "";
        if(stringtokenizer.hasMoreTokens())
            s3 = stringtokenizer.nextToken();
        relayMessage(unmask(""), s1, String.valueOf(new StringBuffer(String.valueOf(String.valueOf(s2))).append("").append(s3)));
        if(ChatServer.getConfig(server).isLoggingEnabled()){
            LogEvent logevent = new LogEvent(ClientSession.connectionInfoOf(session), System.currentTimeMillis(), unmask(""), String.valueOf(new StringBuffer(unmask("")).append(s1).append(unmask("")).append(s2)), ChatServer.getConfig(server).getLogTarget(), ChatServer.getConfig(server).getLogOptions()); 
            EventBus.getInstance().publish(logevent);
        }
    }

    private void handleEmote(String message){
        StringTokenizer stringtokenizer = new StringTokenizer(message, "");
        String s1 = stringtokenizer.nextToken();
        String s2 = stringtokenizer.nextToken();
        String s3 = "";
        if(stringtokenizer.hasMoreTokens())
            s3 = stringtokenizer.nextToken();
        relayMessage(unmask(""), s1, String.valueOf(new StringBuffer(String.valueOf(String.valueOf(s2))).append("").append(s3)));
        if(ChatServer.getConfig(server).isLoggingEnabled()){
            LogEvent logevent = new LogEvent(ClientSession.connectionInfoOf(session), System.currentTimeMillis(), unmask(""), String.valueOf(new StringBuffer(unmask("")).append(s1).append(unmask("")).append(s2)), ChatServer.getConfig(server).getLogTarget(), ChatServer.getConfig(server).getLogOptions()); 
            EventBus.getInstance().publish(logevent);
        }
    }
    private void disconnect() throws Exception{
        leaveChannel();
        shutdown(102, unmask(""), unmask("")); 
    }
    
    private void fireEvent(ChannelEvent channelevent){
        if(listener != null)
            listener.onEvent(channelevent);
    }

    private void joinChannel(String message){
        if(message.equals(""))
            return;
        StringTokenizer stringtokenizer = new StringTokenizer(message, "");
        String s1 = stringtokenizer.nextToken();
        String s2 = stringtokenizer.nextToken();
        String s3 = stringtokenizer.nextToken();
        Room channel = getChannel(s1, s2);
        if(channel != null && !ChatServer.getClientTable(server).containsKey(s1))
        {
            session = new ClientSession(server,this, s1, ChatServer.getDateFormat(server).format(new Date(System.currentTimeMillis())), s3);        	
            
            ClientSession.setNameOf(session, Room.nameOf(channel));
            StringBuffer stringbuffer = new StringBuffer(s1);
            for(Enumeration enumeration = ChatServer.getClientTable(server).elements(); enumeration.hasMoreElements();)
            {
                ClientSession cs = (ClientSession)enumeration.nextElement();
                stringbuffer.append("");
                stringbuffer.append(ClientSession.idOf(cs));
                stringbuffer.append("");
                stringbuffer.append(ClientSession.sourceIdOf(cs));
            }
            
            String s4 = stringbuffer.toString();
            send((new StringBuffer(unmask(""))).append(ClientSession.detailsOf(session)).append("").append(s4).toString());
            broadcast((new StringBuffer(unmask(""))).append(ClientSession.idOf(session)).append("").append(ClientSession.sourceIdOf(session)).toString(), false);
            ChatServer.getClientTable(server).put(s1, session);
            if(notify)
                fireEvent(new JoinEvent(session));
            if(ChatServer.getConfig(server).isLoggingEnabled()){
            	LogEvent logevent = new LogEvent(ClientSession.connectionInfoOf(session), System.currentTimeMillis(), unmask(""), unmask(""), ChatServer.getConfig(server).getLogTarget(), ChatServer.getConfig(server).getLogOptions()); 
                EventBus.getInstance().publish(logevent);
            }
        }else{
            String s5 = unmask("");
            if(channel != null)
                s5 = unmask("");
            send(unmask("").concat(String.valueOf(String.valueOf(s5))));
        }
    }
    
    private void openSession(String message)
    {
    	if(message.equals(""))
    		return;
    	
    	StringTokenizer stringtokenizer = new StringTokenizer(message, "");
    	String s1 = stringtokenizer.nextToken();
    	String s2 = stringtokenizer.nextToken();
    	
    	String sessionId = s1;
    	if(ChatServer.getClientTable(server).containsKey(s1)){
    		// the id is taken: append a generated five-character suffix
    		do{
    			if(!s1.equals(sessionId))
    				break;
    			StringBuffer stringbuffer1 = new StringBuffer(String.valueOf(String.valueOf(s1)));
    			sessionId = String.valueOf(stringbuffer1.append(String.valueOf(String.valueOf(app.threadpool.UniqueIdGenerator.toHex(ChatManager.getSessionBuffer(ChatServer.getManager(server)).nextId()).substring(0, 5)))));
    		}while(true);
    	}
    	
    	session = new ClientSession(server, this, sessionId, ChatServer.getDateFormat(server).format(new Date(System.currentTimeMillis())), s2);
    	StringBuffer stringbuffer = new StringBuffer(sessionId);
    	for(Enumeration enumeration = ChatServer.getClientTable(server).elements(); enumeration.hasMoreElements(); )
        {
            ClientSession clientsession = (ClientSession)enumeration.nextElement();
            stringbuffer.append("");
            stringbuffer.append(ClientSession.idOf(clientsession));
            stringbuffer.append("");
            stringbuffer.append(ClientSession.sourceIdOf(clientsession));
        }

        String s3 = stringbuffer.toString();
        send((new StringBuffer(unmask(""))).append(s3).toString());
        broadcast((new StringBuffer(unmask(""))).append(ClientSession.idOf(session)).append("").append(ClientSession.sourceIdOf(session)).toString(), false);
        ChatServer.getClientTable(server).put(sessionId, session);
        if(notify)
            fireEvent(new JoinEvent(session));
        if(ChatServer.getConfig(server).isLoggingEnabled()){
        	LogEvent logevent = new LogEvent(ClientSession.connectionInfoOf(session), System.currentTimeMillis(), unmask(""), unmask(""), ChatServer.getConfig(server).getLogTarget(), ChatServer.getConfig(server).getLogOptions()); 
            EventBus.getInstance().publish(logevent);
        }
    }
    
    private void handleReply(String message){
        StringTokenizer stringtokenizer = new StringTokenizer(message, "");
        String s1 = stringtokenizer.nextToken();
        String s2 = stringtokenizer.nextToken();
        String s3 = "";
        if(stringtokenizer.hasMoreTokens())
            s3 = stringtokenizer.nextToken();
        broadcast((new StringBuffer(unmask(""))).append(s1).append("").append(s2).append("").append(s3).toString(), false);
        if(joined)
            fireEvent(new MessageEvent(session, unmask(""), String.valueOf(new StringBuffer(String.valueOf(String.valueOf(s2))).append("").append(s3))));
        if(ChatServer.getConfig(server).isLoggingEnabled()){
            LogEvent logevent = new LogEvent(ClientSession.connectionInfoOf(session), System.currentTimeMillis(), unmask(""), String.valueOf(new StringBuffer(String.valueOf(String.valueOf(s1))).append(unmask("")).append(s2)), ChatServer.getConfig(server).getLogTarget(), ChatServer.getConfig(server).getLogOptions()); 
            EventBus.getInstance().publish(logevent);
        }
    }    

    private void handleLeave(String message){
        ClientSession clientsession = (ClientSession)ChatServer.getClientTable(server).get(message);
        if(clientsession == null){
            send((new StringBuffer(unmask(""))).append(message).append(unmask("")).toString());
            return;
        }
        send((new StringBuffer(unmask(""))).append(message).append("").append(ClientSession.detailsOf(clientsession)).toString());
        if(!ChatServer.getConfig(server).isLoggingEnabled())
            return;
        LogEvent logevent = new LogEvent(ClientSession.connectionInfoOf(session), System.currentTimeMillis(), unmask(""), String.valueOf(new StringBuffer(unmask("")).append(ClientSession.idOf(clientsession)).append(unmask("")).append(ClientSession.detailsOf(clientsession))), ChatServer.getConfig(server).getLogTarget(), ChatServer.getConfig(server).getLogOptions()); 
        EventBus.getInstance().publish(logevent);
    }

    private void handleRename(String sessionName){
        ClientSession.setNameOf(session, sessionName);
        if(notify)
        {
            RenameEvent renameevent = new RenameEvent(session);
            fireEvent(renameevent);
        }
        if(ChatServer.getConfig(server).isLoggingEnabled()){
        	LogEvent logevent = new LogEvent(ClientSession.connectionInfoOf(session), System.currentTimeMillis(), unmask(""), sessionName, ChatServer.getConfig(server).getLogTarget(), ChatServer.getConfig(server).getLogOptions()); 
            EventBus.getInstance().publish(logevent);
        }
    }    

    private String decode(String message){
        return cipher.applyXor(message);
    }

    private String encode(String message){
        return cipher.applyXor(message);
    }    

    private void handleCommand(String s) throws Exception{
        String s1 = decode(s);
        int cmdIndex = s1.indexOf("");
        if(cmdIndex != -1){
            String s2 = s1.substring(0, cmdIndex);
            String s3 = s1.substring(cmdIndex + 1);
            if(s2.equals(unmask(""))){
                return; 
            }else if(s2.equals(unmask(""))){
                handleReply(s3);
                return;
            }else if(s2.equals(unmask(""))){
                handleEmote(s3);
                return;
            }else if(s2.equals(unmask(""))){
                handleChat(s3);
                return;
            }else if(s2.equals(unmask(""))){
                handleTopic(s3);
                return;
            }else if(s2.equals(unmask(""))){
                handleNotice(s3);
                return;
            }else if(s2.equals(unmask(""))){
                handleWhisper(s3);
                return;
            }else if(s2.equals(unmask(""))){
                handleRename(s3);
                return;
            }else if(s2.equals(unmask(""))){
                handleLeave(s3);
                return;
            }else if(s2.equals(unmask(""))){
                ClientSession.setActiveOf(session, Boolean.valueOf(s3).booleanValue());
                return;
            }else if(s2.equals(unmask(""))){
                openSession(s3);
                return;
            }else if(s2.equals(unmask(""))){
                disconnect();
                return;
            }else if(s2.equals(unmask(""))){
                joinChannel(s3);
                return;
            }
        }
    }
    
    private void shutdown(int exitCode,String code,String details) throws Exception{
        if(notify){
            LeaveEvent leaveevent = new LeaveEvent(session);
            fireEvent(leaveevent);
        }
        if(exitCode == 101)
            leaveChannel();
        if(ChatServer.getConfig(server).isLoggingEnabled()){
            LogEvent logevent = new LogEvent(ClientSession.connectionInfoOf(session), System.currentTimeMillis(), code, details, ChatServer.getConfig(server).getLogTarget(), ChatServer.getConfig(server).getLogOptions()); 
            EventBus.getInstance().publish(logevent);
        }
        if(output != null){
            try{
                output.close();
                input.close();
            }catch(IOException ioexception){
                Logger.logStdout((new StringBuffer(unmask(""))).append(className).append(unmask("")).append(ioexception).toString());
                ioexception.printStackTrace();
            }
        }
        thread.interrupt();
    }    

    private void openStreams() throws IOException{
        thread = Thread.currentThread();
        input = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        ChatManager.adjustConnections(1);
    }

    private synchronized void writeLine(String s) throws IOException{
        output.writeUTF(encode(s));
        output.flush();
    }    

    private void broadcast(String message, boolean flag){
        try{
        	Enumeration enumeration;
            if(flag)
                writeLine(message);
            for(enumeration = ChatServer.getClientTable(server).elements(); enumeration.hasMoreElements();){
                ClientSession clientsession = (ClientSession)enumeration.nextElement();
                ClientHandler handler = ClientSession.handlerOf(clientsession);
                if(handler.session != session){
                    handler.output.writeUTF(encode(message));
                    handler.output.flush();
                }
            }
        }catch(IOException ioexception){
            Logger.logStdout((new StringBuffer(unmask(""))).append(className).append(unmask("")).append(ioexception).toString());
            ioexception.printStackTrace();
        }
    }
    
    private boolean isJoined() {		
		return joined;
	}

	private boolean isNotify() {		
		return notify;
	}
	
	static String getName2(ClientHandler handler) {
		return handler.userName;
	}
	
	static Socket getSocket(ClientHandler handler) {
		return handler.socket;
	}
	static void sendLine(ClientHandler handler,String message) throws IOException {
		handler.writeLine(message);
	}	
	static void shutdownFrom(ClientHandler handler,int exitCode,String code,String details) throws Exception{
		handler.shutdown(exitCode, code, details);
    }
	static void applyNotify(ClientHandler handler,boolean flag){
		handler.setNotify(flag);
    }
	static void applyJoined(ClientHandler handler,boolean flag){
		handler.setJoined(flag);
    }
	static void applyListener(ClientHandler handler,Listener listener1){
		handler.setListener(listener1);
    }

    // Decodes an obfuscated string literal with a repeating five-value XOR key.
    private static String unmask(String s)
    {
        char ac[] = s.toCharArray();
        int i = ac.length;
        int k = 0;
        while (k < i)
        {
            int key;
            switch(k % 5)
            {
            case 0:
                key = 0x4e;
                break;

            case 1:
                key = 0x6d;
                break;

            case 2:
                key = 0x34;
                break;

            case 3:
                key = 0x2f;
                break;

            default:
                key = 0x1e;
                break;
            }
            ac[k] = (char)(ac[k] ^ key);
            k++;
        }
        return new String(ac);
	}

}
