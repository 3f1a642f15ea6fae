package com.toolkit.runtime.resource;

/**
 * A resource that a ResourceLoader makes ready before handing it out.
 */
public interface Resource {
    String describe();

    boolean isReady();

    /** Makes the resource ready; true if it is. */
    boolean process() throws Exception;

    void dispose();
}
