package app.config;

/** Marks the parts that take the console's messages; none of its members is called. */
public interface MessageSink {
}
