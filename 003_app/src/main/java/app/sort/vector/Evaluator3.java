/*
 * Declares a three-argument comparison of a current object against a minimum at an index, with the
 * same -1, 0 and 1 constants.
 */
package app.sort.vector;

public interface Evaluator3 {
    int BEFORE = -1;
    int AT = 0;
    int AFTER = 1;
    int compareWith(Object current, Object min, int index);
}
