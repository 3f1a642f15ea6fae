package app.config;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class EventBroadcaster implements Broadcaster {

    private String className = getClass().getName();

    private Hashtable listenersByClass = new Hashtable();

    static Class cachedClass;

    public void addListener(Listener listener, Class type) {
        boolean debugFlag = Settings.debugFlag;

        Vector listeners = (Vector) listenersByClass.get(type);
        if (!debugFlag && listeners == null) {
            listeners = new Vector(5, 2);
            listeners.addElement(listener);
            listenersByClass.put(type, listeners);
            return;
        }
        listeners.addElement(listener);
    }

    public void removeListener(Listener listener, Class type) {
        Vector listeners = (Vector) listenersByClass.get(type);
        if (listeners != null) {
            listeners.removeElement(listener);
        }
    }

    public void clearListeners() {
        listenersByClass.clear();
    }

    public void broadcast(Object event, Object value) {
        boolean debugFlag = Settings.debugFlag;

        Vector listeners = (Vector) listenersByClass.get(event.getClass());
        Object fallbackListeners = null;
        boolean skipFallback = false;

        if (debugFlag || listeners != null) {
            for (Enumeration e = listeners.elements(); e.hasMoreElements(); ) {
                Listener listener = (Listener) e.nextElement();
                try {
                    listener.handle(event, value);
                } catch (Exception e4) {
                    e4.printStackTrace();
                    if (debugFlag) {
                        break;
                    }
                    continue;
                }
                if (debugFlag) {
                    fallbackListeners = e;
                    skipFallback = true;
                    break;
                }
            }
        }

        // listeners registered for the fallback type are notified as well
        if (!skipFallback) {
            Class fallbackType = cachedClass;
            if (!debugFlag && fallbackType == null) {
                fallbackType = loadClass(decodeString(""));
                cachedClass = fallbackType;
            }
            fallbackListeners = listenersByClass.get(fallbackType);
        }
        if (!debugFlag && fallbackListeners == null) {
            return;
        }
        for (Enumeration e1 = ((Vector) fallbackListeners).elements(); e1.hasMoreElements(); ) {
            Listener listener1 = (Listener) e1.nextElement();
            try {
                listener1.handle(event, value);
            } catch (Exception e5) {
                e5.printStackTrace();
                if (debugFlag) {
                    break;
                }
            }
        }
    }

    public int getListenerCount() {
        return listenersByClass.size();
    }

    public Enumeration getListeners() {
        return listenersByClass.elements();
    }

    public EventBroadcaster() {
    }

    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    private static String decodeString(String data) {

        char[] chars = data.toCharArray();
        int i = 0;

        // each character is XORed with a five-value key chosen by its position
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 17;
                    break;
                case 1:
                    key = 40;
                    break;
                case 2:
                    key = 43;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 46;
                    break;
            }
            chars[i] ^= key;
            i++;
        }
        return new String(chars);
    }
}
