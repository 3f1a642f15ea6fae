package com.fenlevia.chat.dialog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.StringTokenizer;
import java.util.Vector;

public class PeerAnnouncer extends Thread{
	private static boolean unicastEnabled = true;
	private static boolean multicastEnabled = true;

	private static final String emptyName = "";
	private static final String emptyAddress = "";
	private static final int protocolVersion = 1;
	private static final int maxAttempts = 3;
	private static final long resendIntervalMs = 333;
	private static final long replyTimeoutMs = 3000;
	private static final long retryDelayMs = 5000;
	private static String peerKey = "";
	private static String localHostName = "";

	int port = -1;
	MulticastSocket multicastSocket = null;
	PeerAnnouncer(int port, MulticastSocket ms){
		this.port = port;
		multicastSocket = ms;
	}
	public void run(){
		DatagramSocket us = null;
		boolean ready = false;
		if (multicastSocket == null){
			try{
				us = new DatagramSocket(port);
				ready = true;
			}catch(Exception e){//try again
				us = null;
				try{sleep(retryDelayMs);}catch(Exception k){}
			}
		}else{
			ready = true;
		}
		for(;;){
			if(ready){
				byte[] b = new byte[254];
				DatagramPacket dp = new DatagramPacket(b, b.length);
				try{
					if(multicastSocket == null){
						us.receive(dp);
					}else{
						multicastSocket.receive(dp);
					}
					String s = new String(dp.getData(), 0, dp.getLength());
					StringTokenizer st = new StringTokenizer(s);
					String askingKey = st.nextToken(); // key of the asking peer
					int timeTag = Integer.parseInt(st.nextToken());
					st.nextToken(); // host name of the asking peer
					int port = Integer.parseInt(st.nextToken());
					if(timeTag < 0)continue;
					if(!askingKey.equals(peerKey))continue;
					if(port >= 0){
						// the reply carries the request's time tag plus 17
						String sendS = peerKey + " " + (timeTag + 17) + " " + localHostName + " " +  this.port;
						byte[] bs = sendS.getBytes();
						DatagramPacket re = new DatagramPacket(bs, bs.length, dp.getAddress(), port);
						if(multicastSocket == null){
							us.send(re);
						}else{
							multicastSocket.send(re);
						}
					}
				}catch(Exception e){
				}
				continue;
			}
			try{
				us = new DatagramSocket(port);
				ready = true;
			}catch(Exception e){//try again
				us = null;
				try{sleep(retryDelayMs);}catch(Exception k){}
			}
			if(us == null)ready = false;
		}
	}

	public static int discoverPeers(String k, int maxNumberOfPeers, MessageCallback mc) throws java.io.IOException, IllegalArgumentException{
		if(unicastEnabled || multicastEnabled){;}else throw new IllegalArgumentException(xorDecode(""));
		if(k == null || k.length() == 0 || maxNumberOfPeers < 1){
			throw new IllegalArgumentException(xorDecode(""));
		}
		peerKey = "";
		for(int ijk = 0; ijk < k.length(); ijk++){
			char c = k.charAt(ijk);
			peerKey = peerKey + (Character.isWhitespace(c)?(char)95:(char)c);
		}
		int[] ports = Checksum.computeChecksums(peerKey);
		localHostName = java.net.InetAddress.getLocalHost().getHostName();
		DatagramSocket us = null;
		if(unicastEnabled){
			us = new DatagramSocket();
		}
		MulticastSocket msSend = null;
		if (multicastEnabled)msSend = new MulticastSocket();
		DatagramSocket receivingUDPS = new DatagramSocket();
		receivingUDPS.setSoTimeout(1);
		int rp = receivingUDPS.getLocalPort();
		long curT = System.currentTimeMillis();
		long timeTag = (curT/1000)%16000 + curT%16000;
		String sendS = peerKey + " " + timeTag + " " + localHostName + " " +  rp;
		byte[] bs = sendS.getBytes();

		long nextTimeForAttempt = curT;
		long nextEndOfAttempts = 0;
		int attempt = 0;
		int receivingSocketIndex = 0;
		Vector peers = new Vector(maxNumberOfPeers);
		int currentPeers = 0;
		java.net.DatagramPacket[] dp1 = new java.net.DatagramPacket[]{null, null, null};
		java.net.DatagramPacket[] dp2 = new java.net.DatagramPacket[]{null, null, null};
		for(;;){
			curT = System.currentTimeMillis();
			if(attempt < maxAttempts && (curT > nextTimeForAttempt || curT == nextTimeForAttempt)){
				if(unicastEnabled){
					if(dp1[receivingSocketIndex] == null){
						dp1[receivingSocketIndex] = new java.net.DatagramPacket(bs, bs.length, java.net.InetAddress.getByName(xorDecode("")), ports[receivingSocketIndex]);
					}
				}if(multicastEnabled){
					if(dp2[receivingSocketIndex] == null){
						dp2[receivingSocketIndex] = new java.net.DatagramPacket(bs, bs.length, java.net.InetAddress.getByName(xorDecode("")), ports[receivingSocketIndex] + 1);
					}
				}
				if(unicastEnabled && multicastEnabled){
					try{us.send(dp1[receivingSocketIndex]);}
					catch(Exception e){System.err.println(xorDecode(""));}
					msSend.send(dp2[receivingSocketIndex]);
				}else if(unicastEnabled){
					us.send(dp1[receivingSocketIndex]);
				}else{
					msSend.send(dp2[receivingSocketIndex]);
				}
				receivingSocketIndex++;
				if(receivingSocketIndex > 2){
					receivingSocketIndex = 0;
					attempt++;
				}
				curT = System.currentTimeMillis();
				if(attempt < 3){
					nextTimeForAttempt = curT + resendIntervalMs;
				}else{
					nextEndOfAttempts = curT + replyTimeoutMs;
				}
			}
			if(attempt >= maxAttempts && (curT > nextEndOfAttempts || curT == nextEndOfAttempts)){
				break;
			}
			byte[] b = new byte[254];
			DatagramPacket dp = new DatagramPacket(b, b.length);
			try{
				receivingUDPS.receive(dp);
				String s = new String(dp.getData(), 0, dp.getLength());
				StringTokenizer st = new StringTokenizer(s);
				String mKey2 = st.nextToken();
				int timeTag2 = Integer.parseInt(st.nextToken());
				String address2 = st.nextToken();
				int port2 = Integer.parseInt(st.nextToken());
				if((timeTag + 17) == timeTag2){
					if(mKey2.equals(peerKey)){;}else{
						System.err.println(peerKey + xorDecode("") + mKey2 + xorDecode("") + address2 + xorDecode("") + port2);
						continue;
					}
					if(address2.equals(localHostName)){;}else{

						int size = peers.size();
						boolean noSuchName = true;
						for(int peerIndex = 0; peerIndex < size; peerIndex++){
							if(((String)peers.elementAt(peerIndex)).equals(address2)){
								noSuchName = false;
								break;
							}
						}
						if(!noSuchName){;}else{
							peers.addElement(address2);
							try{
								if(mc != null)mc.onMessage(address2);
								currentPeers++;
							}catch(Exception e){
								currentPeers++;
							}
							if(currentPeers >= maxNumberOfPeers){
								if(unicastEnabled)us.close();
								if(multicastEnabled)msSend.close();
								receivingUDPS.close();
								return currentPeers;
							}
							if(attempt >= maxAttempts){
								curT = System.currentTimeMillis();
								nextEndOfAttempts = curT + replyTimeoutMs;
							}
						}
					}
				}
			}catch(Exception e){}
		}
		if(unicastEnabled){
			us.close();
		}
		if(multicastEnabled){
			msSend.close();
		}
		receivingUDPS.close();
		if(multicastEnabled){
			InetAddress iea = InetAddress.getByName(xorDecode(""));
			for(int q = 0; q < 3; q++){
				MulticastSocket ms = new MulticastSocket(ports[q] + 1);
				ms.joinGroup(iea);
				Thread announcer = new PeerAnnouncer(ports[q] + 1, ms);
				announcer.setDaemon(true);
				int curPri = announcer.getPriority();
				if(curPri < java.lang.Thread.MAX_PRIORITY)announcer.setPriority(curPri+1);
				announcer.start();
			}
		}if(unicastEnabled){;}else return currentPeers;
		for(int q = 0; q < 3; q++){
			Thread announcer = new PeerAnnouncer(ports[q], null);
			announcer.setDaemon(true);
			int curPri = announcer.getPriority();
			if(curPri < java.lang.Thread.MAX_PRIORITY)announcer.setPriority(curPri+1);
			announcer.start();
		}
		return currentPeers;
	}

	static Class classForName(String className){
		try { return Class.forName(className); }
		catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	}
	private static String xorDecode(String s){
		char[] c = s.toCharArray();
		for(int q = 0, n = c.length; q < n; q++) { c[q] = (char)((int)(c[q]) ^ (int)(q % 5 == 0?62:(q % 5 == 1?23:(q % 5 == 2?83:(q % 5 == 3?114:92))))); }
		return new String(c);
	}
}
