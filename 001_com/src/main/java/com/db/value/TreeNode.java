package com.db.value;

import java.util.Locale;

/**
 * Holds an unordered list of child timelines in children, plus three dedicated slots keyed by
 * update type: 2 in second, 1 in first, 4 in third. Only children[0..size) is walked, and the
 * dedicated slots are handled apart from it.
 */
public abstract class TreeNode extends Buffer {
    protected boolean active = true;
    protected boolean pending;
    protected int size;
    protected TimelineController[] children;
    // Dedicated children for update types 2, 1 and 4
    protected TimelineController second;
    protected TimelineController first;
    protected TimelineController third;
    Engine[] listeners;
    private State cache;
    protected int matchCount;
    private String description;
    private String label;
    
    public Buffer asBase() {
        return this;
    }
    
    /**
     * With values null, only the nodes named by descriptors are marked modified and every other
     * node is cleared. Otherwise a node is modified when it no longer matches its value, so values
     * must be at least as long as nodes.
     */
    public final void applyMasks(long timestamp, DataValue[] values, Node[] nodes, 
                          Column2[] descriptors) {
        int len = nodes.length;
        if (values == null) {
            int i = 0;
            while (i < len) {
                nodes[i].modified = false;
                i++;
            }
            len = descriptors.length;
            int j = 0;
            while (j < len) {
                nodes[descriptors[j].getColumnIndex()].modified = true;
                j++;
            }
        } else {
            int i = 0;
            while (i < len) {
                nodes[i].modified = !nodes[i].matches(values[i]);
                i++;
            }
        }
        // Marks must be set before children are asked to accept them, and the match count must be
        // current before processNodes runs.
        countMatches(nodes);
        readRowMapped(timestamp, nodes, descriptors);
    }
    
    public final void forceTick(long timestamp) {
        dispatchTick(timestamp);
    }
    
    public void onTick(long timestamp) {
    }
    
    /**
     * A timestamp of -1 never takes the direct path. Only when the update flags equal exactly 8 is
     * the frame applied in place and the timestamp returned; every other case falls back to
     * computeFrame.
     */
    public long resolveFrame(long timestamp, BaseNode base, Node[] nodes, int mode) {
        if (timestamp != -1 && getMark(timestamp) == 8) {
            applyFrame(timestamp, nodes, mode);
            return timestamp;
        }
        return appendRow(base, nodes, mode);
    }
    
    public boolean isReady() {
        return true;
    }
    
    /**
     * Nothing runs unless bit 0x200 is set. Bit 1 advances first, while bits 2 and 4 rewind second
     * and third. A set bit assumes its slot is non-null.
     */
    public final void updateChildren(long timestamp, boolean fromTimer) {
        int flags = getMark(timestamp);
        if ((flags & 0x200) != 0) {
            if ((flags & 1) != 0) {
                first.tryAdvance(timestamp, fromTimer);
            }
            if ((flags & 2) != 0) {
                second.tryRewind(timestamp, fromTimer);
            }
            if ((flags & 4) != 0) {
                third.tryRewind(timestamp, fromTimer);
            }
        }
    }
    
    public final void setStepMode(boolean enabled) {
        if (second != null) {
            second.setLooping(enabled);
        }
        if (third != null) {
            third.setLooping(enabled);
        }
        if (first != null) {
            first.setEnabled(enabled);
        }
    }
    
    /**
     * pending becomes true only when a second slot exists and neither bit 2 nor bit 4 is set. For
     * example, flags 8 gives true and flags 2 gives false. The flags come back unchanged.
     */
    public final int updatePending(int flags) {
        pending = false;
        if (second != null && (flags & 6) == 0) {
            pending = true;
        }
        return flags;
    }
    
    public void clearState() {
    }
    
    public final void detachAll() {
        int i = 0;
        while (i < size) {
            children[i].flush();
            i++;
        }
        if (third != null) {
            third.flush();
        }
        if (first != null) {
            first.flush();
        }
        if (second != null) {
            second.flush();
        }
    }
    
    /**
     * A child whose tag has the same name is returned at once, with no further checks. Otherwise
     * the tags must match under the locale, the update type and end point must be equal, and
     * applyState must accept the listener. The first child that passes wins, and null means none
     * did.
     */
    public TimelineController findChild(LocaleTag tag, Locale locale, 
                                           RecordListener listener, int updateType, 
                                           int endPoint) {
        int i = 0;
        while (i < size) {
            if (matchesKey(tag, children[i].getHeader())) {
                return children[i];
            }
            if (matchesLocale(tag, children[i].getHeader(), locale)) {
                if (children[i].getFlags() == updateType) {
                    if (children[i].getSize() == endPoint) {
                        if (children[i].applyState(listener)) {
                            return children[i];
                        }
                    }
                }
            }
            i++;
        }
        return null;
    }
    
    public final void tickAll(long timestamp) {
        int i = 0;
        while (i < size) {
            children[i].advanceBy(timestamp);
            i++;
        }
    }
    
    public final void removeListener(Engine listener) {
        listeners = removeFromArray(listeners, listener);
    }
    
    public void applyFrame(long timestamp, Node[] nodes, int mode) {
        DatasetErrors.noSuchMethod();
    }
    
    /**
     * When inactive, only the end-of-tick hook and the child seeks run. When bit 4 is set, the
     * whole tick is delegated to dispatchTick and the remaining steps are skipped.
     */
    public final void refreshState(long timestamp) {
        if (active) {
            int updateType = getMark(timestamp);
            if ((updateType & 4) != 0) {
                dispatchTick(timestamp);
                return;
            }
            if ((updateType & 2) != 0) {
                onTick(timestamp);
            }
            onTickEnd(timestamp);
            if (first != null) {
                first.seekAbsolute(timestamp);
            }
            refreshAll(timestamp);
        } else {
            onTickEnd(timestamp);
            refreshAll(timestamp);
        }
    }
    
    public final void refreshAll(long timestamp) {
        int i = 0;
        while (i < size) {
            children[i].seekAbsolute(timestamp);
            i++;
        }
    }
    
    public final void syncAll(long timestamp) {
        int i = 0;
        while (i < size) {
            children[i].seekAbsolute(timestamp);
            i++;
        }
    }
    
    public final void addListener(Engine listener) {
        listeners = appendToArray(listeners, listener);
    }
    
    /**
     * The same instance is never added twice. A null array grows to length 1, and each add copies
     * into a new array one slot longer.
     */
    static final Engine[] appendToArray(Engine[] array, Engine element) {
        if (indexInArray(array, element) < 0) {
            if (array == null) {
                array = new Engine[1];
            } else {
                Engine[] newArr = new Engine[array.length + 1];
                System.arraycopy(array, 0, newArr, 0, array.length);
                array = newArr;
            }
            array[array.length - 1] = element;
        }
        return array;
    }
    
    /**
     * Removing the last element returns null rather than an empty array. Elements after idx shift
     * down by one, so for a length of 4 and idx 1, elements 2 and 3 land at 1 and 2.
     */
    static final Engine[] removeFromArray(Engine[] array, Engine element) {
        int idx = indexInArray(array, element);
        if (idx > -1) {
            if (array.length == 1) {
                array = null;
            } else {
                Engine[] newArr = new Engine[array.length - 1];
                System.arraycopy(array, 0, newArr, 0, idx);
                if (idx < newArr.length) {
                    System.arraycopy(array, idx + 1, newArr, idx, newArr.length - idx);
                }
                array = newArr;
            }
        }
        return array;
    }
    
    /**
     * Compares by identity, not equals. Returns -1 for a null array or a missing element.
     */
    static int indexInArray(Engine[] array, Engine element) {
        if (array != null) {
            int i = 0;
            while (i < array.length) {
                if (array[i] == element) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }
    
    public TreeNode asNode() {
        return this;
    }
    
    public TimelineController[] getChildren() {
        return children;
    }
    
    /**
     * Counts only the listed children that accept the nodes; the dedicated slots are not counted.
     */
    public final void countMatches(Node[] nodes) {
        matchCount = 0;
        int i = 0;
        while (i < size) {
            if (children[i].accept(nodes)) {
                matchCount++;
            }
            i++;
        }
    }
    
    public final boolean hasMatch(LocaleTag tag, RecordListener listener) {
        // Always looks for update type 14 and end point 17, using the tag's own locale.
        return findChild(tag, tag.getLocale(), listener, 14, 17) != null;
    }
    
    public void onAttach() {
    }
    
    /**
     * The found child is reset, then flushed, and the array is then reallocated to exactly size
     * elements so that children.length stays equal to size.
     */
    public boolean removeMatch(LocaleTag tag, Locale locale, RecordListener listener, 
                               int updateType, int endPoint) {
        TimelineController timeline = findChild(tag, locale, listener, updateType, endPoint);
        if (timeline == null) {
            return false;
        }
        timeline.reset();
        int i = 0;
        while (i < size) {
            if (children[i] == timeline) {
                children[i].flush();
                size--;
                if (size > i) {
                    System.arraycopy(children, i + 1, children, i, size - i);
                }
                // When size drops to 0, children becomes an empty array, not null.
                TimelineController[] newArr = new TimelineController[size];
                System.arraycopy(children, 0, newArr, 0, size);
                children = newArr;
                return true;
            }
            i++;
        }
        return false;
    }
    
    public final void removeMatchFor(Engine component) {
        removeMatch(component.getHeader(), component.getEntityState().getLocale(), component.getListener(), 
                    component.updateType, component.endPoint);
    }
    
    /**
     * Leaves children null, so setChild must treat null as an empty list.
     */
    public final void clearChildren() {
        int i = 0;
        while (i < size) {
            children[i].reset();
            i++;
        }
        size = 0;
        children = null;
    }
    
    /**
     * Slot indexes 2, 1 and 4 replace the dedicated child without flushing the old one. Any other
     * index appends a child, growing the array by exactly one.
     */
    public void setChild(TimelineController child, int slotIndex) {
        if (slotIndex == 2) {
            second = child;
            return;
        }
        if (slotIndex == 1) {
            first = child;
            return;
        }
        if (slotIndex == 4) {
            third = child;
            return;
        }
        int len = children == null ? 0 : size;
        TimelineController[] newArr = new TimelineController[len + 1];
        if (len > 0) {
            System.arraycopy(children, 0, newArr, 0, len);
        }
        children = newArr;
        children[len] = child;
        size = children.length;
    }
    
    /**
     * A filled dedicated slot short-circuits the search. A created child is stored only when
     * isValid reports true, yet it is returned either way.
     */
    public final TimelineController resolveChild(EntityState parent, LocaleTag tag, 
                                              RecordListener listener, int updateType, 
                                              int endPoint, boolean createIfMissing) {
        if (updateType == 2) {
            if (second != null) {
                return second;
            }
        }
        if (updateType == 1) {
            if (first != null) {
                return first;
            }
        }
        if (updateType == 4) {
            if (third != null) {
                return third;
            }
        }
        // The lookup is repeated with the same arguments.
        TimelineController timeline = findChild(tag, parent.getLocale(), listener, updateType, endPoint);
        if (timeline == null) {
            timeline = findChild(tag, parent.getLocale(), listener, updateType, endPoint);
        }
        if (timeline == null) {
            if (createIfMissing) {
                boolean isSymbol = tag != null ? tag.isSpecial() : false;
                // A symbol tag is rejected when the parent already has a symbol source.
                if (isSymbol && parent.getSymbolSource() != null) {
                    DatasetErrors.symbolSetupError();
                }
                ComponentGroup group = null;
                Node[] mods = null;
                // A component group and its dirty nodes are prepared only for a listener on a node
                // that is not selectable.
                if (listener != null && !isSelectable()) {
                    group = new ComponentGroup(parent);
                    mods = group.markDirty(parent.getSize());
                }
                boolean isIndicator = tag != null ? tag.isFallback() : false;
                // Only one indicator child is allowed. The indicator's series must be non-empty,
                // and every entity it names is marked required before the child is created.
                if (isIndicator) {
                    int i = 0;
                    while (i < size) {
                        LocaleTag resolvedTag = children[i].getHeader();
                        if (resolvedTag != null) {
                            if (resolvedTag.isFallback()) {
                                DatasetErrors.indicatorSeriesMismatch();
                            }
                        }
                        i++;
                    }
                    String[] deps = tag.getTags();
                    if (deps == null || deps.length < 1) {
                        DatasetErrors.indicatorHasNoSeries();
                    }
                    int j = 0;
                    while (j < deps.length) {
                        parent.getEntity(deps[j]).setRequired(true);
                        j++;
                    }
                }
                timeline = createChild(parent, tag, listener, group, mods, updateType, endPoint);
                boolean valid = timeline.isActive();
                if (valid) {
                    setChild(timeline, updateType);
                }
            }
        }
        return timeline;
    }
    
    public final TimelineController resolveChildFor(Engine component, boolean createIfMissing) {
        RecordListener listener = component.getListener();
        return resolveChild(component.getEntityState(), component.getHeader(), listener, 
                            component.updateType, component.endPoint, createIfMissing);
    }
    
    public boolean isSelectable() {
        return false;
    }
    
    /**
     * Builds the State once, using the first component passed in. Later calls return that same
     * instance until clearCache runs.
     */
    public final State cacheFor(EntityState component) {
        if (cache == null) {
            cache = new State(component, this);
        }
        return cache;
    }
    
    public final void clearCache() {
        cache = null;
    }
    
    public Object getValue() {
        return this;
    }
    
    /**
     * The result is the last index plus one, or 0 when the slot is empty. The onIndex hook runs
     * before the slot is read.
     */
    public final int getSecondSize() {
        onIndex(2);
        return second == null ? 0 : second.getCount() + 1;
    }
    
    public final int getFirstSize() {
        onIndex(1);
        return first == null ? 0 : first.getCount() + 1;
    }
    
    public final int getThirdSize() {
        onIndex(4);
        return third == null ? 0 : third.getCount() + 1;
    }
    
    public final void applyState(EntityState parent, Task task) {
        parent.execute(task);
    }
    
    public void onIndex(int slot) {
    }
    
    public void renderWith(EntityState parent, SessionContext context) {
        onIndex(4);
        Buffer.runCommand(context, parent);
    }
    
    public void renderAlt(EntityState parent, SessionContext context) {
        Buffer.runCommand(context, parent);
    }
    
    public void onBindState(EntityState parent) {
    }
    
    /**
     * The session must be bound and begun before iterating, and finished before it is closed.
     */
    public final void processFrame(EntityState parent, HandlerChain handlers) {
        SessionContext context = new SessionContext();
        context.bindSession(parent);
        context.begin();
        while (context.hasNext()) {
            context.next();
            context.process();
        }
        context.finish();
        context.close();
    }
    
    public void onUnbind(EntityState parent) {
    }
    
    public void setLabels(String heading, String text) {
        description = heading;
        label = text;
    }
    
    public String getLabel() {
        return label;
    }
    
    public String getDescription() {
        return description;
    }
    
    public boolean isEmpty() {
        return size() == 0;
    }
    
    /**
     * Stores class names, not the source objects; differsFrom compares against these names.
     */
    public void copyStateFrom(EntityState component) {
        description = classNameOf(component.getDescriptionSource());
        label = classNameOf(component.getLabelSource());
    }
    
    public void renderTo(EntityState parent, SessionContext context) {
        Buffer.runCommand(context, parent);
    }
    
    private final String classNameOf(Object obj) {
        if (obj == null) {
            return null;
        }
        return obj.getClass().getName();
    }
    
    /**
     * Returns true when either name differs in null-ness or in value from the component's current
     * source classes.
     */
    public boolean differsFrom(EntityState component) {
        String descClass = classNameOf(component.getDescriptionSource());
        if (descClass == null != (description == null)) {
            return true;
        }
        if (descClass != null) {
            if (!descClass.equals(description)) {
                return true;
            }
        }
        String lblClass = classNameOf(component.getLabelSource());
        if (lblClass == null != (label == null)) {
            return true;
        }
        if (lblClass != null) {
            if (!lblClass.equals(label)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Two null tags count as a match, while a single null does not.
     */
    private final boolean matchesLocale(LocaleTag tag, LocaleTag childTag, Locale locale) {
        if (tag == childTag) {
            return true;
        }
        if (tag != null && childTag != null) {
            return tag.matches(childTag, locale);
        }
        return false;
    }
    
    /**
     * A null on either side never matches.
     */
    private final boolean matchesKey(LocaleTag tag, LocaleTag childTag) {
        boolean same = false;
        if (tag != null) {
            if (childTag != null) {
                same = tag.sameName(childTag);
            }
        }
        return same;
    }
    
    public abstract TimelineController createChild(EntityState parent, LocaleTag tag, 
                                                   RecordListener listener, ComponentGroup group, 
                                                   Node[] mods, int updateType, int endPoint);
    
    public abstract void dispatchTick(long timestamp);

    /** The update flags of the row at slot. */
    public abstract int getMark(long slot);

    /** Reads the row at slot into nodes, for the given columns. */
    public abstract void readRowMapped(long slot, Node[] nodes, Column2[] columns);

    /** Adds the row that nodes hold; gives its slot. */
    public abstract long appendRow(Column row, Node[] nodes, int flags);

    /** The number of rows held. */
    public abstract int size();
    
    public abstract void onTickEnd(long timestamp);
}
