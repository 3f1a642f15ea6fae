package com.db.value;

import java.util.Locale;

/**
 * The rows of a data set as a store (com.dalnobex.sorted.ItemCollector).
 */
public interface DataStore {
    boolean accepts(Column2 column);
    Object fetchValue(EntityState state);
    void storeValue(EntityState state);
    EntityState copyRow(EntityState state);
    Locale getLocale();
    boolean isOpen();
    void flush();
    boolean hasRow(EntityState state);
    boolean isReadOnly();
    void removeRow(EntityState state);
    EntityState[] getChildren(EntityState state);
    void setProperty(String name, String value);
    void refreshRow(EntityState state);
}
