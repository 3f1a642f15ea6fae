/*
 * Declares a two-object comparison, with constants naming -1, 0 and 1 as BEFORE, AT and AFTER.
 */
package app.sort.vector;

public interface BinaryComparator {
    int BEFORE = -1;
    int AT = 0;
    int AFTER = 1;
    int compare(Object a, Object b);
}
