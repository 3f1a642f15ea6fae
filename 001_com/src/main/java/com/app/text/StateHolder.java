package com.app.text;

/**
 * I perform the dirty work of holding a RUNNING, IDLE or DONE flag
 * and providing convenient accessors and mutators.
 */
public class StateHolder {

	/**
	 * The current state, one of the state constants.
	 */
	protected int state = STATE_IDLE;

	/**
	 * Done.
	 */
	public static final int STATE_DONE = 3;

	/**
	 * Running.
	 */
	public static final int STATE_RUNNING = 2;

	/**
	 * Idle.
	 */
	public static final int STATE_IDLE = 1;

	/**
	 * @return true if the state is done
	 */
	public final boolean isDone() {
		return state == STATE_DONE;
	}

	/**
	 * @return true if the state is running
	 */
	public final boolean isRunning() {
		return state == STATE_RUNNING;
	}

	/**
	 * @return true if the state is idle
	 */
	public final boolean isIdle() {
		return state == STATE_IDLE;
	}

	/**
	 * @return the current state
	 */
	public final int getState() {
		return state;
	}

	/**
	 * Set the state to done.
	 */
	public final void markDone() {
		state = STATE_DONE;
	}

	/**
	 * Set the state to running.
	 */
	public final void markRunning() {
		state = STATE_RUNNING;
	}

	/**
	 * Set the state to idle.
	 */
	public final void markIdle() {
		state = STATE_IDLE;
	}
}
