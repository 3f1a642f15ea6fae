package com.db.value;

import com.app.text.ListenerEvent;
import java.util.EventListener;

/**
 * A cursor event of an Engine, sent to its Drivers: a row was opened (posted), closed or failed.
 */
public class CursorEvent extends ListenerEvent {

    public static final int OPEN = 1, CLOSE = 2, ERROR = 3;

    private final int id;
    private final Column target;
    private final Column2 column;

    public CursorEvent(Engine source, int id, Column target, Column2 column) {
        super(source);
        this.id = id;
        this.target = target;
        this.column = column;
    }

    /** The row the event is about. */
    public final Column getTarget() {
        return target;
    }

    /** The column the event is about, if any. */
    public final Column2 getColumn() {
        return column;
    }

    public void dispatch(EventListener listener) {
        Driver driver = (Driver) listener;
        try {
            if (id == OPEN) driver.onOpen(this);
            else if (id == CLOSE) driver.onClose(this);
            else driver.onError(this);
        } catch (Exception e) {
            DatasetException.raise(e);
        }
    }
}
