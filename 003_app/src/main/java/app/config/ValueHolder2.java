package app.config;

public interface ValueHolder2 {

    void setValue(Object value);

    Object getValue();

    Object getDefault();
}
