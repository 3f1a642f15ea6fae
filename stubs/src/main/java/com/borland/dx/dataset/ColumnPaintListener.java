/*
 * Stands in for the outside vendor's com.borland.dx.dataset.ColumnPaintListener, which no registry serves:
 * the one listener a column (com.db.value.Column2) holds for painting its cells. Column2 only adds, gets
 * and removes it, so it declares no callback here.
 */
package com.borland.dx.dataset;

import java.util.EventListener;

public interface ColumnPaintListener extends EventListener {
}
