package com.dalnobex.sorted;

import com.db.value.Buffer;
import com.db.value.Column;
import com.db.value.Column2;
import com.db.value.ComponentGroup;
import com.db.value.DataValue;
import com.db.value.DatasetException;
import com.db.value.DefaultSession;
import com.db.value.TimelineController;
import com.db.value.EntityState;
import com.db.value.HandlerChain;
import com.db.value.LocaleTag;
import com.db.value.Node;
import com.db.value.RecordListener;
import com.db.value.State;
import com.db.value.StateListener;
import com.db.value.TreeNode;
import com.db.value.ValueListener;

import java.util.Locale;

public class FieldGroup extends TreeNode {

    EntityState source;

    private boolean dirty;
    private BitBuffer spareBits;
    private boolean hasLoop;

    BaseSorter[] handlers;
    private int count;
    private IntColumn indexMap;
    private IntColumn marks = new IntColumn(null);
    DefaultSession writer;
    DataValue scratch;
    public static boolean skipChecks;

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public Buffer join(EntityState state, int fieldIndex, HandlerChain handlerChain, EntityState indexState, int indexSlot, boolean key) {
        return this;
    }

    @Override
    public Buffer filter(EntityState state, ValueListener expression, StateListener stateListener) {
        return this;
    }

    @Override
    public boolean isDirty() {
        return false;
    }

    @Override
    public final boolean isClosed() {
        return true;
    }

    @Override
    public Buffer selectColumns(EntityState state, Column2[] indexFields) {
        return null;
    }

    @Override
    public final TimelineController createChild(EntityState state, LocaleTag tag, RecordListener changeListener,
            ComponentGroup timeline, Node[] expressions, int timeFrom, int timeTo) {

        SortedIntIndex index = null;
        State indexState = null;
        if (changeListener != null)
            indexState = openCursor(state);

        boolean alias = false;
        IntColumn aliasMap = null;
        if (tag != null) {
            alias = tag.isTentative();
            int length = tag.tagCount();
            int total = length + (alias ? 1 : 0);
            BaseSorter[] initialized = new BaseSorter[total];
            Column2[] ordered = new Column2[total];
            int i = 0;
            for (; i < length; i += 1) {
                Column2 column = state.getColumn(tag.getTags()[i]);
                if (!column.isSortable())
                    DatasetException.throwNotIndexable();
                ordered[i] = column;
                initialized[i] = this.handlers[column.getColumnIndex()];
            }
            // a tentative index gets an extra column that maps each row to itself
            if (alias) {
                aliasMap = new IntColumn(null);
                initialized[i] = aliasMap;
                i += 1;
            }
            if (total > 0) {
                if (i >= total) {
                    index = new SortedArray(tag, changeListener, indexState, this, this.handlers, timeFrom, timeTo,
                            this.marks, initialized, ordered);
                    if (tag.isStrict())
                        this.hasLoop = true;
                }
            }
        }
        if (index == null)
            index = new SortedIntIndex(tag, changeListener, indexState, this, timeFrom, timeTo, this.marks);
        int count = getRowCount();
        for (int i = 0; i < count; i += 1)
            index.append(i);
        if (alias) {
            int last = index.getSize() + 1;
            for (int i = 0; i < last; i += 1)
                aliasMap.setIndex(i, i);
        }
        index.finish();
        return index;
    }

    final void initMapping(IntColumn map) {
        map.expandTo(this.handlers[0].capacity, this.count);
    }

    final void flushRange(int position) {
        if (writer == null) {
            writer = new DefaultSession();
            writer.setStorage(source.getStorage());
            writer.setTracking(false);
            writer.begin();
            scratch = new DataValue();
        }
        writer.setEnabled(false);
        for (int i = 0; i < handlers.length; i += 1) {
            readValue(position, i, scratch);
            writer.setValue(i, scratch);
        }
        writer.post();
        deleteRow(position);
    }

    private final void markSlot(int from, int to) {
        for (int i = 0; i < handlers.length; i += 1) {
            handlers[i].moveValue(from, to);
        }
    }

    final void release() {
        if (writer != null) {
            writer.close();
            writer = null;
            scratch = null;
        }
    }

    // Copies the row's values into a separate slot that indexMap remembers.
    private final void assignSlot(int slot, int mark) {
        if (indexMap == null)
            indexMap = new IntColumn(null);
        initMapping(indexMap);
        int m = indexMap.getIndex(slot);
        if (m == 0)
            m = nextSlot();
        markSlot(slot, m);
        marks.setIndex(m, 16);
        indexMap.setIndex(slot, m);
    }

    @Override
    public final void setLinks(long slot, Node[] expressions, Column2[] fields) {
        if (hasLoop)
            readAll(slot, expressions, true);
        int mark = updatePending(getRowStatus((int) slot));
        clearFrom((int) slot);
        if (this.pending) {
            assignSlot((int) slot, mark);
            if ((mark & 2) == 0) {
                mark |= 2;
                setRowStatus(slot, mark);
                second.setPosition(slot);
            } else {
                setRowStatus(slot, mark);
            }
        }
        if (fields != null) {
            for (int j = 0; j < fields.length; j += 1) {
                int k = fields[j].getColumnIndex();
                handlers[k].loadValue((int) slot, expressions[k].value);
            }
            tickAll(slot);
            return;
        }
        for (int j = 0; j < expressions.length; j += 1)
            handlers[j].loadValue((int) slot, expressions[j].value);
        tickAll(slot);
    }

    private final int nextSlot() {
        for (int i = 0; i < handlers.length; i += 1)
            handlers[i].step();
        marks.step();
        return count++;
    }

    @Override
    public final void readOriginalValue(long position, int fieldIndex, DataValue value) {
        readValue(indexMap.getIndex((int) position), fieldIndex, value);
    }

    @Override
    public final void readOriginalRow(long position, DataValue[] values) {
        readRow(indexMap.getIndex((int) position), values);
    }

    @Override
    public final void readValue(long slot, int fieldIndex, DataValue value) {
        handlers[fieldIndex].storeValue((int) slot, value);
    }

    @Override
    public final void readRow(long slot, DataValue[] row) {
        for (int i = 0; i < handlers.length; i += 1) {
            handlers[i].storeValue((int) slot, row[i]);
        }
    }

    @Override
    public final long findRow(Column indexField, Node[] expressions, int flags) {
        if (hasLoop)
            readAll(0L, expressions, false);
        int slot = nextSlot();
        marks.setIndex(slot, flags);
        for (int i = 0; i < expressions.length; i += 1)
            handlers[i].loadValue(slot, expressions[i].value);
        if (this.third != null && (flags & 4) != 0 && source.isIndexed())
            this.third.setPosition(slot);
        notifyInserted(slot);
        return slot;
    }

    @Override
    public void onTick(long slot) {
        int mark = indexMap.getIndex((int) slot);
        clearFrom((int) slot);
        if (mark != 0) {
            markSlot(mark, (int) slot);
            resetRange(mark);
        }
        tickAll(slot);
        if (second != null)
            second.rewindBy(slot);
        setRowStatus(slot, 8);
    }

    @Override
    public final void deleteRow(long slot) {
        refreshAll(slot);
        int mark = marks.getIndex((int) slot);
        if ((mark & 6) != 0) {
            if ((mark & 4) != 0) {
                if (third != null)
                    third.rewindBy(slot);
            } else if ((mark & 2) != 0) {
                if (second != null) {
                    second.rewindBy(slot);
                    resetRange(indexMap.getIndex((int) slot));
                }
            }
        }
        if (first != null)
            first.rewindBy(slot);
        marks.setIndex((int) slot, 0);
        resetRange((int) slot);
    }

    @Override
    public final void onTickEnd(long slot) {
        int mark = marks.getIndex((int) slot);
        marks.setIndex((int) slot, mark | 1);
    }

    private void readAll(long row, Node[] expressions, boolean finish) {
        for (int i = 0; i < size; i += 1) {
            children[i].write(row, expressions, finish);
        }
    }

    @Override
    public void applyFrame(long slot, Node[] expressions, int flags) {
        for (int i = 0; i < expressions.length; i += 1) {
            handlers[i].loadValue((int) slot, expressions[i].value);
        }
        setRowStatus(slot, flags);
    }

    @Override
    public final int getRowCount() {
        return count;
    }

    public void setRange(int index, int newIndex) {
        Buffer.setEnabled(source, true);
        BaseSorter handler = handlers[index];
        int i = index;
        if (newIndex < index) {
            for (; i > newIndex; i -= 1)
                handlers[i] = handlers[i - 1];
        } else {
            for (; i < newIndex; i += 1)
                handlers[i] = handlers[i + 1];
        }
        handlers[i] = handler;
        reset();
    }

    public final int getRowStatus(long slot) {
        return marks.getIndex((int) slot);
    }

    public final void setRowStatus(long slot, int value) {
        marks.setIndex((int) slot, value);
    }

    public void swapColumns(int fieldIndex, Column2 oldColumn,
            Column2 newColumn) {
        if (oldColumn.getDataType() != newColumn.getDataType()) {
            checkType(newColumn);
            handlers[fieldIndex] = createHandler(newColumn, getSpareBits());
            reset();
        }
    }

    public void removeColumn(int index) {
        BaseSorter[] newHandlers = new BaseSorter[handlers.length - 1];
        Buffer.setEnabled(source, true);
        System.arraycopy(handlers, 0, newHandlers, 0, index);
        if (index + 1 < handlers.length)
            System.arraycopy(handlers, index + 1, newHandlers, index,
                    handlers.length - (index + 1));
        handlers = newHandlers;
    }

    public final void addColumn(Column2 newColumn) {
        checkType(newColumn);
        Buffer.setEnabled(source, true);
        int k = (handlers == null) ? 1
                : (handlers.length + 1);
        BaseSorter[] newHandlers = new BaseSorter[k];
        if (k > 1)
            System.arraycopy(handlers, 0, newHandlers, 0, k - 1);
        newHandlers[k - 1] = createHandler(newColumn, getSpareBits());
        if (k > 1) {
            newHandlers[k - 1].expandTo(newHandlers[0].capacity, count);
        } else {
            count = 1;
            marks.count = 1;
        }
        handlers = newHandlers;
        reset();
        if (Column.skipChecks)
            skipChecks = !skipChecks;
    }

    private final BaseSorter createHandler(Column2 column,
            BitBuffer spareBits) {
        switch (column.getState()) {
        case 3:
        case 2:
            return new NullColumn(spareBits);

        default:
            switch (column.getDataType()) {
            case 16:
                Locale locale = column.getLocale();
                if (locale != null && !locale.getLanguage().equals(decodeString("")))
                    return new CollatorSorter(spareBits, locale);
                return new StringSorter(spareBits);

            case 4:
                return new IntColumn(spareBits);
            case 5:
                return new LongColumn(spareBits);

            case 3:
                return new ShortColumn(spareBits);
            case 2:
                return new ByteColumn(spareBits);
            case 7:
                return new DoubleColumn(spareBits);
            case 6:
                return new FloatColumn(spareBits);
            case 11:
                return new BooleanColumn(spareBits);
            case 17:
                return new ObjectColumn(spareBits);

            case 12:
                return new StreamColumn(spareBits);
            case 10:
                return new DecimalColumn(spareBits);
            case 13:
                return new TimeColumn(spareBits);
            case 14:
                return new DateColumn(spareBits);
            case 15:
                return new TimestampColumn(spareBits);
            default:
                break;
            }
            break;
        }

        return null;
    }

    public final boolean hasColumn(Column2 column) {
        switch (column.getDataType()) {
        default:
            return false;
        case 16:
        case 4:
        case 5:
        case 3:
        case 2:
        case 7:
        case 6:
        case 11:
        case 17:
        case 12:
        case 10:
        case 13:
        case 14:
        case 15:
            return true;
        }
    }

    private final void checkType(Column2 column) {
        if (!hasColumn(column))
            DatasetException.throwUnsupportedType(column);
    }

    private final void clearFrom(int slot) {
        for (int i = 0; i < size; i += 1) {
            children[i].skipTo(slot);
        }
    }

    private final void resetRange(int slot) {
        for (int i = 0; i < handlers.length; i += 1) {
            handlers[i].loadValue(slot, Node.empty().value);
        }
    }

    private static String decodeString(String encoded) {
        // XOR with a key that repeats every five characters
        char[] buf = encoded.toCharArray();
        int l = buf.length;
        int i = 0;
        while (i < l) {
            char c;
            switch (i % 5) {
            case 0:
                c = (char) (buf[i] ^ 2);
                break;
            case 1:
                c = (char) (buf[i] ^ 96);
                break;
            case 2:
                c = (char) (buf[i] ^ 96);
                break;
            case 3:
                c = (char) (buf[i] ^ 29);
                break;
            default:
                c = (char) (buf[i] ^ 92);
                break;
            }
            buf[i] = c;
            i++;
        }
        return new String(buf);
    }

    FieldGroup(EntityState source) {
        handlers = new BaseSorter[0];
        count = 1;
        Buffer.setEnabled(source, true);
        this.source = source;
    }

    @Override
    public void setEditable(EntityState state, boolean relevant) {
        if (this.third == null && state.isIndexed()) {
            this.third = resolveChild(state, null, null, 4, 0, true);
            this.first = resolveChild(state, null, null, 1, 0, true);
            this.second = resolveChild(state, null, null, 2, 0, true);
        }
    }

    // Hands out the current buffer until its level reaches 6, then starts a new one.
    BitBuffer getSpareBits() {
        if (spareBits != null && spareBits.level < 6) {
            spareBits.level += 2;
            return spareBits;
        }
        return spareBits = new BitBuffer();
    }

    private final void writeAllFields(int slot, DataValue[] values) {
        for (int i = 0; i < handlers.length; i += 1) {
            handlers[i].storeValue(slot, values[i]);
        }
    }

    @Override
    public boolean isEmpty() {
        return getRowCount() <= 1;
    }

    public String getUrl() {
        return null;
    }

    public int getColumnCount() {
        return handlers.length;
    }

    // The last slot in use; slot 0 holds the values a search compares against.
    public int getCurrentRow() {
        return count - 1;
    }

    public int getTotalCount() {
        return count;
    }

    // A row that was inserted and never resolved leaves the store at once.
    public void dispatchTick(long slot) {
        deleteRow(slot);
    }

    private final void notifyInserted(int slot) {
        for (int i = 0; i < size; i += 1) {
            children[i].setPosition(slot);
        }
    }
}
