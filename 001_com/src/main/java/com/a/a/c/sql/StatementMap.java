/*
 * Maps keys to CachedStatement objects using five inline key/value slots and a Hashtable that is
 * created only when all five are taken. Slot keys are compared by identity (==), while keys in the
 * Hashtable are compared with equals and hashCode. remove and closeAll close the statements they
 * drop, so the map owns its values.
 */
package com.a.a.c.sql;

import java.util.Enumeration;
import java.util.Hashtable;

class StatementMap
{
    /**
     * Overflow table; null until a put finds all five slots full, and null again after closeAll.
     */
    private Hashtable entries;
    private Object thirdKey;
    private CachedStatement fifthValue;
    private Object fourthKey;
    private Object fifthKey;
    private Object firstKey;

    private Object secondKey;
    private CachedStatement thirdValue;
    private CachedStatement fourthValue;
    private CachedStatement secondValue;
    private CachedStatement firstValue;

    /**
     * Removes and closes every occupied slot, then closes every overflow value and drops the
     * table; later puts fill the slots again.
     */
    void closeAll()
    {
        if (firstKey != null) {
            remove(firstKey);
        }
        if (secondKey != null) {
            remove(secondKey);
        }
        if (thirdKey != null) {
            remove(thirdKey);
        }
        if (fourthKey != null) {
            remove(fourthKey);
        }
        if (fifthKey != null) {
            remove(fifthKey);
        }
        if (entries == null) return;
        Enumeration enumIterator;
        CachedStatement elem;
        enumIterator = entries.elements();
        while (enumIterator.hasMoreElements())
        {
            elem = (CachedStatement)enumIterator.nextElement();
            elem.close();
        }
        entries = null;
    }

    /**
     * Clears the first slot whose key is identical and closes its value; otherwise removes and
     * closes the overflow entry. An unknown key changes nothing.
     */
    void remove(Object key)
    {
        if (firstKey == key)
        {
            firstKey = null;
            firstValue.close();
            firstValue = null;
            return;
        }
        if (secondKey == key)
        {
            secondKey = null;
            secondValue.close();
            secondValue = null;
            return;
        }
        if (thirdKey == key)
        {
            thirdKey = null;
            thirdValue.close();
            thirdValue = null;
            return;
        }
        if (fourthKey == key)
        {
            fourthKey = null;
            fourthValue.close();
            fourthValue = null;
            return;
        }
        if (fifthKey == key)
        {
            fifthKey = null;
            fifthValue.close();
            fifthValue = null;
            return;
        }
        if (entries == null) return;
        CachedStatement st = (CachedStatement)entries.remove(key);
        if (st != null) st.close();
    }

    /**
     * Fills the first empty slot in order. There is no check for an existing key, so a key put
     * twice is stored twice and get returns the earlier one. After six puts the sixth is in the
     * Hashtable; removing the second frees slot two for the next put.
     */
    void put(Object key, CachedStatement value)
    {
        if (firstKey == null)
        {
            firstKey = key; firstValue = value;
            return;
        }
        if (secondKey == null)
        {
            secondKey = key; secondValue = value;
            return;
        }
        if (thirdKey == null)
        {
            thirdKey = key; thirdValue = value;
            return;
        }
        if (fourthKey == null)
        {
            fourthKey = key; fourthValue = value;
            return;
        }
        if (fifthKey == null)
        {
            fifthKey = key; fifthValue = value;
            return;
        }
        if (entries == null)
        {
            entries = new Hashtable();
        }
        entries.put(key, value);
    }

    /**
     * Checks the slots in order, then the table; returns null when the key is absent.
     */
    CachedStatement get(Object key)
    {
        if (firstKey == key) return firstValue;
        if (secondKey == key) return secondValue;
        if (thirdKey == key) return thirdValue;
        if (fourthKey == key) return fourthValue;
        if (fifthKey == key) return fifthValue;
        if (entries == null) return null;
        CachedStatement st = (CachedStatement)entries.get(key);
        return st;
    }

}
