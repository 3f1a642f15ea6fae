package app.config;

/** Marks the dialogs that take a text chunk; none of its members is called. */
public interface ChunkSink {
}
