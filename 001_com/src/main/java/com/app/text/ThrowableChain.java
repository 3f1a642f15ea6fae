package com.app.text;

import java.io.PrintStream;
import java.io.Serializable;

/**
 * A linked chain of throwables collected one after another.
 *
 */
public class ThrowableChain implements Serializable {

	/**
	 * The throwable held by this link, if any.
	 */
	private Throwable cause;

	/**
	 * The next link in the chain.
	 */
	private ThrowableChain next;

	/**
	 * Describe a throwable, following chained throwables to the cause in the last link.
	 */
	public static String describe(Throwable throwable) {
		boolean flag = Messages.strict;
		Throwable theThrowable = throwable;

		// Drop to the bottom rung.
		while ((!flag) && (theThrowable instanceof Chainable)) {
			ThrowableChain chain = ((Chainable) theThrowable).getChain();

			if (chain == null) {
				break;
			}

			while (chain.getNext() != null) {
				chain = chain.getNext();
			}

			theThrowable = chain.getCause();
		}

		String message = theThrowable.getMessage();

		if (flag) {
			return message;
		}

		if ((message != null) && (message.length() != 0) && !(theThrowable instanceof ArrayIndexOutOfBoundsException)) {
			return message;
		}

		String completeMessage = theThrowable.getClass().getName();

		if (message == null) {
			message = completeMessage;
		}
		else {
			message = String.valueOf(new StringBuffer(String.valueOf(completeMessage)).append(" ").append(message));
		}

		return message;
	}

	/**
	 * @return my throwable
	 */
	public Throwable getCause() {
		return cause;
	}

	/**
	 * @return The next in my chain.
	 */
	public ThrowableChain getNext() {
		return next;
	}

	/**
	 * @return true if I hold a throwable
	 */
	public boolean hasCause() {
		return cause != null;
	}

	/**
	 * Print the chain.
	 * @param throwableChain the chain
	 * @param stream the stream to print on
	 */
	private void printChain(ThrowableChain throwableChain, PrintStream stream) {
		if ((throwableChain != null) && (throwableChain.next != null)) {
			throwableChain.next.printChain(throwableChain.next, stream);
		}

		if (cause != null) {
			cause.printStackTrace(stream);
		}
	}

	/**
	 * Visit the rest of the chain; every link keeps its cause.
	 */
	public void flushChain() {
		if (next != null) {
			next.flushChain();
		}

		if (cause != null) {
		}
	}

	/**
	 * Print the chain.
	 * @param stream the stream to print on
	 */
	public void printTo(PrintStream stream) {
		printChain(this, stream);
	}

	/**
	 * Add a throwable to the chain.
	 * @param throwable A Throwable to add to the chain.
	 */
	public void chain(Throwable throwable) {
		boolean flag = Messages.strict;

		if ((cause == null) && (!flag)) {
			cause = throwable;
		}
		else {
			next = new ThrowableChain(next, throwable);
		}
	}

	/**
	 * Make a link.
	 *
	 * @param next the next link in the chain
	 * @param cause the throwable of this link
	 */
	private ThrowableChain(ThrowableChain next, Throwable cause) {
		this.next = next;
		this.cause = cause;
	}

	/**
	 * The default constructor has empty links.
	 *
	 */
	public ThrowableChain() {
	}
}
