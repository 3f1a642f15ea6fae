/*
 * Each pass appends a five-value row (count, time, free and total memory, active thread count) to
 * the main chart and announces it, then moves the small chart's first row to its end. Each update
 * holds the lock of the rows Vector it changes. The loop ends when running is cleared or the sleep
 * is interrupted.
 */
package app.demo;

import app.text.style.Chart;
import app.text.style.SimpleRowData;

import java.util.Date;
import java.util.Vector;

// Live-update worker: once a second adds a row to the main chart and rolls the rows of the
// small chart by one, until running is cleared.
class UpdateThread extends Thread {
    /**
     * volatile, so a clear from another thread is seen at the next loop check; the current pass
     * and its sleep finish first, so stopping can take up to a second.
     */
    volatile boolean running = true;
    private final Chart chart;
    private final Chart scrollChart;
    UpdateThread(Chart chart, Chart scrollChart) {
        this.chart = chart;
        this.scrollChart = scrollChart;
    }
    public void run() {
        // Numbers the added rows from 1.
        int count = 0;
        while (running) {
            count++;
            Vector rows = chart.getRows();
            synchronized (rows) {
                String[] values = new String[5];
                values[0] = String.valueOf(count);
                values[1] = new Date().toString();
                values[2] = String.valueOf(Runtime.getRuntime().freeMemory());
                values[3] = String.valueOf(Runtime.getRuntime().totalMemory());
                values[4] = String.valueOf(Thread.activeCount());
                rows.addElement(new SimpleRowData(values));
                // The new row is last, so its index is size - 1.
                chart.insertRows(rows.size() - 1, 1);
            }
            Vector lines = scrollChart.getRows();
            synchronized (lines) {
                // Skipped when the small chart is empty; a single row is removed and put back.
                if (lines.size() > 0) {
                    Object first = lines.elementAt(0);
                    lines.removeElementAt(0);
                    // The removal is announced before the row is re-added, so the grid sees remove
                    // at 0, then insert at the end.
                    scrollChart.removeRows(0, 1);
                    lines.addElement(first);
                    scrollChart.insertRows(lines.size() - 1, 1);
                }
            }
            try {
                sleep(1000);
            } catch (InterruptedException ex) {
                // An interrupt ends the thread, not just this pass.
                return;
            }
        }
    }
}
