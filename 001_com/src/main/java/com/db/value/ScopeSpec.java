package com.db.value;

import java.io.Serializable;

/**
 * Holds exclude, include and tag arrays by reference, so later changes to those arrays show
 * through the getters.
 */
public class ScopeSpec implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;

    private boolean enabled;

    private Engine owner;
    
    private String[] tags;
    
    private String[] excludes;
    
    private String[] includes;

    /**
     * Gets the enabled state.
     * 
     * @return the enabled state
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Gets the name.
     * 
     * @return the name
     */
    public final String getName() {
        return name;
    }

    /**
     * Gets the tags.
     * 
     * @return the tags
     */
    public final String[] getTags() {
        return tags;
    }

    /**
     * Gets the excludes.
     * 
     * @return the excludes
     */
    public final String[] getExcludes() {
        return excludes;
    }

    /**
     * Gets the includes.
     * 
     * @return the includes
     */
    public final String[] getIncludes() {
        return includes;
    }

    /**
     * Gets the owner.
     * 
     * @return the owner
     */
    public final Engine getOwner() {
        return owner;
    }

    public ScopeSpec(Engine owner, String[] excl, String[] incl,
            String[] tags, boolean enabled) {
        // The scope has a null name.
        this(owner, excl, incl, tags, null, enabled);
    }

    public ScopeSpec(Engine owner, String[] excl, String[] incl,
            String[] tags, String name, boolean enabled) {
        this.owner = owner;
        this.excludes = excl;
        this.includes = incl;
        this.tags = tags;
        this.enabled = enabled;
        this.name = name;
    }

}
