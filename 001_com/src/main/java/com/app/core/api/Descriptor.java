package com.app.core.api;

/**
 * What a session tells about one of its columns.
 */
public interface Descriptor {
}
