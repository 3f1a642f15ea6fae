/*
 * Serializable description of a key over an Engine, made of sort and key column names plus unique,
 * updatable and sortable flags, all fixed at construction. isSameAs decides equivalence from
 * uniqueness and the two column lists alone.
 */
package com.db.value;

import java.io.Serializable;

public class Batch implements Serializable {
    
    public boolean isSortable() { return this.sortable;
    } public boolean isUpdatable() {
        return this.updatable; } private boolean sortable;
    private boolean updatable; private boolean unique;
    private String[] keyColumns;
    private String[] sortColumns;
    
    /** A policy that names the master columns it links by (its sort columns). */
    public boolean isValid() {
        return this.sortColumns != null && this.sortColumns.length > 0;
    }

    public boolean isUnique() { return this.unique;
    } public String[] getKeyColumns() {
        return this.keyColumns; }

    public String[] getSortColumns() { return this.sortColumns;
    } public Engine getParent() {
        return this.parent; } private Engine parent;

    /**
     * Parent, updatable and sortable are ignored here, so batches over different engines can still
     * compare equal. The identity check returns before any array comparison is made.
     */
    final boolean isSameAs(Batch batch) {
        if (batch == this) return true; 
        if (this.unique != batch.unique) return false; 
        if (!LocaleTag.tagsEqual(this.sortColumns, batch.sortColumns)) return false; 
        if (!LocaleTag.tagsEqual(this.keyColumns, batch.keyColumns)) return false; 
        return true;
    }

    
    /**
     * Both column arrays are stored as passed, so later changes made by the caller show through
     * the getters.
     */
    public Batch(Engine key, String[] sort, String[] keys, boolean uniq, boolean upd, boolean sortable) {
        this.parent = key;
        this.sortColumns = sort;
        this.keyColumns = keys;
        this.unique = uniq;
        this.updatable = upd;
        this.sortable = sortable;
    }
    
    /**
     * updatable and sortable keep their default value of false.
     */
    public Batch(Engine key, String[] sort, String[] keys, boolean uniq) {
        this.parent = key;
        this.sortColumns = sort;
        this.keyColumns = keys;
        this.unique = uniq;
    }
    
    /**
     * Sets unique to true, while updatable and sortable stay false.
     */
    public Batch(Engine key, String[] sort, String[] keys) {
        this.parent = key;
        this.sortColumns = sort;
        this.keyColumns = keys;
        this.unique = true;
    }
    
    private static final long VERSION = 1L;
}
