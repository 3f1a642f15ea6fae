/*
 * Holds seven boolean options and an int mode as plain setter and getter pairs, with no checks or
 * side effects between them. Every flag starts false and the mode starts at 0 until a setter is
 * called. The constructor passes null to ConnectionWrapper, and nothing in this class sets another
 * value there.
 */
package com.base.core.handler;

import com.a.a.c.sql.ConnectionWrapper;

/**
 * The chat session options read from the configuration: the flags of the
 * session, its mode and the database object (its connection spec) it is bound to.
 */
public class BaseHandler extends ConnectionWrapper {
    private boolean shared;
    private boolean autoJoin;
    private boolean away;
    /**
     * "private" is a reserved word in Java, so the field behind setPrivate and isPrivate is named
     * privateMode.
     */
    private boolean privateMode;
    private boolean silent;
    private boolean locked;
    private boolean strict;
    private int mode;

    public BaseHandler() {
        super(null);
    }

    public void setShared(boolean flag) {
        shared = flag;
    }

    public void setAutoJoin(boolean flag) {
        autoJoin = flag;
    }

    public void setAway(boolean flag) {
        away = flag;
    }

    public void setPrivate(boolean flag) {
        privateMode = flag;
    }

    public void setSilent(boolean flag) {
        silent = flag;
    }

    public void setLocked(boolean flag) {
        locked = flag;
    }

    public void setStrict(boolean flag) {
        strict = flag;
    }

    public void setMode(int value) {
        mode = value;
    }

    public boolean isShared() {
        return shared;
    }

    public boolean isAutoJoin() {
        return autoJoin;
    }

    public boolean isAway() {
        return away;
    }

    public boolean isPrivate() {
        return privateMode;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isStrict() {
        return strict;
    }

    public int getMode() {
        return mode;
    }
}
