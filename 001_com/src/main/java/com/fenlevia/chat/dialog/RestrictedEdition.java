package com.fenlevia.chat.dialog;

public abstract class RestrictedEdition
extends BaseEdition {
    @Override
    public boolean isSubscription() {
        return false;
    }

    @Override
    public int getLevel() {
        return Math.max(this.minLevel, super.getLevel());
    }

    protected RestrictedEdition(String fullName, String shortName, String desc, String url, int level, String ver) {
        super(fullName, shortName, desc, url, level, ver);
    }
}
