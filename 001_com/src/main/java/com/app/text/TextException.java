package com.app.text;

/**
 * An exception that keeps its message text.
 *
 */
public class TextException extends Exception {
	private String message;

	/**
	 * Return my message text.
	 *
	 * @return My message text, as a simple String.
	 */
	public String getMessageText() {
		return message;
	}

	/**
	 * My minimal constructor.
	 * @param message the message to display
	 */
	public TextException(String message) {
		super(message);
		this.message = message;
	}

	/**
	 * Creates an exception without a message.
	 *
	 */
	public TextException() {
		message = null;
	}

}
