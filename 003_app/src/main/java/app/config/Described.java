package app.config;

public interface Described {
    void setData(Object obj);

    Object getData();

    String getName();

    String getTitle();
}
