/*
 * Builds and runs one SQL statement per target name for the row held in an EntityState, binding
 * column values into the Engine passed in. Each of the three execute methods calls prepareBindings
 * first. prepareBindings rebuilds the three statement builders and the mapping tables only when
 * the count from StateUtils.getCount changes; otherwise it reuses them. columnFlags maps each
 * column descriptor to a name index, and columnIndexes counts the columns per name. Inside each
 * method, columns are marked with bit flags before the builder creates the SQL, and an execute
 * result of 1 counts as success.
 */
package com.a.a.c.sql;

import com.db.value.BaseNode;
import com.db.value.Column;
import com.db.value.Column2;
import com.db.value.DataValue;
import com.db.value.DatasetException;
import com.db.value.Engine;
import com.db.value.EntityState;
import com.db.value.SlotTable;
import com.db.value.StateUtils;
import com.app.text.TextBuilder;
import java.sql.SQLException;
import java.util.Vector;

/**
 * One instance serves one EntityState; close releases the builders that prepareBindings creates.
 */
class ColumnBinding extends CachedStatement
{
    /**
     * Bit stored in the per-name required array when at least one required column maps to that
     * name.
     */
    private static final int FLAG_DEFAULT = 1;
    /**
     * Target names, one statement each; an entry set to null is skipped by all three execute
     * loops.
     */
    private String[] columnNames;
    /**
     * One entry per column descriptor: the index of the name it maps to, or -1 when the column has
     * no name or matches no name.
     */
    private byte[] columnFlags;
    private ChannelRouter connectionRef;
    private Engine binder;
    private int columnCount;
    private UpdateSqlBuilder sessionRef;
    private InsertStatement callRef;
    private UpdateStatement resultRef;
    /**
     * Value of StateUtils.getCount when the tables were last built; a different value forces a
     * rebuild.
     */
    private int lastKind;
    /**
     * Per name, the number of descriptors mapped to it; in the single-name case, the total
     * descriptor count.
     */
    private int[] columnIndexes;
    private Column2[] columnDescriptors;
    /**
     * Both this array and columnSources are filled from statement.getValues();
     * executeQueryWithValues compares them column by column.
     */
    private DataValue[] columnTypes;
    private DataValue[] columnSources;
    private EntityState statement;

    /**
     * Used when the statement supplies no names. Each named descriptor is quoted with the session
     * quote character, prefixed with its quoted table and added once. For quote '"', column C in
     * table T gives "T"."C", or "T".C when isQuoting is true. With quote 0 the result is T.C.
     */
    private void resolveColumnNames()
    {
        String column, table;
        ConnectionWrapper conv;
        conv = connectionRef.getSession();
        char escape = conv.getQuoteChar();
        Vector names;
        int i = 0;
        names = new Vector(5, 5);
        int n = columnDescriptors.length;

        for (;i < n;++i)
        {
            column = columnDescriptors[i].getName();
            table = columnDescriptors[i].getTable();
            if (column != null)
            {
                if (column.length() > 0)
                {
                    if (escape != 0 && !conv.isQuoting())
                    {
                        column = String.valueOf((new StringBuffer(String.valueOf(escape))).append(column).append(escape));
                    }
                    if (table != null)
                    {
                        if (table.length() > 0)
                        {
                            if (escape != 0)
                            {
                                column = String.valueOf((new StringBuffer(String.valueOf(escape))).append(table).append(escape).append(".").append(column));
                            }
                            else
                            {
                                column = String.valueOf((new StringBuffer(String.valueOf(table))).append(".").append(column));
                            }
                        }
                    }
                    // Vector.contains uses equals, so only exact, case-sensitive duplicates are
                    // dropped; first-seen order is kept.
                    if (!names.contains(column))
                    {
                        names.addElement(column);
                    }
                }
            }
        }
        columnCount = names.size();
        // No descriptor had a usable name, so there is nothing to target; this is reported through
        // raise18.
        if (columnCount == 0)
        {
            DatasetException.raise18();
        }
        columnNames = new String[columnCount];
        names.copyInto(columnNames);
    }

    /**
     * Returns the position of the first case-insensitive match, or -1; null entries never match
     * because equalsIgnoreCase(null) is false.
     */
    private int indexOfNameIgnoreCase(String[] names, String name)
    {
        int i = 0;
        int l = names.length;
        for (; i < l; ++i)
        {
            if (name.equalsIgnoreCase(names[i])) return i;
        }
        return -1;
    }

    /**
     * Returns a new array with every quote character removed from each name; null entries stay
     * null. With quote '"', "T"."C" loses its leading quote, then two inner quotes, then its
     * trailing quote, ending as T.C.
     */
    private String[] stripSeparators(char quote, String[] names)
    {
        int index;
        String[] outs;
        String column;
        index = 0;
        int l = names.length;
        outs = new String[l];
        for (; index < l; ++index)
        {
            if ((column = names[index]) != null)
            {
                int i = column.indexOf(quote);
                while (i >= 0)
                {
                    if (i == 0)
                    {
                        column = column.substring(1);
                    }
                    else if (i + 1 == column.length())
                    {
                        column = column.substring(0, i);
                    }
                    else if (i > 0)
                    {
                        column = String.valueOf((new StringBuffer(String.valueOf(column.substring(0, i)))).append(String.valueOf(column.substring(i + 1))));
                    }
                    i = column.indexOf(quote);
                }
                outs[index] = column;
            }
        }
        return outs;
    }

    /**
     * Must run before any execute loop, because it fills columnNames, columnFlags, columnIndexes
     * and the value arrays that those loops index.
     */
    private void prepareBindings()
    {
        int kind = StateUtils.getCount(statement);
        // Unchanged count and tables already built: reuse everything. The null check covers the
        // first call, when lastKind is still 0.
        if (kind == lastKind)
        {
            if (columnDescriptors != null)
            {
                return;
            }
        }
        ConnectionWrapper conv = connectionRef.getSession();
        int resultSetType = connectionRef.getLevel();
        SlotTable s = BaseRowSet.buildSlots(statement);
        // Releases the previous builders before they are replaced below.
        close();
        resultRef = new UpdateStatement(conv, resultSetType, s);
        callRef = new InsertStatement(conv, resultSetType, s);
        sessionRef = new UpdateSqlBuilder(conv, resultSetType, s);
        lastKind = kind;
        columnDescriptors = statement.getColumns();
        // Zero-filled, so in the single-name branch every column keeps flag 0 and maps to that one
        // name.
        columnFlags = new byte[columnDescriptors.length];

        int i = 0;
        columnSources = statement.getValues();
        columnTypes = statement.getValues();
        // A statement with its own name gets a single target, qualified by the session with the
        // table name. Returning here skips name matching and the required-column filter, so this
        // name is never nulled.
        if (statement.getName() != null)
        {
            char quoteId = conv.getQuoteChar();
            String columnValue = conv.qualify(null, statement.getTableName(), statement.getName());
            columnCount = 1;
            columnNames = new String[1];
            columnNames[0] = columnValue;
            columnIndexes = new int[1];
            columnIndexes[0] = columnDescriptors.length;
            return;
        }
        columnNames = statement.getColumnNames();
        // The statement supplied no names, so they are derived from the descriptors.
        if (columnNames == null) { resolveColumnNames(); }
        columnCount = columnNames.length;

        // names without quote characters, used only for matching
        String[] stripped = stripSeparators(conv.getQuoteChar(), columnNames);

        // Now match up all bindings and column names
        int count = columnDescriptors.length;
        int index;
        String name, table;
        // The body runs once and ends at the break; required[k] gathers FLAG_DEFAULT for every
        // name that a required column maps to.
        for (byte[] required = new byte[count]; ; )
        {
            for (; i < count; ++i)
            {
                name = columnDescriptors[i].getName();
                table = columnDescriptors[i].getTable();
                if (name == null)
                {
                    columnFlags[i] = -1;
                    continue;
                }
                if (name.length() <= 0)
                {
                    columnFlags[i] = -1;
                    continue;
                }
                // Descriptor names are matched as table.name against the stripped names, ignoring
                // case; column id in table orders matches "ORDERS"."ID".
                if (table != null && table.length() > 0)
                {
                    name = String.valueOf((new StringBuffer(String.valueOf(table))).append(".").append(name));
                }
                index = indexOfNameIgnoreCase(stripped, name);
                // A result of -1 marks the column as matching no name, so every execute loop
                // leaves it out.
                columnFlags[i] = (byte)index;
                if (index >= 0)
                {
                    if (columnDescriptors[i].isRequired())
                    {
                        required[index] |= FLAG_DEFAULT;
                    }
                }
            }
            columnIndexes = new int[columnCount];

            // Counts how many descriptors map to each name; unmatched columns (-1) are skipped.
            for (index = 0; index < count; ++index)
            {
                int flag = columnFlags[index];
                if (flag >= 0)
                {
                    columnIndexes[flag]++;
                }
            }

            // Names that no required column maps to are left out
            for (i = 0; i < columnCount; ++i)
            {
                if (required[i] != 1)
                {
                    // When columnNames is the same array the statement returned, it is copied
                    // before any entry is nulled, so the nulling does not write into that array.
                    if (columnNames == statement.getColumnNames())
                    {
                        columnNames = new String[columnNames.length];
                        int l = columnNames.length;
                        System.arraycopy(statement.getColumnNames(), 0, columnNames, 0, l);
                    }
                    columnNames[i] = null;
                }
            }
            break;
        }
    }

    // ***************************************************************************

    void executeQuery(Engine engine)
    {
        // For each name, in reverse order, binds the mapped columns into the engine and adds as
        // key columns those that are required, or writable auto-increment when the policy is 1.
        int column, b;
        prepareBindings();
        for (int i = columnCount - 1; i >= 0; --i)
        {
            if (columnNames[i] != null)
            {
                try
                {
                    int bc=0;
                    // begin and setup start the statement for name i and pass the per-name column
                    // counts.
                    resultRef.begin();

                    // prepare
                    resultRef.setup(statement, columnCount, columnIndexes, i);

                    // build list of values to be used
                    int j=0;
                    for (; j<columnSources.length; j++)
                    {
                        if (columnFlags[j] == i)
                        {
                            column = 0;
                            engine.bindValue(j, columnSources[j]);
                            if (columnDescriptors[j].isRequired()
                                || (connectionRef.getPolicy() == 1
                                    && columnDescriptors[j].isWritable()
                                    && columnDescriptors[j].isAutoIncrement()))
                            {
                                // Bit 2 marks a key column; bit 1 is added when its value is null,
                                // so a required column holding null gets flags 3.
                                column |= 2;
                                if (columnSources[j].isNull())
                                {
                                    column |= 1;
                                }
                                bc++;
                                resultRef.addColumn(columnDescriptors[j], column);
                            }
                        }
                    }

                    // validate
                    if (bc < 1)
                        DatasetException.raiseNoColumns();

                    // build & execute command
                    resultRef.appendUpdateSql(columnNames[i], columnSources);
                    // Result 1 is success; 0 goes to logParameters, which reports the bound
                    // values; any other result goes to raise38.
                    b = resultRef.execute();

                    if (b == 0)
                        logParameters(engine, resultRef.getMessage());
                    else if (b != 1)
                        // raise exception
                        DatasetException.raise38(resultRef.getMessage());
                }
                catch (SQLException ex)
                {
                    // Each execute method reports SQL failures through its own StatementException
                    // call (throwError, throwSevere or throwWarning), with the failing name
                    // attached.
                    StatementException.throwError(engine, columnNames[i], ex);
                }
            }
        }
    }

    /**
     * Builds title=value pairs joined by ':', such as ID=5:NAME=x. A DatasetException while
     * reading ends the list early but keeps the text built so far. The result is formatted with
     * message 7 of CacheMessages.bundle and passed to raise51.
     */
    private final void logParameters(Column row, String message)
    {
        TextBuilder buf = new TextBuilder();
        try
        {
            int n = row.getColumnCount();
            int i = 0;
            while (true)
            {
                buf.append(row.getColumn(i).getTitle());
                buf.append('=');
                buf.append(row.getValue(i));
                if (++i >= n) break;
                buf.append(':');
            }
        }
        catch (DatasetException ignored)
        {
        }
        DatasetException.raise51(CacheMessages.bundle.format2(7, message, buf.toString()));
    }


    /**
     * Like executeQuery, but the original values in columnTypes are also bound into outs, and key
     * nullness is tested on columnTypes. Auto-increment columns whose two values differ get bit
     * 0x10. A name where no such column differs is skipped and runs no SQL.
     */
    void executeQueryWithValues(Engine engine, BaseNode outs)
    {
        int column;
        prepareBindings();
        int search;
        for (int i=0; i<columnCount; ++i)
        {
            if (columnNames[i] != null)
            {
                try
                {
                    int cnt=0;
                    // Stays true unless an auto-increment column's source and type values differ.
                    boolean unchanged=true;
                    sessionRef.begin();

                    // prepare
                    sessionRef.setup(statement, columnCount, columnIndexes, i);

                    int j=0;
                    for (; j<columnSources.length; j++)
                    {
                        if (columnFlags[j] == i)
                        {
                            column = 0;
                            engine.bindValue(j, columnSources[j]);
                            outs.bindValue(j, columnTypes[j]);

                            boolean autoInc = columnDescriptors[j].isAutoIncrement();
                            boolean required = columnDescriptors[j].isRequired();
                            if (required
                                || (connectionRef.getPolicy() == 1
                                    && columnDescriptors[j].isWritable()
                                    && autoInc))
                            {
                                column |= 2;
                                if (columnTypes[j].isNull())
                                {
                                    column |= 1;
                                }
                                cnt++;
                            }

                            // Under policy 3, a changed column that is not yet a key but is
                            // writable also becomes a key. For example, a non-required, writable
                            // auto-increment column with a null type value gets 0x10|2|1 = 0x13
                            // and raises cnt to 1.
                            if (autoInc)
                            {
                                if (!columnSources[j].valueEquals(columnTypes[j]))
                                {
                                    // value was changed
                                    unchanged = false;
                                    column |= 0x10;
                                    if (connectionRef.getPolicy() == 3)
                                    {
                                        if ((column & 0x2)==0)
                                        {
                                            if (columnDescriptors[j].isWritable())
                                            {
                                                column |= 2;
                                                if (columnTypes[j].isNull())
                                                {
                                                    column |= 1;
                                                }
                                                cnt++;
                                            }
                                        }
                                    }
                                }
                            }
                            // Columns that carry no bits are not passed to the builder.
                            if (column != 0)
                            {
                                sessionRef.addColumn(columnDescriptors[j], column);
                            }
                        }
                    }

                    // nothing changed for this name
                    if (unchanged)
                    {
                        // The skip comes before the cnt check, so the no-columns error can only
                        // happen for names where something changed.
                        continue;
                    }

                    if (cnt < 1)
                        DatasetException.raiseNoColumns();

                    // build & execute command
                    sessionRef.buildUpdateSql(columnNames[i], columnSources, columnTypes);
                    // The result is handled as in executeQuery, but the values listed by
                    // logParameters come from outs.
                    search = sessionRef.execute();

                    if (search == 0)
                        logParameters(outs, sessionRef.getMessage());
                    else if (search != 1)
                        // raise exception
                        DatasetException.raise38(sessionRef.getMessage());
                }
                catch (SQLException ex)
                {
                    StatementException.throwSevere(engine, columnNames[i], ex);
                }
            }
        }
    }

    /**
     * For each name, adds only auto-increment columns with a non-null value, flagged 0x8. At least
     * one is required. A result of 0 is passed straight to raise51 with the builder's message
     * rather than through logParameters.
     */
    void executeUpdate(Engine engine)
    {
        int column, b;
        prepareBindings();
        int i=0;
        for (;i<columnCount; ++i)
        {
            if (columnNames[i] != null)
            {
                try
                {
                    int cnt=0;

                    callRef.begin();

                    // prepare
                    callRef.setup(statement, columnCount, columnIndexes, i);

                    int j=0;
                    for (; j<columnSources.length; j++)
                    {
                        if (columnFlags[j] == i)
                        {
                            column = 0;
                            engine.bindValue(j, columnSources[j]);

                            // Null values add no bits, so those columns are bound but not passed
                            // to the builder.
                            if (!columnSources[j].isNull())
                            {
                                if (columnDescriptors[j].isAutoIncrement())
                                {
                                    column |= 0x8;
                                    cnt++;
                                }
                            }

                            if (column != 0)
                            {
                                callRef.addColumn(columnDescriptors[j], column);
                            }
                        }
                    }

                    if (cnt < 1)
                        DatasetException.raiseNoColumns();

                    callRef.appendInsertSql(columnNames[i], columnSources);
                    b = callRef.execute();

                    if (b == 0)
                        DatasetException.raise51(callRef.getMessage());
                    else if (b != 1)
                        DatasetException.raise38(callRef.getMessage());
                }
                catch (SQLException ex)
                {
                    StatementException.throwWarning(engine, columnNames[i], ex);
                }
            }
        }
    }

    /**
     * Releases the builders in a fixed order. An exception stops the remaining releases and is
     * swallowed. The fields keep their references until prepareBindings replaces them.
     */
    void close()
    {
        try
        {
            if (callRef != null) callRef.release();
            if (resultRef != null) resultRef.release();
            if (sessionRef != null) sessionRef.release();
        }
        catch (Exception E){}
    }

    /**
     * Returns the EntityState given to the constructor, typed as Engine.
     */
    Engine getStatement()
    {
        return this.statement;
    }

    /**
     * Only stores its arguments; the builders and tables are created on the first prepareBindings
     * call.
     */
    ColumnBinding(ChannelRouter session, EntityState s)
    {
        connectionRef = session;
        this.statement = s;
    }

}
