package com.db.value;

/**
 * The rows of a data set as a store (com.dalnobex.sorted.ItemCollector).
 */
public interface DataStore {
}
