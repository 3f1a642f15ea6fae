package com.fenlevia.chat.dialog;

interface EditionInfo {
    public String getShortName();

    public String getFullName();

    public String getDescription();

    public String getUrl();

    public boolean isReadOnly(int registration);

    public boolean isVisible(int registration);

    public boolean isActive(int registration);

    public boolean isSubscription();

    public int getLevel();
}
