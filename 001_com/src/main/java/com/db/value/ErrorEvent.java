/*
 * Event carrying an integer code, a message and an optional cause. Built from a throwable, it
 * takes code CODE_9 and the throwable's message; built from a code and message, it has a null
 * cause. Only the message can be changed later.
 */
package com.db.value;

import com.app.text.ListenerEvent;
import java.util.EventListener;

/** Event reporting an error code and message, with an optional cause.
 */
public class ErrorEvent extends ListenerEvent {
	private String message;
	public final Throwable getCause() {
		return cause;
	}
	public final int getCode() {
		return code;
	}
	public final void setMessage(String value) {
		message=value;
	}
	public final String getMessage() {
		return message;
	}
	/**
	 * The listener must be a DataListener, or the cast throws ClassCastException.
	 */
	public void dispatch(EventListener listener) {
		((DataListener) listener).onDataEvent(this);
	}
	public ErrorEvent(Object source,Throwable cause) {
		super(source);
		this.code=CODE_9;		
		this.cause=cause;
		this.message=cause.getMessage(); }
	public ErrorEvent(Object source,int code,String message) {
		super(source);
		this.code=code;
		this.message=message;
		this.cause=null;
		}
		
	private Throwable cause;	
	private int code;
	public final static int
		CODE_15=15,
		CODE_14=14,
		CODE_13=13,
		CODE_12=12,
		CODE_11=11,
		CODE_10=10,
		CODE_9=9,
		CODE_8=8,
		CODE_7=7,
		CODE_6=6,
		CODE_5=5,
		CODE_4=4,
		CODE_3=3,
		CODE_2=2,
		CODE_1=1;
		}



;
