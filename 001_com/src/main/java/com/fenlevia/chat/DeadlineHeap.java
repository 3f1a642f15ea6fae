/*
 * Binary min-heap ordered by the subclass's lessThan. Items are stored from index 1 in a growable
 * array, so slot i has children 2i and 2i+1 and the root is items[1]. insert appends an item and
 * sifts it up; pop moves the last item to the root and sifts it down; peek reads the root without
 * removing it. A subclass must call one of the initialize methods before any other call, because
 * items stays null until then.
 */
package com.fenlevia.chat;

public abstract class DeadlineHeap {
    private Object[] items;
    protected abstract boolean lessThan(Object a, Object b);
    private int growFactor;
    private int size;

    protected final void initialize(int capacity) {
        size = 0;
        // Reserves twice the capacity plus one; the extra slot covers index 0, which is never
        // used.
        items = new Object[(capacity * 2) + 1];
        growFactor = 2;
    }

    protected final void initialize(int maxSize, int growFactor) {
        size = 0;
        // maxSize is the raw array length here, so it holds maxSize - 1 items before the array
        // grows.
        items = new Object[maxSize];
        this.growFactor = growFactor;
    }

    public final void insert(Object element) {
        // Grows when size + 1 reaches the array length. For example, with length 1024 and 1023
        // items, the array becomes 2048 slots before the next item goes in at index 1024.
        ensureCapacity(1);
        size++;
        items[size] = element;
        siftUp();
    }

    public final Object peek() {
        if (size > 0)
            return items[1];
        else
            return null;
    }

    public final Object pop() {
        if (size > 0) {
            Object result = items[1];
            items[1] = items[size];
            items[size] = null;
            size--;
            siftDown();
            return result;
        } else {
            return null;
        }
    }

    /**
     * Sifts down from the root only, so it restores order after the root item's key changes, not
     * after a change anywhere else.
     */
    public final void restoreHeap() {
        siftDown();
    }

    public final int size() {
        return size;
    }

    public final void clear() {
        for (int i = 0; i < size; i++)
            items[i] = null;
        size = 0;
    }

    private final void siftUp() {
        int current = size;
        Object moving = items[current];
        // The unsigned shift halves the index to find the parent; the loop stops once slot 1, the
        // root, is reached.
        int parent = current >>> 1;
        while (parent > 0) {
            if (lessThan(moving, items[parent])) {
                items[current] = items[parent];
                current = parent;
                parent >>>= 1;
            } else {
                break;
            }
        }
        items[current] = moving;
    }

    private final void siftDown() {
        int current = 1;
        Object moving = items[current];
        int child = current << 1;
        int sibling = child + 1;
        // Chooses the smaller of the two children before comparing it with the item being moved.
        if (sibling <= size && lessThan(items[sibling], items[child])) {
            child = sibling;
        }

        while (child <= size) {
            if (lessThan(items[child], moving)) {
                items[current] = items[child];
                current = child;
                child = current << 1;
                sibling = child + 1;
                if (sibling <= size
                        && lessThan(items[sibling], items[child])) {
                    child = sibling;
                }
            } else {
                break;
            }
        }
        items[current] = moving;
    }

    private void ensureCapacity(int extra) {
        int requested = size + extra;
        if (requested >= items.length) {
            Object[] old = items;
            // compute new capacity
            int newSize = items.length * growFactor;
            items = new Object[newSize];
            System.arraycopy(old, 0, items, 0, old.length);
        }
    }
}
