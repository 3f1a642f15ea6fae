/*
 * Stands in for the outside vendor's com.borland.dx.dataset.StoreClassFactory, which no registry serves:
 * the type of a data set's store factory (EntityState.storeFactory, Buffer.get/setStoreFactory).
 * The data set asks its factory for the store that holds its rows (com.db.value.StoreProvider).
 */
package com.borland.dx.dataset;

public interface StoreClassFactory {
}
