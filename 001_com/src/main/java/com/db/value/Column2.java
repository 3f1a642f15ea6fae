/*
 * Holds the settings of one data set column (type code, names, widths, bounds, masks, formats,
 * colours and single-slot listeners) and checks values written into it. A write goes through
 * postValue and applyValue: write listeners run first, then the read-only, state, bound, class and
 * length checks run. Formats are built on demand. initFormats puts a shared sentinel into
 * editFormat, the getters replace it, and resetFormats drops every format not marked as set
 * explicitly in the shared flags word. Changes to a column attached to an EntityState reach that
 * data set through refreshView or refreshAll. Renaming, retyping or changing the state of an
 * attached column attaches it again and then restores the data set's saved state.
 */
package com.db.value;

import com.borland.dx.dataset.ColumnPaintListener;

import java.awt.Color;
import java.awt.Font;
import java.beans.Beans;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Locale;
import java.util.TooManyListenersException;

/**
 * Formats, bounds, the collator, the listeners and the owning data set are transient. After
 * deserialization or a type change they are rebuilt from the serialized texts, masks and pattern
 * by initFormats, or by attaching the column again.
 */
public class Column2 implements Taggable, Serializable, Cloneable
{   private static final com.app.db.format.AbstractFormatter defaultFormatter;
    /**
     * Bit set read through hasFlag. Bits 1, 2 and 4096 mark an edit format, formatter or alignment
     * set explicitly. Bit 4 marks a sample text that means the current time. Bits 16384 and 32768
     * mark a write or read notification in progress.
     */
    private int flags;
    /**
     * Derived from name by computeLabelKey. setName keeps the two in step, including when it
     * restores an old name.
     */
    int labelKey;
    private static final long serialVersionUID;
    /**
     * Recomputed by updateDirtyFlag. Each setter that changes one of the conditions it tests calls
     * it again.
     */
    transient boolean dirty;
    /**
     * Built by rebindDataSet and dropped by setDataBinding, so it can fall behind dataBinding
     * until the next rebind.
     */
    transient Renderer binding;
    
    /**
     * Exists only for type 16 columns that have a locale when initFormats runs. applyValue falls
     * back to compareTo2 while it is null.
     */
    private transient RuleBasedCollator collator;
    private int sortOrder;
    
    /**
     * Each listener slot holds one listener. The add methods throw TooManyListenersException while
     * the slot is taken.
     */
    transient ColumnPaintListener paintListener;
    transient SlotListener changeListener;
    transient ChangeListener2 eventListener;
	transient AccessHandler focusListener;
  
    private Descriptor descriptor;
    /**
     * -1 from the constructor means isEditable follows the column state. setEditMode replaces it
     * with 0 or 1.
     */
    private int editMode;
    /**
     * When set, applyValue requires a written non-null object value to have exactly this class.
     */
    private Class formatClass;
    private int precision;
    
    private int columnWidth;
    private int fractionDigits;
    private int minimumWidth;
    /**
     * -1 means unset. copyFrom fills an unset width from the other column even when its copy bit
     * is not given.
     */
    private int maxWidth;
    
    /**
     * Serialized with the column. localeName is transient and only mirrors it.
     */
    Locale locale;
    private transient String localeName;
   
    private transient com.app.db.format.NodeHandler formatter;
    private String formatPattern;
    
    transient com.app.db.format.AbstractFormatter displayFormat;
    transient com.app.db.format.AbstractFormatter editFormat;
    private String displayMask;
    private String inputMask;
    private String tooltip;
    
    private Color foreground;
    private Color background;
    private int alignment;
    private Font font;
    
    private Object defaultValue;
    private Object userData;
    
    /**
     * When non-null, resolveBinding looks up the column it names, and setState then accepts only
     * state 3.
     */
    private ScopeSpec dataBinding;
    /**
     * Range 0 to 3 for an unbound column, checked by isValidMode in setState. Any value other than
     * 0 makes the column dirty.
     */
    private int dataState;
    
    private int orderIndex;
    private int rowIndex;
    
    /**
     * Rebuilt from lowerBoundText, upperBoundText and sampleText by initFormats, because these
     * values are not serialized.
     */
    private transient DataValue lowerBound;
    private transient DataValue upperBound;
    private transient DataValue sampleValue;
    
    private String lowerBoundText;
    private String upperBoundText;
    private String sampleText;
    private String name;
    private String shortName;
    private String longName;
    private String alias;
    
    boolean readOnly;
    private transient EntityState dataSet;
    
    /**
     * Type code. The constructor sets it to 1, and copyFrom treats 1 as not yet decided. The
     * format factories handle codes 2 to 7 and 10 to 17.
     */
    int dataType;
    /**
     * -1 until set. copyFrom fills any negative value from the source column.
     */
    int bindingIndex;
    /**
     * Starts at -1. setName and createBoundCopy pass it to attachColumn.
     */
    transient int columnIndex;
    
    /**
     * Valid states are 0, 1, 2 and 3. setState uses this check only for columns without a data
     * binding.
     */
    private static final boolean isValidMode(final int n) {
        return n >= 0 && n <= 3;
    }
    
    /**
     * Needs all three: the column is not read-only, sortable bit 512 is set, and the state is 0.
     */
    final boolean isEditableNow() {
        return !this.isReadOnly() && this.isSortable() && this.getState() == 0;
    }
    
    /**
     * When BaseNode.debug is false, b true sets every bit of mask n and b false clears them. A
     * mask such as 16777224 or 49152 covers two bits at once.
     */
    private final void setFlag(final int n, final boolean b) {
        if (b) {
            this.flags |= n;
            if (!BaseNode.debug) {
                return;
            }
        }
        this.flags &= ~n;
    }
    
    /**
     * True when any bit of mask n is set. For the two-bit mask 16777224, one set bit is enough.
     */
    private final boolean hasFlag(final int n) {
        return (this.flags & n) != 0x0;
    }
    
    /**
     * Reads the serialized fields, then passes the restored locale to setLocale and drops derived
     * formats with resetFormats. A DatasetException is rethrown as an IOException that keeps only
     * the message.
     */
    private void restoreAfterDeserialize(final ObjectInputStream objectInputStream) throws ClassNotFoundException, IOException {
        objectInputStream.defaultReadObject();
        try {
            this.setLocale(this.locale);
            this.resetFormats();
        }
        catch (DatasetException ex) {
            throw new IOException(ex.getMessage());
        }
    }
    
    public EntityState getDataSet() {
        return this.dataSet;
    }
 
    private void throwInvalidArgument() {
        throw new IllegalArgumentException();
    }

    
    /**
     * Merges settings from column2. Bits of n force a copy: 0x1 names, 0x2 grid bit 2048, 0x4
     * maxWidth, 0x8 fractionDigits, 0x10 bit 32. Without the bit, a width or digit count is still
     * taken when this column's is -1. For example, n = 0x4 with own fractionDigits -1 and source 2
     * copies both maxWidth and the 2.
     */
    final void copyFrom(final Column2 column2, final int n, final boolean b) {
        // A row index of 0 counts as unset and is taken from the source column.
        if (this.rowIndex == 0) {
            this.setRowIndex(column2.rowIndex);
        }
        // With b false the source type always wins. With b true it is taken only while this column
        // still has the constructor's type 1.
        if (!b) {
            this.dataType = column2.dataType;
        }
        else if (this.dataType == 1) {
            this.dataType = column2.dataType;
        }
        if ((n & 0x4) != 0x0) {
            this.maxWidth = column2.maxWidth;
        }
        else if (this.maxWidth == -1) {
            this.maxWidth = column2.maxWidth;
        }
        if ((n & 0x8) != 0x0) {
            this.fractionDigits = column2.fractionDigits;
        }
        else if (this.fractionDigits == -1) {
            this.fractionDigits = column2.fractionDigits;
        }
        if ((n & 0x10) != 0x0) {
            this.setFlag(32, column2.hasFlag(32));
        }
        if ((n & 0x2) != 0x0) {
            this.setFlag(2048, column2.hasFlag(2048));
        }
        if ((n & 0x1) != 0x0) {
            this.longName = column2.longName;
            this.shortName = column2.shortName;
            this.alias = column2.alias;
        }
        // A negative binding index counts as unset, so an index already assigned here is kept.
        if (this.bindingIndex < 0) {
            this.bindingIndex = column2.bindingIndex;
        }
        // Clears the current-time marker, which resetFormats also clears. A sample text is parsed
        // again when formats are rebuilt.
        this.setFlag(4, false);
        // The same rule covers the edit format, formatter and alignment. An explicit setting here
        // wins, then an explicit setting on the source, which is copied with its explicit bit.
        // Otherwise the value is cleared so it is derived again later. getEditFormat may build the
        // source's format on the way.
        if (!this.hasFlag(1)) {
            if (column2.hasFlag(1)) {
                this.editFormat = column2.getEditFormat();
                this.setFlag(1, true);
            }
            else {
                this.editFormat = null;
            }
        }
        if (!this.hasFlag(2)) {
            if (column2.hasFlag(2)) {
                this.formatter = column2.formatter;
                this.setFlag(2, true);
            }
            else {
                this.formatter = null;
            }
        }
        if (!this.hasFlag(4096)) {
            if (column2.hasFlag(4096)) {
                this.alignment = column2.alignment;
                this.setFlag(4096, true);
            }
            else {
                this.alignment = 0;
            }
        }
        // Copying a width or type can change what updateDirtyFlag tests, so it runs last.
        this.updateDirtyFlag();
    }
    
    /**
     * Joins the name, type name, row index, column index, data set and Object.toString, with
     * xorText results placed between them.
     */
    public String toString() {
        return String.valueOf(new StringBuffer(xorText("")).append(this.name).append(xorText("")).append(DataValue.typeName(this.dataType)).append(xorText("")).append(this.rowIndex).append(xorText("")).append(this.columnIndex).append(xorText("")).append(this.dataSet).append(xorText("")).append(super.toString()));
    }
    
    public final ColumnPaintListener getPaintListener() {
        return this.paintListener;
    }
    
    /**
     * When BaseNode.debug is false, the slot is cleared only for the same instance that was
     * registered. Any other argument, including null while a listener is held, raises
     * IllegalArgumentException.
     */
    public synchronized void removePaintListener(final ColumnPaintListener paintListener) {
        if (BaseNode.debug || this.paintListener == paintListener) {
            this.paintListener = null;
            if (!BaseNode.debug) {
                return;
            }
        }
        this.throwInvalidArgument();
    }
    
    /**
     * A null listener raises IllegalArgumentException. A second listener raises
     * TooManyListenersException instead of replacing the first.
     */
    public void addPaintListener(final ColumnPaintListener paintListener) throws TooManyListenersException, DatasetException {
        if (paintListener == null) {
            this.throwInvalidArgument();
        }
        if (this.paintListener != null) {
            throw new TooManyListenersException();
        }
        this.paintListener = paintListener;
    }
    
    public synchronized void removeChangeListener(final SlotListener changeListener) {
        if (BaseNode.debug || this.changeListener == changeListener) {
            this.changeListener = null;
            if (!BaseNode.debug) {
                return;
            }
        }
        this.throwInvalidArgument();
    }
    
    public void addChangeListener(final SlotListener changeListener) throws TooManyListenersException, DatasetException {
        if (changeListener == null) {
            this.throwInvalidArgument();
        }
        if (this.changeListener != null) {
            throw new TooManyListenersException();
        }
        this.changeListener = changeListener;
    }
    
    public synchronized void removeEventListener(final ChangeListener2 eventListener) {
        if (BaseNode.debug || this.eventListener == eventListener) {
            this.eventListener = null;
            if (!BaseNode.debug) {
                return;
            }
        }
        this.throwInvalidArgument();
    }
    
    public void addEventListener(final ChangeListener2 eventListener) throws TooManyListenersException, DatasetException {
        if (eventListener == null) {
            this.throwInvalidArgument();
        }
        if (this.eventListener != null) {
            throw new TooManyListenersException();
        }
        this.eventListener = eventListener;
    }
    
    public final AccessHandler getFocusListener() {
        return this.focusListener;
    }
    
    /**
     * Clearing this slot can change the dirty state, because updateDirtyFlag tests focusListener.
     */
    public synchronized void removeFocusListener(final AccessHandler focusListener) {
        if (BaseNode.debug || this.focusListener == focusListener) {
            this.focusListener = null;
            this.updateDirtyFlag();
            if (!BaseNode.debug) {
                return;
            }
        }
        this.throwInvalidArgument();
    }
    
    /**
     * The focus listener takes part in reads and writes through notifyListeners and applyValue, so
     * the dirty flag is recomputed on registration.
     */
    public void addFocusListener(final AccessHandler focusListener) throws TooManyListenersException, DatasetException {
        if (focusListener == null) {
            this.throwInvalidArgument();
        }
        if (this.focusListener != null) {
            throw new TooManyListenersException();
        }
        this.focusListener = focusListener;
        this.updateDirtyFlag();
    }
    
    /**
     * States 2 and 3 count as updating. State 1 is neither updating nor insertable.
     */
    final boolean isUpdating() {
        return this.dataState == 3 || this.dataState == 2;
    }
    
    final boolean isInsertable() {
        return !this.readOnly && this.dataState == 0;
    }
   
    /**
     * Raises error 1001 when the column is read-only, when its state is not 0 or 3, or when b asks
     * for sortability and bit 512 is clear.
     */
    final void notifyChanged(final boolean b) {
        if (this.readOnly || (this.dataState != 0 && this.dataState != 3) || (b && !this.hasFlag(512))) {
            ContextException.raise1001(this);
        }
    }
    
    /**
     * Write check. The listeners run first and may throw, and any exception from them is reported
     * through raise1004 with its message. The value is then checked in order for writability,
     * upper and lower bound, exact class, and, for type 16, length.
     */
    private void applyValue(final Engine engine, final DataValue dataValue) {
        final EntityState entityState = (engine == null) ? null : engine.getEntityState();
        // Bit 16384 is set while the listeners run, so a write that a listener triggers on this
        // same column skips the listeners instead of recursing.
        if ((this.focusListener != null || (entityState != null && entityState.accessHandler != null)) && !this.hasFlag(16384)) {
            this.setFlag(16384, true);
            try {
                if (this.focusListener != null) {
                    this.focusListener.onWrite(engine, this, dataValue);
                }
                if (entityState != null && entityState.accessHandler != null) {
                    entityState.accessHandler.onWrite(engine, this, dataValue);
                }
                this.setFlag(16384, false);
            }
            catch (Exception ex) {
                // The bit is cleared before reporting, so a failed listener does not leave the
                // column unable to notify later writes.
                this.setFlag(16384, false);
                ContextException.raise1004(ex.getMessage());
            }
        }
        this.notifyChanged(false);
        // text columns with a locale are checked against their bounds with the collator
        if (this.dataType == 16 && this.collator != null && this.getLocale() != null) {
            // The upper bound fails when it sorts before the value. With bound "m", "z" fails and
            // "b" passes. Strength and decomposition come from initFormats.
            if (this.upperBound != null && this.collator.compare(this.upperBound.getString(), dataValue.getString()) < 0) {
                ContextException.raise1007(this, this.formatValue(dataValue), this.formatValue(this.upperBound));
            }
            if (this.lowerBound != null && this.collator.compare(this.lowerBound.getString(), dataValue.getString()) > 0) {
                ContextException.raise1008(this, this.formatValue(dataValue), this.formatValue(this.lowerBound));
            }
        }
        else {
            // Other types compare with compareTo2. With an upper bound of 10, a value of 12
            // compares below zero and raises 1007. With a lower bound of 5, a value of 3 raises
            // 1008.
            if (this.upperBound != null && this.upperBound.compareTo2(dataValue) < 0) {
                ContextException.raise1007(this, this.formatValue(dataValue), this.formatValue(this.upperBound));
            }
            if (this.lowerBound != null && this.lowerBound.compareTo2(dataValue) > 0) {
                ContextException.raise1008(this, this.formatValue(dataValue), this.formatValue(this.lowerBound));
            }
        }
        // A null object value skips the class check. Otherwise its class must equal formatClass
        // exactly, so a subclass instance also raises error 106.
        if (this.formatClass != null) {
            Object objectValue = dataValue.getObjectValue();
            if (objectValue != null) {
                objectValue = dataValue.getObjectValue();
                if (objectValue.getClass() != this.formatClass) {
                    DatasetException.raise106(this.formatClass);
                }
            }
        }
        // Only text columns have a length limit.
        if (this.dataType != 16) {
            return;
        }
        // maxWidth 0 or -1 means no limit. With maxWidth 5, "abcdef" of length 6 raises 1009, and
        // a null string passes.
        if (this.maxWidth > 0) {
            final String string = dataValue.getString();
            if (string == null) {
                return;
            }
            if (string.length() > this.maxWidth) {
                ContextException.raise1009(this);
            }
        }
    }
    
    /**
     * getEditFormat is called for its side effect, building the format if the sentinel is still
     * there. When no format results, the value's own toString is used.
     */
    public final String formatValue(final DataValue dataValue) {
        this.getEditFormat();
        if (this.editFormat != null) {
            return this.editFormat.formatValue(dataValue);
        }
        return dataValue.toString();
    }
    
    /**
     * Read counterpart of applyValue. It passes a value just read to the column's focus listener
     * and then to the data set's access handler.
     */
    final void notifyListeners(final Engine engine, final DataValue dataValue) {
        final EntityState entityState = (engine == null) ? null : engine.getEntityState();
        // Mask 49152 covers both the write bit 16384 and the read bit 32768. Reads done inside a
        // write notification or another read notification therefore reach no listener.
        if ((this.focusListener != null || (entityState != null && entityState.accessHandler != null)) && !this.hasFlag(49152)) {
            try {
                this.setFlag(32768, true);
                if (this.focusListener != null) {
                    this.focusListener.onRead(engine, this, dataValue);
                }
                if (entityState != null && entityState.accessHandler != null) {
                    entityState.accessHandler.onRead(engine, this, dataValue);
                }
            }
            finally {
                // Cleared in finally, so an exception thrown by a listener still leaves later
                // reads able to notify.
                this.setFlag(32768, false);
            }
        }
    }
    
    final boolean isNotifying() {
        return this.hasFlag(49152);
    }
    
    /**
     * Without an engine or a guard on its entity state, the value is checked once and failures
     * propagate. With a guard, the failure handler decides what happens next.
     */
    public void postValue(final Engine engine, final DataValue dataValue) {
        if (engine == null || engine.getEntityState().guard == null) {
            this.applyValue(engine, dataValue);
            return;
        }
        // retry while the failure handler asks for it
        while (true) {
            try {
                this.applyValue(engine, dataValue);
                return;
            }
            catch (DatasetException ex) {
                // The handler's state picks the outcome. Done retries the whole check. Idle
                // rethrows the original exception. Any other state returns and the value is not
                // applied.
                final com.app.text.StateHolder handleFailure = engine.getEntityState().handleFailure(engine, this, dataValue, ex);
                if (handleFailure.isDone()) {
                    continue;
                }
                if (handleFailure.isIdle()) {
                    throw ex;
                }
                return;
            }
        }
    }
    
    public void setSortOrder(final int sortOrder) {
        this.sortOrder = sortOrder;
    }
    
    public int getSortOrder() {
        return this.sortOrder;
    }
    
    /**
     * True when a write needs more than a plain store: a listener, read-only, a bound, a non-zero
     * state, a text width limit, a data set access handler, or a format class on a type 17 column.
     */
    final void updateDirtyFlag() {
        this.dirty = this.focusListener != null
                || this.readOnly
                || this.upperBound != null
                || this.lowerBound != null
                || this.dataState != 0
                || (this.dataType == 16 && this.maxWidth > 0)
                || (this.dataSet != null && this.dataSet.accessHandler != null)
                || (this.formatClass != null && this.dataType == 17);
    }
    
    public boolean isDirty() {
        return this.dirty;
    }
    
    /**
     * The data set's state is saved before invalidating it and restored afterwards, so changing
     * the binding index does not move its current position.
     */
    public void setBindingIndex(final int bindingIndex) {
        final int dataSetState = this.getDataSetState();
        this.bindingIndex = bindingIndex;
        if (this.dataSet != null) {
            this.dataSet.invalidate();
        }
        this.setDataSetIndex(dataSetState);
    }
    
    public int getBindingIndex() {
        return this.bindingIndex;
    }
    
    public int getColumnIndex() {
        return this.columnIndex;
    }
    
    /**
     * Without a data set there is nothing to redraw, so detached columns change silently.
     */
    private final void refreshView() {
        if (this.dataSet != null) {
            this.dataSet.notifyRowChanged();
        }
    }
    
    /**
     * Drops and rebuilds the derived formats only when attached. A detached column keeps its
     * formats until resetFormats or initFormats is called from elsewhere.
     */
    private final void refreshAll() {
        if (this.dataSet != null) {
            this.resetFormats();
            this.initFormats();
            this.dataSet.refreshRows();
        }
    }
    
    private final void setDataSetIndex(final int n) {
        if (this.dataSet != null) {
            this.dataSet.restoreState(n);
        }
    }
    
    /**
     * 16 is what a detached column reports. setDataSetIndex ignores it again, because it also
     * needs a data set.
     */
    private final int getDataSetState() {
        if (this.dataSet != null) {
            return this.dataSet.currentState();
        }
        return 16;
    }
    
    /**
     * Moving from one data set to another first detaches the column from the old one. Setting null
     * just forgets the old data set without detaching.
     */
    final synchronized void setDataSet(final EntityState entityState) {
        // Reattaching to the same data set does not detach.
        if (entityState != null && this.dataSet != null && this.dataSet != entityState) {
            DatasetException.detachColumn(this.dataSet, this);
        }
        if (this.dataSet != entityState) {
            this.dataSet = entityState;
        }
        // Derived formats depend on the data set's locale, so they are dropped for every call,
        // even one that changes nothing.
        this.resetFormats();
    }
    
    /**
     * Shallow copy that keeps the data set reference. Mutable objects such as bounds, fonts and
     * colors are shared with the original.
     */
    public Column2 copy() {
        try {
            return (Column2)super.clone();
        }
        catch (CloneNotSupportedException ex) {
            return null;
        }
    }
    
    /**
     * Same shallow copy as copy, but detached, so the clone is not tied to this column's data set.
     */
    public Object clone() {
        try {
            final Column2 obj = (Column2)super.clone();
            obj.dataSet = null;
            return obj;
        }
        catch (CloneNotSupportedException ex) {
            return null;
        }
    }
    
    /**
     * Sets or clears both bits of mask 16777224 together. The comparison with isSearchable means a
     * column with only one of the bits set counts as already true.
     */
    public void setVisibleFlag(final boolean b) {
        if (b != this.isSearchable()) {
            this.setFlag(16777224, b);
            this.refreshView();
        }
    }
    
    public boolean isSearchable() {
        return this.hasFlag(16777224);
    }
    
    /**
     * A null name leaves the current class in place rather than clearing it. An unknown class name
     * is reported through raise47.
     */
    public final void setFormatClassName(final String s) {
        if (s != null) {
            try {
                this.formatClass = Class.forName(s);
            }
            catch (ClassNotFoundException ex) {
                DatasetException.raise47((Throwable)ex);
            }
        }
        this.updateDirtyFlag();
    }
    
    public final String getFormatClassName() {
        return (this.formatClass == null) ? null : this.formatClass.getName();
    }
    
    /**
     * -1 is the lowest accepted precision. Smaller values raise IllegalArgumentException.
     */
    public final void setPrecision(final int precision) {
        if (precision < -1) {
            this.throwInvalidArgument();
        }
        this.precision = precision;
        this.updateDirtyFlag();
    }
    
    public final int getPrecision() {
        return this.precision;
    }
    
    /**
     * Zero is accepted and means no explicit width for getDisplayWidth.
     */
    public void setColumnWidth(final int columnWidth) {
        if (columnWidth < 0) {
            this.throwInvalidArgument();
        }
        this.columnWidth = columnWidth;
        this.refreshAll();
    }
    
    /**
     * An explicit width wins. Otherwise the maximum width is capped at 15, and 15 is used when
     * there is no maximum. For example, maxWidth 40 gives 15, maxWidth 8 gives 8, and maxWidth -1
     * gives 15.
     */
    public int getDisplayWidth() {
        return (this.columnWidth > 0) ? this.columnWidth : ((this.maxWidth > 0) ? Math.min(this.maxWidth, 15) : 15);
    }
    
    /**
     * Nothing happens when the value is unchanged. Formats that use the digit count are rebuilt
     * only for an attached column.
     */
    public final void setFractionDigits(final int fractionDigits) {
        if (this.fractionDigits != fractionDigits) {
            this.fractionDigits = fractionDigits;
            if (fractionDigits < -1) {
                this.throwInvalidArgument();
            }
            if (this.dataSet != null) {
                this.refreshAll();
            }
        }
    }
    
    public final int getFractionDigits() {
        return this.fractionDigits;
    }
    
    public final void setMinimumWidth(final int minimumWidth) {
        if (minimumWidth < -1) {
            this.throwInvalidArgument();
        }
        this.minimumWidth = minimumWidth;
    }
    
    public final int getMinimumWidth() {
        return this.minimumWidth;
    }
    
    /**
     * -1 means no limit. It also makes copyFrom take the other column's width.
     */
    public final void setMaxWidth(final int maxWidth) {
        if (maxWidth < -1) {
            this.throwInvalidArgument();
        }
        this.maxWidth = maxWidth;
        this.updateDirtyFlag();
    }
    
    public final int getMaxWidth() {
        return this.maxWidth;
    }
    
    /**
     * Compares by identity, so an equal but distinct Locale instance still counts as a change and
     * triggers a redraw.
     */
    public final void setLocale(final Locale locale) {
        if (this.locale != locale) {
            this.locale = locale;
            this.localeName = ((locale != null) ? locale.toString() : null);
            this.refreshView();
        }
    }
    
    /**
     * An own locale wins. Otherwise the data set's locale is used, and a detached column without a
     * locale has none.
     */
    public final Locale getLocale() {
        if (this.locale != null) {
            return this.locale;
        }
        if (this.dataSet != null) {
            return this.dataSet.getLocale();
        }
        return null;
    }
    
    /**
     * Bit 2 keeps a non-null formatter through resetFormats. A null one clears the bit.
     */
    public void setFormatter(final com.app.db.format.NodeHandler formatter) {
        this.formatter = formatter;
        this.setFlag(2, formatter != null);
        this.refreshAll();
    }
    
    public final com.app.db.format.NodeHandler getFormatter() {
        return this.formatter;
    }
    
    public final void clearFormatPattern() {
        this.formatPattern = null;
        this.refreshAll();
    }
    
    /**
     * The display format wraps a ValueFormat built from the same pattern. Bit 2 is cleared so
     * resetFormats drops the formatter and initFormats reapplies the pattern.
     */
    public void setFormatPattern(final String formatPattern) {
        this.formatPattern = formatPattern;
        this.setDisplayFormat(new com.app.db.format.MaskContext(formatPattern, new com.app.db.format.ValueFormat(formatPattern, this.dataType, this.getLocale(), this.getFractionDigits(), this.getMaxWidth(), this.isAutoTrim()), this.dataType, this.locale));
        this.setFlag(2, false);
    }
    
    public final String getFormatPattern() {
        return this.formatPattern;
    }
    
    /**
     * Does not refresh the data set. A null value makes getDisplayFormat build a default on next
     * use.
     */
    public final void setDisplayFormat(final com.app.db.format.AbstractFormatter displayFormat) {
        this.displayFormat = displayFormat;
    }
    
    /**
     * Built on first use from newEditFormat with the column's own type, not the bound column's
     * type.
     */
    public final com.app.db.format.AbstractFormatter getDisplayFormat() {
        if (this.displayFormat == null) {
            this.setDisplayFormat(this.newEditFormat(this.dataType));
        }
        return this.displayFormat;
    }
    
    public final void setEditFormat(final com.app.db.format.AbstractFormatter editFormat) {
        this.editFormat = editFormat;
        this.setFlag(1, editFormat != null);
        this.refreshAll();
    }
    
    /**
     * Only the sentinel triggers building. A null editFormat, as after resetFormats and before
     * initFormats, is returned as null.
     */
    public final com.app.db.format.AbstractFormatter getEditFormat() {
        // the shared default marks a format that still has to be built
        if (this.editFormat == Column2.defaultFormatter) {
            // Uses the type of the bound column when a data binding resolves, so a bound column
            // formats like its source.
            final int dataTypeOfBinding = this.getDataTypeOfBinding();
            if (this.inputMask != null && this.inputMask.length() != 0) {
                this.editFormat = new com.app.db.format.ValueFormat(this.inputMask, dataTypeOfBinding, this.getLocale(), this.getFractionDigits(), this.getMaxWidth(), this.isAutoTrim());
            }
            else {
                this.editFormat = this.newDisplayFormat(dataTypeOfBinding);
            }
        }
        return this.editFormat;
    }
    
    /**
     * Clearing the display format makes getDisplayFormat build the type default on next use.
     */
    public final void clearDisplayMask() {
        this.displayMask = null;
        this.setDisplayFormat(null);
    }
    
    public final void setDisplayMask(final String displayMask) {
        this.displayMask = displayMask;
        this.setDisplayFormat(new com.app.db.format.ValueFormat(displayMask, this.dataType, this.getLocale(), this.getFractionDigits(), this.getMaxWidth(), this.isAutoTrim()));
    }
    
    public final String getDisplayMask() {
        return this.displayMask;
    }
    
    public final void clearInputMask() {
        this.inputMask = null;
        this.refreshAll();
    }
    
    /**
     * setEditFormat marks the new format explicit, and the bit is then cleared. For an attached
     * column, refreshAll drops that format and initFormats restores the sentinel, so getEditFormat
     * rebuilds it from inputMask.
     */
    public final void setInputMask(final String inputMask) {
        this.inputMask = inputMask;
        this.setEditFormat(new com.app.db.format.ValueFormat(inputMask, this.dataType, this.getLocale(), this.getFractionDigits(), this.getMaxWidth(), this.isAutoTrim()));
        this.setFlag(1, false);
        this.refreshAll();
    }
    
    public final String getInputMask() {
        return this.inputMask;
    }
    
    /**
     * Bit 8192 marks an explicit tooltip. setDataBinding clears a tooltip without this bit so it
     * is derived again.
     */
    public final void setTooltip(final String tooltip) {
        this.tooltip = tooltip;
        this.setFlag(8192, tooltip != null);
        if (this.dataSet != null) {
            this.refreshAll();
        }
    }
    
    /**
     * A missing tooltip is derived and cached. An unbound column, or one whose binding does not
     * resolve, uses its own name. A bound column asks the source column.
     */
    public final String getTooltip() {
        if (BaseNode.debug || this.tooltip == null) {
            final Column2 resolveBinding = this.resolveBinding();
            if (BaseNode.debug || resolveBinding == this) {
                this.tooltip = this.name;
                if (!BaseNode.debug) {
                    return this.tooltip;
                }
            }
            this.tooltip = resolveBinding.getTooltip();
        }
        return this.tooltip;
    }
    
    public final void setForeground(final Color foreground) {
        this.foreground = foreground;
        this.refreshAll();
    }
    
    public final Color getForeground() {
        return this.foreground;
    }
    
    public final void setBackground(final Color background) {
        this.background = background;
        this.refreshAll();
    }
    
    public final Color getBackground() {
        return this.background;
    }
    
    /**
     * Only values within the low eight bits are accepted. Zero clears the explicit bit, so
     * getAlignment derives a default.
     */
    public final void setAlignment(final int alignment) {
        if ((alignment & 0xFF) != alignment) {
            this.throwInvalidArgument();
        }
        this.alignment = alignment;
        this.setFlag(4096, alignment != 0);
        this.refreshAll();
    }
    
    /**
     * Default by the bound column's type: below 2 gives 33, 2 to 10 gives 35, 11 gives 34, 12
     * gives 68, anything else gives 33. Type 4, for example, gives 35. The result is cached
     * without the explicit bit, so resetFormats discards it.
     */
    public final int getAlignment() {
        if (BaseNode.debug || this.alignment == 0) {
            final int dataTypeOfBinding = this.getDataTypeOfBinding();
            if (BaseNode.debug || dataTypeOfBinding >= 2) {
                if (BaseNode.debug || dataTypeOfBinding <= 10) {
                    this.alignment = 35;
                    if (!BaseNode.debug) {
                        return this.alignment;
                    }
                }
                if (!BaseNode.debug && dataTypeOfBinding != 11) {
                    if (BaseNode.debug || dataTypeOfBinding != 12) {
                        this.alignment = 33;
                    }
                    else {
                        this.alignment = 68;
                    }
                }
                else {
                    this.alignment = 34;
                }
            }
            else {
                this.alignment = 33;
            }
        }
        return this.alignment;
    }
    
    public final void setFont(final Font font) {
        this.font = font;
        this.refreshAll();
    }
    
    public final Font getFont() {
        return this.font;
    }
    
    public final Object getDefaultValue() {
        return this.defaultValue;
    }
    
    public final void setDefaultValue(final Object defaultValue) {
        this.defaultValue = defaultValue;
        this.refreshAll();
    }
    
    public final Object getUserData() {
        return this.userData;
    }
    
    public final void setUserData(final Object userData) {
        this.userData = userData;
    }
    
    public final boolean isAutoTrim() {
        return this.hasFlag(256);
    }
    
    public final void setAutoTrim(final boolean b) {
        this.setFlag(256, b);
        this.refreshAll();
    }
    
    /**
     * Stores dataValue.clone() and then updates the dirty flag, because a bound makes every write
     * go through the bound check.
     */
    public final void setLowerBound(final DataValue dataValue) {
        this.lowerBound = (DataValue)dataValue.clone();
        this.updateDirtyFlag();
    }
    
    public final DataValue getLowerBound() {
        return this.lowerBound;
    }
    
    public final void setUpperBound(final DataValue dataValue) {
        this.upperBound = (DataValue)dataValue.clone();
        this.updateDirtyFlag();
    }
    
    public final DataValue getUpperBound() {
        return this.upperBound;
    }
    
    /**
     * Parses the text with the current data type, reusing the existing bound object when there is
     * one. A null text removes the bound.
     */
    public final void setLowerBoundText(final String lowerBoundText) {
        this.lowerBoundText = lowerBoundText;
        this.lowerBound = this.buildSampleValue(this.lowerBound, lowerBoundText);
        this.updateDirtyFlag();
    }
    
    public final String getLowerBoundText() {
        return this.lowerBoundText;
    }
    
    public final void setUpperBoundText(final String upperBoundText) {
        this.upperBoundText = upperBoundText;
        this.upperBound = this.buildSampleValue(this.upperBound, upperBoundText);
        this.updateDirtyFlag();
    }
    
    public final String getUpperBoundText() {
        return this.upperBoundText;
    }
    
    public final boolean isRequired() {
        return this.hasFlag(64);
    }
    
    final void setRequiredFlag(final boolean b) {
        this.setFlag(64, b);
    }
    
    public final void setRequired(final boolean b) {
        this.setRequiredFlag(b);
    }
    
    /**
     * Types 12 and 17 are neither displayable nor editor types. isEditorType tests the same two
     * codes.
     */
    public final boolean isDisplayable() {
        switch (this.dataType) {
            case 12:
            case 17:
                return false;
            default:
                return true;
        }
    }
    
    public final boolean isEditorType() {
        return this.dataType != 12 && this.dataType != 17;
    }

    // Decodes an obfuscated string literal by XOR with a five-value key cycle
    private static String xorText(String s) {
        char[] chars = s.toCharArray();
        int len = chars.length;
        int i = 0;
        while (i < len) {
            int key;
            // The key cycles with the position, so characters 0, 5, 10 and so on share the first
            // key. XOR with the same key maps the result back to the input.
            switch (i % 5) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 24;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 27;
                    break;
                default:
                    key = 64;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }

    /**
     * Factory used by getDisplayFormat. Codes 6 and 7 share one format type. Code 10 carries the
     * fraction digits. Any other code, including the constructor's 1, yields null.
     */
    private final com.app.db.format.AbstractFormatter newEditFormat(final int dataType) {
        switch (dataType) {
            case 2: {
                return new com.app.db.format.ByteType(dataType);
            }
            case 3: {
                return new com.app.db.format.ShortType(dataType);
            }
            case 4: {
                return new com.app.db.format.IntType(dataType);
            }
            case 5: {
                return new com.app.db.format.LongType();
            }
            case 6:
            case 7: {
                return new com.app.db.format.DoubleType(dataType);
            }
            case 10: {
                return new com.app.db.format.DecimalFormatter(this.getFractionDigits());
            }
            case 15: {
                return new com.app.db.format.TimestampConverter();
            }
            case 14: {
                return new com.app.db.format.TimeConverter();
            }
            case 13: {
                return new com.app.db.format.DateType();
            }
            case 16: {
                return new com.app.db.format.StringConverter();
            }
            case 11: {
                return new com.app.db.format.BooleanFormatter();
            }
            case 17: {
                return new com.app.db.format.ObjectType();
            }
            case 12: {
                return new com.app.db.format.NullFormatter();
            }
            default: {
                return null;
            }
        }
    }
    
    /**
     * Factory used by getEditFormat. Floating, decimal and date and time codes get a ValueFormat
     * without a pattern that carries locale, digits, width and trim. Unknown codes yield null.
     */
    private final com.app.db.format.AbstractFormatter newDisplayFormat(final int dataType) {
        switch (dataType) {
            case 2: {
                return new com.app.db.format.ByteType(dataType);
            }
            case 3: {
                return new com.app.db.format.ShortType(dataType);
            }
            case 4: {
                return new com.app.db.format.IntType(dataType);
            }
            case 5: {
                return new com.app.db.format.LongType();
            }
            case 6:
            case 7:
            case 10:
            case 13:
            case 14:
            case 15: {
                return new com.app.db.format.ValueFormat(null, dataType, this.getLocale(), this.getFractionDigits(), this.getMaxWidth(), this.isAutoTrim());
            }
            case 16: {
                return new com.app.db.format.StringConverter();
            }
            case 11: {
                return new com.app.db.format.BooleanFormatter();
            }
            case 17: {
                return new com.app.db.format.ObjectType();
            }
            case 12: {
                return new com.app.db.format.NullFormatter();
            }
            default: {
                return null;
            }
        }
    }
    
    /**
     * Runs only while editFormat is null, that is, after resetFormats has dropped a format not set
     * explicitly. Setting the sentinel first also makes later calls return at once.
     */
    final void initFormats() {
        if (this.editFormat != null) {
            return;
        }
        this.editFormat = Column2.defaultFormatter;
        // Transient sample and bound values are parsed again from their texts, so they match the
        // current type. For a sample text naming the current time, this also sets bit 4 again.
        if (this.sampleText != null) {
            this.setSampleText(this.sampleText);
        }
        if (this.upperBoundText != null) {
            this.setUpperBoundText(this.upperBoundText);
        }
        if (this.lowerBoundText != null) {
            this.setLowerBoundText(this.lowerBoundText);
        }
        if (this.dataType == 16) {
            final Locale locale = this.getLocale();
            if (locale == null) {
                this.collator = null;
            }
            else {
                this.collator = (RuleBasedCollator)Collator.getInstance(locale);
                // Strength 2 is Collator.TERTIARY and decomposition 2 is
                // Collator.FULL_DECOMPOSITION, so bound checks in applyValue treat case and accent
                // differences as differences.
                this.collator.setStrength(2);
                this.collator.setDecomposition(2);
            }
        }
        // An existing formatter takes precedence. The format pattern is reapplied only when there
        // is none and the pattern is non-empty.
        if (this.formatter != null) {
            return;
        }
        if (this.formatPattern == null) {
            return;
        }
        if (this.formatPattern.length() == 0) {
            return;
        }
        this.setFormatPattern(this.formatPattern);
    }
    
    /**
     * Forgets every derived setting and keeps the ones marked explicit by bits 1, 2 and 4096. The
     * edit format becomes null, not the sentinel, until initFormats runs.
     */
    final void resetFormats() {
        // Clears bit 4 so a current-time sample is recognized again on the next parse.
        this.flags &= 0xFFFFFFFB;
        if (!this.hasFlag(1)) {
            this.editFormat = null;
        }
        if (!this.hasFlag(2)) {
            this.formatter = null;
        }
        if (!this.hasFlag(4096)) {
            this.alignment = 0;
        }
    }
    
    public final boolean isNullable() {
        return this.hasFlag(16);
    }
    
    public final void setNullable(final boolean b) {
        this.setFlag(16, b);
    }
    
    public final int getOrderIndex() {
        return this.orderIndex;
    }
    
    public final void setOrderIndex(final int orderIndex) {
        this.orderIndex = orderIndex;
        this.refreshAll();
    }
    
    public final boolean isGrouped() {
        return this.hasFlag(128);
    }
    
    public final void setGrouped(final boolean b) {
        this.setFlag(128, b);
    }
    
    public final ScopeSpec getDataBinding() {
        return this.dataBinding;
    }
    
    /**
     * Marks the engine dirty so the binding is rebuilt. It restores the saved data set state and
     * drops an alignment or tooltip not set explicitly, because both were derived from the old
     * bound column.
     */
    public final void setDataBinding(final ScopeSpec dataBinding) {
        final int dataSetState = this.getDataSetState();
        this.dataBinding = dataBinding;
        this.binding = null;
        if (this.dataSet != null) {
            this.dataSet.getEngine().markDirty(true);
        }
        this.setDataSetIndex(dataSetState);
        if (!this.hasFlag(4096)) {
            this.alignment = 0;
        }
        if (!this.hasFlag(8192)) {
            this.tooltip = null;
        }
    }
    
    /**
     * A binding without a name clears the renderer. Without any binding the existing renderer
     * stays.
     */
    final void rebindDataSet(final EntityState entityState) {
        final ScopeSpec dataBinding = this.dataBinding;
        if (dataBinding == null) {
            return;
        }
        if (dataBinding.getName() == null) {
            this.binding = null;
            return;
        }
        this.binding = new Renderer(entityState, this, this.dataBinding);
    }
    
    final int getDataTypeOfBinding() {
        return this.resolveBinding().dataType;
    }
    
    /**
     * Falls back to this column when the binding has no name or owner, when the owner does not
     * find the column, or when the lookup throws a DatasetException.
     */
    final Column2 resolveBinding() {
        Column2 column2 = this;
        if (this.dataBinding != null) {
            final String name = this.dataBinding.getName();
            final Engine owner = this.dataBinding.getOwner();
            if (name != null && owner != null) {
                try {
                    // An owner working on another data set is synchronized first so its column
                    // list is current.
                    if (owner.getEntityState() != this.dataSet) {
                        owner.syncState();
                    }
                    column2 = owner.findColumn(name);
                    if (column2 == null) {
                        column2 = this;
                    }
                }
                catch (DatasetException ex) {}
            }
        }
        return column2;
    }
    
    public final int getDataType() {
        return this.dataType;
    }
    
    /**
     * Callers check that dataSet is non-null first. A bound data set refuses type and state
     * changes outside design time. The result is the column the data set holds under this name
     * after attaching, or this column if that lookup fails.
     */
    private final Column2 createBoundCopy(final int dataType, final int dataState) {
        if (this.dataSet.isBound() && !Beans.isDesignTime()) {
            DatasetException.raise14();
        }
        this.dataType = dataType;
        this.dataState = dataState;
        this.updateDirtyFlag();
        this.dataSet.attachColumn(this.getColumnIndex(), this);
        try {
            return this.dataSet.columnNamed(this.getName());
        }
        catch (Exception ex) {
            return this;
        }
    }
    
    /**
     * Skips the work when the type is unchanged and formats already exist. When attached, the
     * reset is applied to the column the data set returns, which may be another instance.
     */
    public final void setDataType(final int n) {
        Column2 column2 = this;
        if (this.dataType == n && this.editFormat != null) {
            return;
        }
        if (this.dataSet != null) {
            column2 = this.createBoundCopy(n, this.dataState);
        }
        else {
            this.dataType = n;
        }
        column2.resetFormats();
        this.updateDirtyFlag();
    }
    
    /**
     * Fills dataValue for a new row. With bit 4, date, time and timestamp columns receive the
     * current clock time and other types are left untouched. Without it, the sample value is
     * copied, or dataValue is set empty when there is none.
     */
    public final void applyDefaultValue(final DataValue dataValue) {
        // flag 4 marks a sample text that stands for the current time
        if (this.hasFlag(4)) {
            switch (this.dataType) {
                case 13: {
                    dataValue.setDateMillis(System.currentTimeMillis());
                    return;
                }
                case 14: {
                    dataValue.setTimeMillis(System.currentTimeMillis());
                    return;
                }
                case 15: {
                    dataValue.setTimestampMillis(System.currentTimeMillis());
                    return;
                }
                default: {
                    return;
                }
            }
        }
        if (this.sampleValue == null) {
            dataValue.setEmpty();
            return;
        }
        dataValue.copyFrom(this.sampleValue);
    }
    
    public final void setSampleValue(final DataValue dataValue) {
        this.sampleValue = (DataValue)dataValue.clone();
    }
    
    public final DataValue getSampleValue() {
        return this.sampleValue;
    }
    
    public final void setSampleText(final String sampleText) {
        this.sampleText = sampleText;
        this.sampleValue = this.buildSampleValue(this.sampleValue, sampleText);
    }
    
    public final String getSampleText() {
        return this.sampleText;
    }
    
    /**
     * Null text gives null. Empty text returns the given value unchanged, possibly null. Otherwise
     * the text is parsed with the current type into the given object or a new one, and failures
     * are reported with the column name.
     */
    final DataValue buildSampleValue(DataValue dataValue, final String s) {
        if (s == null) {
            return null;
        }
        if (s.length() > 0) {
            // The identity test lets only a call from setSampleText qualify. A date, time or
            // timestamp sample equal, ignoring case, to one of the two xorText keywords sets bit 4
            // and stores no value.
            if (this.sampleText != null && this.sampleText == s
                    && (this.sampleText.equalsIgnoreCase(xorText("")) || this.sampleText.equalsIgnoreCase(xorText("")))
                    && (this.dataType == 14 || this.dataType == 15 || this.dataType == 13)) {
                this.setFlag(4, true);
                return null;
            }
            try {
                if (dataValue == null) {
                    dataValue = new DataValue();
                }
                dataValue.setFromString(this.dataType, s);
            }
            catch (Exception ex) {
                DatasetException.raise71Message(ex, this.name);
            }
        }
        return dataValue;
    }
    
    final void setNotifyFlag(final boolean b) {
        this.setFlag(2048, b);
    }
    
    public final boolean isGridFlag() {
        return this.hasFlag(2048);
    }
    
    /**
     * Turning the flag on also marks the data set changed. Turning it off only redraws.
     */
    public final void setGridFlag(final boolean grid) {
        if (grid != this.isGridFlag()) {
            this.setFlag(2048, grid);
            if (grid && this.dataSet != null) {
                this.dataSet.markChanged();
            }
            this.refreshView();
        }
    }
    
    public final boolean isSortable() {
        return this.hasFlag(512);
    }
    
    public final void setSortableFlag(final boolean b) {
        this.setFlag(512, b);
    }
    
    public final boolean isReadOnly() {
        return this.readOnly;
    }
    
    public final void setReadOnly(final boolean readOnly) {
        if (readOnly != this.readOnly) {
            this.readOnly = readOnly;
            this.updateDirtyFlag();
            this.refreshView();
        }
    }
    
    public final Descriptor getMetadata() {
        return this.descriptor;
    }
    
    public final void setMetadata(final Descriptor descriptor) {
        this.descriptor = descriptor;
    }
    
    public final int getState() {
        return this.dataState;
    }
    
    /**
     * An unbound column accepts states 0 to 3. A bound column needs a binding name and accepts
     * only state 3, so a bound column asked for state 2 raises error 15.
     */
    public final void setState(final int dataState) {
        final int dataSetState = this.getDataSetState();
        if (this.dataBinding == null) {
            if (!isValidMode(dataState)) {
                DatasetException.raise15();
            }
        }
        else if (this.dataBinding.getName() == null || dataState != 3) {
            DatasetException.raise15();
        }
        Column2 column2 = this;
        if (this.dataSet != null) {
            column2 = this.createBoundCopy(this.dataType, dataState);
        }
        else {
            this.dataState = dataState;
        }
        // Any state other than 0 also marks the resulting column as grouped through bit 128.
        if (column2.dataState != 0) {
            column2.setFlag(128, true);
        }
        this.updateDirtyFlag();
        this.setDataSetIndex(dataSetState);
    }
    
    /**
     * Mode 0 is never editable and mode 1 always is. The constructor's -1, or any other value, is
     * editable only in state 0.
     */
    public boolean isEditable() {
        switch (this.editMode) {
            case 0: {
                return false;
            }
            case 1: {
                return true;
            }
            default: {
                return this.dataState == 0;
            }
        }
    }
    
    public void setEditMode(final boolean b) {
        this.editMode = (b ? 1 : 0);
    }
    
    public boolean isFlagSet32() {
        return this.hasFlag(32);
    }
    
    public void setFlagSet32(final boolean b) {
        if (b != this.isFlagSet32()) {
            this.setFlag(32, b);
            this.refreshView();
        }
    }
    
    public final int getRowIndex() {
        return this.rowIndex;
    }
    
    public void setRowIndex(final int rowIndex) {
        this.rowIndex = rowIndex;
    }
    
    public final String getShortName() {
        return this.shortName;
    }
    
    public final void setShortName(final String shortName) {
        this.shortName = shortName;
    }
    
    public final String getLongName() {
        return this.longName;
    }
    
    public final void setLongName(final String longName) {
        this.longName = longName;
    }
    
    final boolean isNamed() {
        return this.name != null && this.name.length() > 0;
    }

    public final String getTitle() {
        return (this.alias != null) ? this.alias : this.name;
    }
    
    public final void setAlias(final String alias) {
        this.alias = alias;
    }
    
    public final String getName() {
        return this.name;
    }
    
    public final int getLabelKey() {
        return this.labelKey;
    }
    
    /**
     * Packs the length into the high bits and the upper-cased first and last characters into the
     * low 16 bits. For "id": 2 << 16 = 131072, plus ('I' << 8) + 'D' = 18688 + 68 = 18756, gives
     * 149828. Names of the same length with the same outer characters, ignoring case, share a key.
     */
    static final int computeLabelKey(final String s) {
        if (s == null) {
            return 0;
        }
        final int length = s.length();
        if (length == 0) {
            return 0;
        }
        return (length << 16) + (((Character.toUpperCase(s.charAt(0)) << 8) + Character.toUpperCase(s.charAt(length - 1))) & 0xFFFF);
    }
    
    /**
     * A detached column only stores the name and key. An attached one must be accepted again by
     * the data set under the new name.
     */
    public final void setName(final String name) {
        if (this.dataSet == null) {
            this.name = name;
            this.labelKey = computeLabelKey(name);
            return;
        }
        final int dataSetState = this.getDataSetState();
        boolean b = false;
        final String name2 = this.name;
        this.name = name;
        this.labelKey = computeLabelKey(name);
        // If attachColumn throws, the finally block restores the old name, key and data set state
        // before the exception propagates. The restore after the try is reached only on success.
        try {
            this.dataSet.attachColumn(this.columnIndex, this);
            b = true;
        }
        finally {
            // restore the previous name when the data set rejects the new one
            if (!b) {
                this.name = name2;
                this.labelKey = computeLabelKey(name2);
                this.setDataSetIndex(dataSetState);
            }
        }
        this.setDataSetIndex(dataSetState);
    }
    
    /**
     * The tooltip is set before the name, so a non-null tooltip is marked explicit. The type is
     * assigned directly, without resetFormats or a dirty update.
     */
    public Column2(final String s, final String s2, final int dataType) {
        this();
        this.setTooltip(s2);
        this.setName(s);
        this.dataType = dataType;
    }
    
    /**
     * Width, digit and index fields start at -1, meaning unset, and the type starts at 1, which
     * copyFrom treats as undecided.
     */
    public Column2() {
        this.localeName = "";
        this.maxWidth = -1;
        this.minimumWidth = -1;
        this.fractionDigits = -1;
        this.name = "";
        this.columnIndex = -1;
        this.bindingIndex = -1;
        this.orderIndex = -1;
        this.dataType = 1;
        // 544 is 512 plus 32, so new columns start sortable and with bit 32 set.
        this.setFlag(544, true);
        this.editMode = -1;
  
    }
    
    // ---- what the query's metadata tells of the column (com.a.a.c.sql)

    private String table;
    private String typeName;
    /**
     * A column starts mapped, writable and not auto-increment until the setters change it.
     */
    private boolean autoIncrement, unchanged, mapped = true;

    /** The table the column is read from. */
    public final String getTable() {
        return this.table;
    }

    public final void setTable(final String table) {
        this.table = table;
    }

    /** The database's name of the column's type. */
    public final String getTypeName() {
        return this.typeName;
    }

    public final void setTypeName(final String typeName) {
        this.typeName = typeName;
    }

    public final boolean isAutoIncrement() {
        return this.autoIncrement;
    }

    public final void setAutoIncrement(final boolean b) {
        this.autoIncrement = b;
    }

    /** An unchanged (NO-CHANGE) column is not written back to its table. */
    public final void setUnchanged(final boolean b) {
        this.unchanged = b;
    }

    /**
     * Reports the inverse of the unchanged setting.
     */
    public final boolean isWritable() {
        return !this.unchanged;
    }

    /** A column that maps to no column of a table. */
    public final boolean isMapped() {
        return this.mapped;
    }

    public final void setMapped(final boolean b) {
        this.mapped = b;
    }

    static {
        // Must be a distinct instance, because getEditFormat recognizes it by identity.
        // serialVersionUID stays fixed so serialized columns still match this class.
        defaultFormatter = new com.app.db.format.StringConverter();
        serialVersionUID = 2L;
    }
}
