/*
 * Event listener called with the engine and profile when a value is read or written.
 */
package com.db.value;

import java.util.EventListener;

public interface AccessHandler extends EventListener {
    void onRead(Engine engine,Column2 profile,DataValue target);
    void onWrite(Engine engine,Column2 profile,DataValue newValue) throws Exception,DatasetException;
    }



;
