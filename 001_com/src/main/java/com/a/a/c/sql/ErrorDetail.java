package com.a.a.c.sql;

import java.io.Serializable;

public class ErrorDetail implements Serializable {
	private static final long VERSION = 1L;
	public int action;
	public String causeMessage;
	public int errorCode;
	public int errorType;
	public String message;
	public long sequence;
	public int index;
	public Exception cause;

	public ErrorDetail() {
	}
}
