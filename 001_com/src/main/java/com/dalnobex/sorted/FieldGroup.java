package com.dalnobex.sorted;

import com.db.value.Buffer;
import com.db.value.Column;
import com.db.value.ColumnDef;
import com.db.value.ComponentGroup;
import com.db.value.DataValue;
import com.db.value.DatasetException;
import com.db.value.DefaultSession;
import com.db.value.DirectIndex;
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
    public Buffer derive(EntityState state, int fieldIndex, HandlerChain handlerChain, EntityState indexState, int indexSlot, boolean key) {
        return this;
    }

    @Override
    public Buffer deriveWith(EntityState state, ValueListener expression, StateListener stateListener) {
        return this;
    }

    @Override
    public boolean isNullable() {
        return false;
    }

    @Override
    public final boolean isRepeated() {
        return true;
    }

    @Override
    public Buffer createMatcher(EntityState state, ColumnDef[] indexFields) {
        return null;
    }

    @Override
    public final DirectIndex createChild(EntityState state, LocaleTag tag, RecordListener changeListener,
            ComponentGroup timeline, Node[] expressions, int timeFrom, int timeTo) {

        SortedIntIndex index = null;
        State indexState = null;
        if (changeListener != null)
            indexState = cacheFor(state);

        boolean alias = false;
        IntColumn aliasMap = null;
        if (tag != null) {
            alias = tag.isTentative();
            int length = tag.tagCount();
            int total = length + (alias ? 1 : 0);
            BaseSorter[] initialized = new BaseSorter[total];
            ColumnDef[] ordered = new ColumnDef[total];
            int i = 0;
            for (; i < length; i += 1) {
                ColumnDef column = state.getColumn(tag.getTags()[i]);
                if (!column.isIndexable())
                    DatasetException.throwNotIndexable();
                ordered[i] = column;
                initialized[i] = this.handlers[column.getOrdinal()];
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
        int count = size();
        for (int i = 0; i < count; i += 1)
            index.addRow(i);
        if (alias) {
            int last = index.maxRow() + 1;
            for (int i = 0; i < last; i += 1)
                aliasMap.setIndex(i, i);
        }
        index.complete();
        return index;
    }

    final void initMapping(IntColumn map) {
        map.grow(this.handlers[0].capacity, this.count);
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
            getValue(position, i, scratch);
            writer.setValue(i, scratch);
        }
        writer.post();
        onTickStart(position);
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
    public final void readRowMapped(long slot, Node[] expressions, ColumnDef[] fields) {
        if (hasLoop)
            readAll(slot, expressions, true);
        int mark = updateFlag(getMark((int) slot));
        clearFrom((int) slot);
        if (this.pending) {
            assignSlot((int) slot, mark);
            if ((mark & 2) == 0) {
                mark |= 2;
                setMark(slot, mark);
                second.flushAll(slot);
            } else {
                setMark(slot, mark);
            }
        }
        if (fields != null) {
            for (int j = 0; j < fields.length; j += 1) {
                int k = fields[j].getOrdinal();
                handlers[k].setValue((int) slot, expressions[k]);
            }
            tickAll(slot);
            return;
        }
        for (int j = 0; j < expressions.length; j += 1)
            handlers[j].setValue((int) slot, expressions[j]);
        tickAll(slot);
    }

    private final int nextSlot() {
        for (int i = 0; i < handlers.length; i += 1)
            handlers[i].step();
        marks.step();
        return count++;
    }

    @Override
    public final void getMappedValue(long position, int fieldIndex, DataValue value) {
        getValue(indexMap.getIndex((int) position), fieldIndex, value);
    }

    @Override
    public final void getMappedRow(long position, DataValue[] values) {
        getRow(indexMap.getIndex((int) position), values);
    }

    @Override
    public final void getValue(long slot, int fieldIndex, DataValue value) {
        handlers[fieldIndex].readValue((int) slot, value);
    }

    @Override
    public final void getRow(long slot, DataValue[] row) {
        for (int i = 0; i < handlers.length; i += 1) {
            handlers[i].readValue((int) slot, row[i]);
        }
    }

    @Override
    public final long appendRow(Column indexField, Node[] expressions, int flags) {
        if (hasLoop)
            readAll(0L, expressions, false);
        int slot = nextSlot();
        marks.setIndex(slot, flags);
        for (int i = 0; i < expressions.length; i += 1)
            handlers[i].setValue(slot, expressions[i]);
        if (this.third != null && (flags & 4) != 0 && source.isIndexed())
            this.third.flushAll(slot);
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
            second.onTick(slot);
        setMark(slot, 8);
    }

    @Override
    public final void onTickStart(long slot) {
        refreshAll(slot);
        int mark = marks.getIndex((int) slot);
        if ((mark & 6) != 0) {
            if ((mark & 4) != 0) {
                if (third != null)
                    third.onTick(slot);
            } else if ((mark & 2) != 0) {
                if (second != null) {
                    second.onTick(slot);
                    resetRange(indexMap.getIndex((int) slot));
                }
            }
        }
        if (first != null)
            first.onTick(slot);
        marks.setIndex((int) slot, 0);
        resetRange((int) slot);
    }

    @Override
    public final void onTickEnd(long slot) {
        int mark = marks.getIndex((int) slot);
        marks.setIndex((int) slot, mark | 1);
    }

    private void readAll(long row, Node[] expressions, boolean finish) {
        for (int i = 0; i < indexCount; i += 1) {
            indexes[i].update(row, expressions, finish);
        }
    }

    @Override
    public void applyFrame(long slot, Node[] expressions, int flags) {
        for (int i = 0; i < expressions.length; i += 1) {
            handlers[i].setValue((int) slot, expressions[i]);
        }
        setMark(slot, flags);
    }

    @Override
    public final int size() {
        return count;
    }

    public void moveItem(int index, int newIndex) {
        Buffer.init(source, true);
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
        clearChildren();
    }

    public final int getMark(long slot) {
        return marks.getIndex((int) slot);
    }

    public final void setMark(long slot, int value) {
        marks.setIndex((int) slot, value);
    }

    public void replaceHandler(int fieldIndex, ColumnDef oldColumn,
            ColumnDef newColumn) {
        if (oldColumn.getDataType() != newColumn.getDataType()) {
            checkType(newColumn);
            handlers[fieldIndex] = createHandler(newColumn, getSpareBits());
            clearChildren();
        }
    }

    public void removeAt(int index) {
        BaseSorter[] newHandlers = new BaseSorter[handlers.length - 1];
        Buffer.init(source, true);
        System.arraycopy(handlers, 0, newHandlers, 0, index);
        if (index + 1 < handlers.length)
            System.arraycopy(handlers, index + 1, newHandlers, index,
                    handlers.length - (index + 1));
        handlers = newHandlers;
    }

    public final void addHandler(ColumnDef newColumn) {
        checkType(newColumn);
        Buffer.init(source, true);
        int k = (handlers == null) ? 1
                : (handlers.length + 1);
        BaseSorter[] newHandlers = new BaseSorter[k];
        if (k > 1)
            System.arraycopy(handlers, 0, newHandlers, 0, k - 1);
        newHandlers[k - 1] = createHandler(newColumn, getSpareBits());
        if (k > 1) {
            newHandlers[k - 1].grow(newHandlers[0].capacity, count);
        } else {
            count = 1;
            marks.top = 1;
        }
        handlers = newHandlers;
        clearChildren();
        if (Column.skipChecks)
            skipChecks = !skipChecks;
    }

    private final BaseSorter createHandler(ColumnDef column,
            BitBuffer spareBits) {
        switch (column.getStorageType()) {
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

    public final boolean isSupported(ColumnDef column) {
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

    private final void checkType(ColumnDef column) {
        if (!isSupported(column))
            DatasetException.throwUnsupportedType(column);
    }

    private final void clearFrom(int slot) {
        for (int i = 0; i < indexCount; i += 1) {
            indexes[i].removeRow(slot);
        }
    }

    private final void resetRange(int slot) {
        for (int i = 0; i < handlers.length; i += 1) {
            handlers[i].setValue(slot, Node.empty());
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
        Buffer.init(source, true);
        this.source = source;
    }

    @Override
    public void initChildren(EntityState state, boolean relevant) {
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
        return size() <= 1;
    }
}
