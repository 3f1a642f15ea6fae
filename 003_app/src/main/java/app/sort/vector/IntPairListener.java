/*
 * Callback interface that receives a pair of int values through accept.
 */
package app.sort.vector;

public interface IntPairListener {
    public void accept(int x,int y);
}
