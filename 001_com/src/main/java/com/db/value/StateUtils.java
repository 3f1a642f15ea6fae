/*
 * Static pass-through helpers that forward each call to the EntityState or Engine they are given
 * and add no checks of their own. A null argument therefore fails with a NullPointerException at
 * the forwarded call.
 */
package com.db.value;

public class StateUtils {

    /**
     * Prefers the engine's stateOverride field when it is set and falls back to getEntityState()
     * only when that field is null.
     */
    public static final EntityState getStateOf(Engine me) {
        return me.stateOverride != null ? me.stateOverride : me.getEntityState();
    }

    public static final int getCount(EntityState s) {
        return s.getCount();
    }

    public static final void setReadOnly(EntityState s, boolean readOnly) {
        s.setReadOnly(readOnly);
    }

    /**
     * Reads completeness from the state's status object rather than from the state itself.
     */
    public static final boolean isComplete(EntityState s) {
        return s.getStatus().isComplete();
    }

    public static final void setMuted(EntityState s, boolean muted) {
        s.setMuted(muted);
    }

    public static final boolean isLocked(EntityState s) {
        return s.isLocked();
    }
    
    /**
     * Forwards both flags unchanged and in the same order to the state's own computeIndices.
     */
    public static final int[] computeIndices(EntityState s, Column2[] deps, 
            boolean includeSubscripts, boolean includeIndicators)
    {
        return s.computeIndices(deps, includeSubscripts, includeIndicators);
    }

    public static final int[] computeIndicesFull(EntityState s, Column2[] deps,
            boolean includeSubscripts, boolean computeIndicators, boolean fullRange) {
        return s.computeIndices(deps, includeSubscripts, computeIndicators);
    }

    public static final void setHidden(Engine engine, boolean hidden) {
        engine.setHidden(hidden);
    }

    public static final void flushState(EntityState s) {
        s.flush();
    }

    public static final void setPaused(EntityState s, boolean paused) {
        s.setPaused(paused);
    }

    public static final void commitState(EntityState s) {
        s.commit();
    }
}
