package com.db.value;

import com.borland.dx.dataset.StoreClassFactory;

/**
 * The data set's store factory: gives the Buffer that holds a data set's rows (EntityState.getView()).
 */
public interface StoreProvider extends StoreClassFactory {
    Buffer resolveRow(EntityState state, Buffer view, int from, int to, HandlerChain chain, boolean emulation);
}
