/*
 * Abstract base for handlers that keep a BaseNode owner and respond to EntityState changes. Only
 * applyChange must be implemented; the other hooks default to doing nothing or to fixed answers:
 * complete, inactive and unable to handle any state.
 */
package com.db.value;

import java.io.Serializable;

public abstract class StateHandler implements Taggable, Serializable {

    private static final long serialVersionUID = 1L;

    /** The owner. */
    private BaseNode owner;

    /**
     * Gets the owner.
     * 
     * @return the owner
     */
    public BaseNode getOwner() {
        return owner;
    }
    
    /**
     * Sets the owner.
     */
    public void setOwner(BaseNode node) {
        this.owner = node;
    }

    public abstract void applyChange(EntityState state, boolean force);
    
    /** All rows of the provider are loaded. */
    public boolean isComplete() {
        return true;
    }

    public boolean isActive() {
        return false;
    }
    
    public void onStateChange(EntityState state, boolean force) {}
    
    public void onAttach(EntityState state) {}
    
    /**
     * Returns false by default, so a subclass must override this to claim any state.
     */
    public boolean canHandle(EntityState state) {
        return false;
    }

    /**
     * Empty by default, like the attach and detach hooks, so subclasses override only the events
     * they need.
     */
    public void onEvent(EntityState state, Batch event) {}
    
    public void onDetach(EntityState state) {}

}
