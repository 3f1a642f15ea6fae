package app.config;

public interface Listener {
    void handle(Object obj, Object obj1);
}
