/*
 * Base class that wraps a Resource together with a priority, a loading flag and a state value, and
 * hands the resource out after an optional wait and load step. getResource waits on this object's
 * monitor while the state is STATE_WAITING, then calls load if loading is set. setState holds back
 * a switch to a non-idle state while another non-idle state is current. Nothing here calls notify,
 * so both waits end only when other code notifies this object or the thread is interrupted. Errors
 * are logged through Logger and printed rather than rethrown.
 */
package com.fenlevia.chat;

import com.b.a.store.Logger;
import com.toolkit.runtime.resource.Resource;

public abstract class ResourceLoader {


    public void setPriority(int value) {
        priority = value;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isLoading() {
        return loading;
    }

    public String toString() {
        // Calls resource.describe, so it needs a non-null resource.
        return decode("")
            .concat(String.valueOf(resource.describe()));
    }

    public Resource getResource() {
        // The state is read once before locking. An interrupt ends the wait, is printed, and the
        // method goes on to the load step.
        if (state == STATE_WAITING) {
            synchronized (this) {
                try {
                    wait();
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (loading) {
            try {
                // If load fails, the error is logged with the class name and the resource is still
                // returned.
                load();
            }
            catch (Exception e) {
                Logger.logStdout((new StringBuffer(decode("")))
                                  .append(getClass().getName())
                                  .append(decode(""))
                                  .append(e)
                                  .toString());
                e.printStackTrace();
            }
        }
        return resource;
    }


    //---- Protected



    protected ResourceLoader(Resource provider, String parameter) {
        try {
            // The loader starts idle with priority -1 and loading off.
            resource = provider;
            priority = -1;
            state = STATE_IDLE;
            loading = false;
        }
        catch (Exception e) {
            Logger.logStdout((new StringBuffer(decode("")))
                              .append(getClass().getName())
                              .append(decode(""))
                              .append(e)
                              .toString());
            e.printStackTrace();
        }
    }

    //---- Protected

    // Waits until the loader is idle before switching to a non-idle state.
    protected void setState(int value) {
        // With guard 0, asking for STATE_BUSY while the state is STATE_WAITING blocks until a wake
        // finds STATE_IDLE. Asking for STATE_IDLE, or asking while already idle, sets the state at
        // once. With a nonzero guard the state is set without waiting.
        int guard = BaseParser.guard;

        if (guard == 0) {
            if (value != STATE_IDLE) {
                if (state != STATE_IDLE) {

                    while (value != STATE_IDLE) {
                        if (guard != 0) {
                            break;
                        }
                        if (guard != 0) {
                            break;
                        }
                        if (state == STATE_IDLE) {
                            break;
                        }
                        synchronized (this) {
                            try {
                                wait();
                            }
                            catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            state = value;
            return;
        }
        else {

            state = value;
        }
    }

    protected boolean load()
              throws Exception {
        int guard = BaseParser.guard;
        // If the resource is ready, loading is set and true is returned without calling process,
        // so the next getResource calls load again. Otherwise, with guard 0, process runs, loading
        // is cleared and process's result is returned.
        boolean eval = resource.isReady();

        if (guard == 0) {
            if (eval) {
                loading = true;
                return true;
            }
            eval  = resource.process();
        }

        loading = false;
        return eval;
    }

    protected void release() {
        // The resource is disposed but the reference is kept, so getResource still returns it
        // afterwards.
        if (resource != null) {
            resource.dispose();
        }
    }

    protected int getState() {
        return state;
    }

    //---- Private

    // Reverses the XOR scrambling applied to string literals.
    private static String decode(String str) {
        // Keys cycle by index mod 5; for example, index 5 wraps back to key 74.
        char[] data = str.toCharArray();
        int max = data.length;
        int i = 0;

        while (i < max) {
            int key;
            switch (i % 5) {
                case 0:  key = 74;  break;
                case 1:  key = 108; break;
                case 2:  key = 82;  break;
                case 3:  key = 46;  break;
                default: key = 47;  break;
            }
            data[i] = (char) (data[i] ^ key);
            i++;
        }

        return new String(data);
    }

    //---- Fields

    protected static final int STATE_NONE  = 0;
    protected static final int STATE_IDLE  = 1;
    protected static final int STATE_BUSY  = 2;
    protected static final int STATE_WAITING = 3;

    private   Resource resource   = null;
    private   boolean  loading;
    private   int      priority;
    private   int      state  = 0;

}
