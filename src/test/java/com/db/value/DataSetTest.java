/*
 * Checks the value layer under a data set. DataValue holds a typed value and converts, compares
 * and assigns it. Column2 applies bounds, width and display masks to each posted value and reports
 * a refusal as a ContextException. ItemTable finds columns by name. Further tests cover number and
 * date formats, LocaleTag matching, ReadableByteStream.readAll and cloning a log Bundle. The
 * helpers at the top build a typed DataValue in one call. The one test that changes the
 * process-wide default time zone restores it in a finally block.
 */
package com.db.value;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The data-set core: a data set's columns take writes through their rules; the values, columns and
 * name lookup that rest under it.
 */
public class DataSetTest {

    /**
     * Each helper makes a DataValue of its type and sets it, so a test can write intValue(1)
     * instead of three statements.
     */
    static DataValue intValue(int i) { DataValue v = new DataValue(DataValue.TYPE_INT); v.setInt(i); return v; }
    static DataValue real(double d) { DataValue v = new DataValue(DataValue.TYPE_DOUBLE); v.setDouble(d); return v; }
    static DataValue text(String s) { DataValue v = new DataValue(DataValue.TYPE_STRING); v.setString(s); return v; }

    /**
     * A three-column data set's new row takes its values through the column rules and refuses a write
     * beyond a bound. Storing the row (commit) reaches the sorted store, which the hidden-string stop
     * in BaseSorter keeps from loading (SortedStoreTest).
     */
    @Test
    public void newRowTakesValuesAndRefusesWriteBeyondBound() {
        EntityState people = new EntityState();
        people.addColumn("id", DataValue.TYPE_INT);
        people.addColumn("name", DataValue.TYPE_STRING);
        // setUpperBound is called on the column that addColumn returns, and 2.5 is the limit that
        // the 3.1 write below breaks.
        people.addColumn("height", DataValue.TYPE_DOUBLE).setUpperBound(real(2.5));
        people.insertRow();
        people.setValue("id", intValue(1));
        // The upper-case name reaches the "name" column, so lookup here ignores case.
        people.setValue("NAME", text("Ada"));
        try {
            people.setValue("height", real(3.1));
            fail("3.1 is above the upper bound");
        } catch (ContextException e) {
            // The message lists the column name, the refused value and the bound.
            assertEquals("height, 3.1, 2.5", e.getMessage());
        }
        // The refused height write leaves the values already set on the row in place.
        assertEquals("Ada", people.valueOf("name").getString());
    }

    @Test
    public void lowerBoundAndWidthRefuseWrites() {
        Column2 age = new Column2("age", "age", DataValue.TYPE_INT);
        age.setLowerBound(intValue(0));
        // 0 equals the lower bound and is accepted, so the bound is inclusive; -1 is refused.
        age.postValue(null, intValue(0));
        try {
            age.postValue(null, intValue(-1));
            fail();
        } catch (ContextException e) {
            assertEquals("age, -1, 0", e.getMessage());
        }
        Column2 code = new Column2("code", "code", DataValue.TYPE_STRING);
        // A width of 3 accepts "abc", exactly 3 characters, and refuses "abcd". A width refusal's
        // message is only the column name.
        code.setMaxWidth(3);
        code.postValue(null, text("abc"));
        try {
            code.postValue(null, text("abcd"));
            fail();
        } catch (ContextException e) {
            assertEquals("code", e.getMessage());
        }
    }

    @Test
    public void valuesConvertAndCompare() {
        DataValue v = new DataValue();
        // "12" is parsed as an int; asInt, asLong and asDouble read the same value in each type.
        v.setFromString(DataValue.TYPE_INT, "12");
        assertEquals(12, v.asInt());
        assertEquals(12L, v.asLong());
        assertEquals(12.0, v.asDouble(), 0);
        DataValue big = new DataValue(DataValue.TYPE_LONG);
        big.setLong(13);
        // An int and a long compare by value, 12 against 13, in either order.
        assertTrue(v.compareTo2(big) < 0);
        assertTrue(big.compareTo2(v) > 0);
        assertTrue(v.valueEquals(intValue(12)));
        // A value that was never set sorts before any set value.
        DataValue empty = new DataValue(DataValue.TYPE_INT);
        assertTrue(empty.compareTo2(v) < 0);
        assertTrue(v.compareTo2(empty) > 0);
    }

    @Test
    public void nullTextStoresANullValue() {
        DataValue v = new DataValue(DataValue.TYPE_INT);
        // Null text stores a null value instead of failing.
        v.setFromString(DataValue.TYPE_INT, null);
        assertTrue(v.isNull());
    }

    @Test
    public void digitsPastTheIntRangeAreAFormatError() throws Exception {
        com.app.db.format.IntType ints = new com.app.db.format.IntType(DataValue.TYPE_INT);
        DataValue v = new DataValue(DataValue.TYPE_INT);
        // "-2147483648" is 11 characters and is Integer.MIN_VALUE, the lowest value that still
        // fits.
        ints.parseChars(v, "-2147483648".toCharArray(), 0, 11);
        assertEquals(Integer.MIN_VALUE, v.asInt());
        for (com.app.db.format.IntType type : new com.app.db.format.IntType[] { ints, new com.app.db.format.ShortType(DataValue.TYPE_SHORT) }) {
            try {
                // 4294967297 is 2^32 + 1; a parse that wraps in 32 bits would give 1. Both the int
                // and the short parsers must throw FormatException instead.
                type.parseChars(new DataValue(type.getTypeCode()), "4294967297".toCharArray(), 0, 10);
                fail("2^32 + 1 stored as 1");
            } catch (com.app.db.format.FormatException e) {
            }
        }
    }

    @Test
    public void dateTimeValuesAssignIntoTheirOwnType() {
        // A date, a time and a timestamp with a fraction are each assigned into a fresh value of
        // their own type and must compare equal to their source.
        DataValue[] from = { new DataValue(DataValue.TYPE_DATE), new DataValue(DataValue.TYPE_TIME), new DataValue(DataValue.TYPE_TIMESTAMP) };
        from[0].setDateValue(java.sql.Date.valueOf("2024-03-05"));
        from[1].setTimeValue(java.sql.Time.valueOf("10:11:12"));
        from[2].setTimestampValue(java.sql.Timestamp.valueOf("2024-03-05 10:11:12.5"));
        for (DataValue v : from) {
            DataValue to = new DataValue(v.getType());
            to.assignFrom(v);
            assertTrue(to.toString(), to.valueEquals(v));
        }
    }

    @Test
    public void localeTagMatchesAlikeInEitherOrder() {
        LocaleTag plain = new LocaleTag(new String[] { "id" }, false, false, null);
        LocaleTag french = new LocaleTag(new String[] { "id" }, false, false, "fr_FR");
        // A tag with no locale matches one tied to fr_FR under France, in either order, but not
        // under Germany.
        assertTrue(plain.matches(french, java.util.Locale.FRANCE));
        assertTrue(french.matches(plain, java.util.Locale.FRANCE));
        assertFalse(french.matches(plain, java.util.Locale.GERMANY));
    }

    @Test
    public void readAllReadsPastWhatIsAvailable() throws java.io.IOException {
        // available() on a SequenceInputStream reports only the current inner stream, here 2
        // bytes, so readAll must keep reading to the end to get all 3. The second call reads
        // offset 1, length 2 of {1, 2, 3, 4}, giving {2, 3}.
        java.io.InputStream in = new java.io.SequenceInputStream(
            new java.io.ByteArrayInputStream(new byte[] { 1, 2 }), new java.io.ByteArrayInputStream(new byte[] { 3 }));
        assertArrayEquals(new byte[] { 1, 2, 3 }, com.app.util.io.ReadableByteStream.readAll(in));
        assertArrayEquals(new byte[] { 2, 3 }, com.app.util.io.ReadableByteStream.readAll(
            new com.app.util.io.ReadableByteStream(new byte[] { 1, 2, 3, 4 }, 1, 2)));
        DataValue v = new DataValue(DataValue.TYPE_STREAM);
        v.setStream(new java.io.SequenceInputStream(
            new java.io.ByteArrayInputStream(new byte[] { 1, 2 }), new java.io.ByteArrayInputStream(new byte[] { 3 })));
        assertArrayEquals(new byte[] { 1, 2, 3 }, v.getBytes());
    }

    @Test
    public void clearedDisplayMaskNoLongerFormats() {
        Column2 height = new Column2("height", "height", DataValue.TYPE_DOUBLE);
        // The unmasked output is saved first, so clearing the mask can be checked against it.
        String plain = height.getDisplayFormat().formatValue(real(1.5));
        height.setDisplayMask("0.000");
        assertEquals("1.500", height.getDisplayFormat().formatValue(real(1.5)));
        height.clearDisplayMask();
        assertEquals(plain, height.getDisplayFormat().formatValue(real(1.5)));
    }

    @Test
    public void itemTableFindsNamesIgnoringCaseAndSharedKeys() {
        ItemTable t = new ItemTable();
        t.appendItem(new Column2("abc", null, DataValue.TYPE_INT));
        t.appendItem(new Column2("axc", null, DataValue.TYPE_STRING));
        // "AXC" finds the second name regardless of case. "abd" is as long as both names and
        // starts like them, yet matches neither.
        assertEquals(1, t.indexOf("AXC"));
        assertEquals("abc", t.getItem("ABC").getName());
        assertEquals(-1, t.indexOf("abd"));
        try {
            // "ABC" equals "abc" ignoring case, so it is refused with a DatasetException.
            t.appendItem(new Column2("ABC", null, DataValue.TYPE_INT));
            fail("a name is taken once");
        } catch (DatasetException e) {
        }
    }

    @Test
    public void dateFormatsAsTheDayStoredEastOfGreenwich() {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // Tokyo is ahead of UTC, so local midnight of 2024-03-05 falls on 2024-03-04 in UTC. The
        // format must still print the stored local day.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            DataValue d = new DataValue(DataValue.TYPE_DATE);
            d.setDateValue(java.sql.Date.valueOf("2024-03-05"));
            assertEquals("2024-03-05", new com.app.db.format.DateType().formatValue(d));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aLogBundleWithoutANameClones() throws Exception {
        // A Bundle made from only a key clones with that key and no name.
        com.b.a.log.Bundle copy = (com.b.a.log.Bundle) new com.b.a.log.Bundle("k").clone();
        assertEquals("k", copy.getKey());
        assertFalse(copy.hasName());
    }
}
