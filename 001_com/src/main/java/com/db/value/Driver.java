/*
 * Callbacks for open, close and error CursorEvents. Each may throw any Exception back to the code
 * that fires it.
 */
package com.db.value;

import java.util.EventListener;

public interface Driver extends EventListener {
    void onOpen(CursorEvent event) throws Exception;
    
    void onClose(CursorEvent event) throws Exception;
    
    void onError(CursorEvent event) throws Exception;
}
