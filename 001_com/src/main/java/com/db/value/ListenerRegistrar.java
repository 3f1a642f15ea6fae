/*
 * Package-private interface whose one method accepts any EventListener to register.
 */
package com.db.value;

import java.util.EventListener;

abstract interface ListenerRegistrar
{

	public abstract void register(EventListener paramEventListener);
}
