package com.dalnobex.sorted;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.db.value.Buffer;
import com.db.value.EntityState;
import java.io.PrintWriter;
import java.io.StringWriter;
import org.junit.Test;

/**
 * The sorted store behind a data set. Its sorter classes cannot load: BaseSorter's static
 * DECIMAL_VALUE is new BigDecimal of a blanked hidden string (BaseSorter.java:33), which throws
 * NumberFormatException, so the store (FieldGroup, whose row marks are an IntColumn) is never made.
 * What runs is the way in: a data set whose store factory is ItemCollector asks it for the Buffer
 * of its rows, and ItemCollector makes a FieldGroup for it.
 */
public class SortedStoreTest {

    @Test
    public void aDataSetAsksItemCollectorForItsStore() {
        EntityState set = new EntityState();
        set.addColumn("id", 4);
        Buffer.setStoreFactory(set, new ItemCollector());
        try {
            set.getView();
            fail("the sorter classes loaded");
        } catch (LinkageError e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            String s = trace.toString();
            assertTrue(s, s.contains("ItemCollector.resolveRow"));
            assertTrue(s, s.contains("com.dalnobex.sorted.FieldGroup.<init>"));
        }
    }
}
