/*
 * Serializable holder that ties a name and an array of column names to a BaseEngine, all set once
 * by the constructor and read back through getters. Its package-private matchesColumns checks
 * another column list against the stored one.
 */
package com.db.value;

import java.io.Serializable;

public class Descriptor implements Serializable {
    
    public String getName() { return this.name;
    } public BaseEngine getDescriptor() {
        return this.descriptor; } private BaseEngine descriptor;
    private String name; private String[] columns;
    
    // Compares the given column names with this descriptor's columns, ignoring case.
    boolean matchesColumns(String[] cols) {
        boolean debug = BaseNode.debug;

        Descriptor desc = this;
        String[] current = cols;
        
        // With BaseNode.debug false, this block returns true when both refer to the same array
        // instance and false for a null argument, then loads this descriptor's own columns so that
        // the next check rejects a null stored array.
        checks: {
            if (!debug) {
                if (current == desc.columns) {
                    return true;
                }
                current = cols;
                if (debug) {
                    break checks;
                }
            }
            if (current == null) return false;
            current = desc.columns;
        }
        if (!debug) {
            if (current == null) return false;
            current = cols;
        }
        int i = current.length;
        // Arrays of different length never match: {"ID","NAME"} against {"id"} returns false
        // before any element is compared.
        if (!debug && i != desc.columns.length) { return false;
        }
        i = !debug ? 0 : i;
        // Elements are compared pairwise in order and the first mismatch returns false, so
        // {"Id","Name"} matches {"ID","name"} but not {"name","ID"}.
        while (i < desc.columns.length) {
            boolean eq = desc.columns[i].equalsIgnoreCase(cols[i]); if (debug) return eq; 
            if (debug) return eq; 
            if (!eq) { return false;
            }
            i++;
            if (debug) {
                break;
            }
        } 
        return true;
    }
    
    public String[] getColumns() { return this.columns; }

    public Descriptor(String[] cols, String nm, BaseEngine desc) {
        // The array is stored as passed, not copied, so later changes made by the caller show
        // through getColumns.
        this.columns = cols;
        this.name = nm;
        this.descriptor = desc;
    }
    
    private static final long VERSION = 1L;
}
