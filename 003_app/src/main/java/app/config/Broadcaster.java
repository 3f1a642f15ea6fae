package app.config;

public interface Broadcaster {
    void addListener(Listener listener, Class class1);

    void removeListener(Listener listener, Class class1);

    void clearListeners();

    void broadcast(Object obj, Object obj1);
}
