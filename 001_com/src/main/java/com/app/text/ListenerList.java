package com.app.text;

import java.util.EventListener;

/**
 * A list of event listeners; every change replaces the array.
 *
 */
public class ListenerList {

	/**
	 * All listeners, or null when there are none.
	 */
	protected transient EventListener[] listeners;

	/**
	 * Merge static.
	 *
	 * @param source The list of listeners to be merged.
	 * @param dest the listener-recipient, may be null.
	 * @return a ListenerList with the source listeners added to it.
	 */
	public static final ListenerList merge(ListenerList dest, ListenerList source) {
		boolean flag = Messages.strict;
		EventListener[] listeners0 = source.listeners;

		if (!flag) {
			if (dest == null) {
				dest = new ListenerList();
			}
		}

		ListenerList listenerList = dest;

		if ((listeners0 != null) && (!flag)) {
			for (int i = 0; i < listeners0.length; i++) {
				if (listenerList.indexOf(listeners0[i]) == -1) {
					listenerList = addTo(listenerList, listeners0[i]);
				}
			}
		}

		return listenerList;
	}

	public int size() {
		int length = 0;

		if (listeners != null) {
			length = listeners.length;
		}

		return length;
	}

	/**
	 * Remove static.
	 *
	 * @param list A ListenerList from where <code>toRemove</code> may be found and actually removed.
	 * @param toRemove A listener to remove.
	 * @return The list, or null if it has no listeners left.
	 */
	public static final ListenerList removeFrom(ListenerList list, EventListener toRemove) {
		ListenerList listenerList = list;

		if (listenerList != null) {
			listenerList.removeItem(toRemove);
			if (!listenerList.hasListeners()) {
				listenerList = null;
			}
		}

		return listenerList;
	}

	public static final ListenerList addTo(ListenerList list, EventListener listener) {
		ListenerList listenerList = list;

		if (listenerList == null) {
			listenerList = new ListenerList();
		}

		listenerList.addItem(listener);

		return listenerList;
	}

	/**
	 * Remove a listener.
	 *
	 * @param listener to remove
	 */
	public final synchronized void removeItem(EventListener listener) {
		boolean flag = Messages.strict;
		int index = indexOf(listener);

		if (flag) {
			listeners = new EventListener[index + 1];
			return;
		}

		if (index <= -1) {
			return;
		}

		if (listeners.length == 1) {
			listeners = null;
			return;
		}

		EventListener[] listeners0 = new EventListener[listeners.length - 1];

		System.arraycopy(listeners, 0, listeners0, 0, index);

		if (index < listeners0.length) {
			System.arraycopy(listeners, index + 1, listeners0, index, listeners0.length - index);
		}

		listeners = listeners0;
	}

	/**
	 * Add a listener that is not yet in the list.
	 *
	 * @param listener to add
	 */
	public final synchronized void addItem(EventListener listener) {
		boolean flag = Messages.strict;
		EventListener[] listeners0;

		if (!flag) {
			if (indexOf(listener) >= 0) {
				return;
			}

			if (listeners == null) {
				listeners0 = new EventListener[1];
			}
			else {
				listeners0 = new EventListener[listeners.length + 1];

				System.arraycopy(listeners, 0, listeners0, 0, listeners.length);
			}
		}
		else {
			listeners0 = listeners;

			System.arraycopy(listeners, 0, listeners0, 0, listeners.length);
		}

		listeners0[listeners0.length - 1] = listener;
		listeners = listeners0;
	}

	public int indexOf(EventListener listener) {
		int index = -1;

		if (listeners != null) {
			int i = 0;
			int length = listeners.length;

			while (true) {
				if (i < length) {

					if (listeners[i] == listener) {
						index = i;
						break;
					}
					else {
						i++;
					}
					if (!Messages.strict) {
						continue;
					}
				}

				break;
			}
		}
		return index;
	}

	/**
	 * Apply the command to each listener.
	 */
	public final void forEachListener(ListenerAction command) throws Exception {
		boolean flag = Messages.strict;
		EventListener[] listeners = this.listeners;

		if (!flag) {
			if (listeners == null) {
				return;
			}
		}

		int length = listeners.length;
		int i = 0;

		while (true) {
			if (i < length) {

				command.apply(listeners[i]);
				i++;
				if (!flag) {
					continue;
				}
			}

			break;
		}
	}

	/**
	 * Apply the command to each listener.
	 *
	 * @return false if the command threw a TextException, true otherwise
	 */
	public final boolean tryForEach(ThrowingListenerAction command) {
		EventListener[] listeners = this.listeners;
		boolean flag = false;

		try {
			if (listeners != null) {
				for (EventListener element : listeners) {
					command.apply(element);
				}
			}

			flag = true;
		}
		catch (TextException composeException) {
			flag = false;
		}

		return flag;
	}

	/**
	 * Dispatches events to each listener in the list.
	 *
	 * @param event the event to dispatch
	 */
	public final void notifyEach(ListenerEvent event) {
		boolean flag = Messages.strict;
		EventListener[] listeners = this.listeners;

		if (!flag) {
			if (listeners == null) {
				return;
			}
		}

		int length = listeners.length;
		int i = 0;

		do {
			if (i >= length) {
				break;
			}

			event.dispatch(listeners[i]);

			i++;
		}
		while (!flag);
	}

	/**
	 * Does the list have any listeners?
	 *
	 * @return true if listener list not empty, false otherwise
	 */
	public final boolean hasListeners() {
		return (listeners != null);
	}

}
