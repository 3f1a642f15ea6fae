package com.fenlevia.chat.dialog;

public abstract class BaseEdition
implements EditionInfo {
    private String fullName;
    private String shortName;
    private String description;
    private String url;
    private String version;
    private int level;
    protected int minLevel;
    public static boolean devMode = false;

    protected BaseEdition(String fullName, String shortName, String desc, String url, int level, String ver) {
        this.fullName = fullName;
        this.shortName = shortName;
        this.description = desc;
        this.level = level;
        this.url = url;
        this.version = String.valueOf(new StringBuffer(String.valueOf(String.valueOf(ver.charAt(0)))).append(".").append(ver.charAt(1)));
        this.minLevel = 3;
    }

    public String getUrl() {
        return this.url;
    }

    public int getLevel() {
        return this.level;
    }

    @Override
    public boolean isActive(int reg) {
        return AppContext.getAccessLevel(reg) == AppContext.ACCESS_FULL;
    }

    @Override
    public boolean isVisible(int reg) {
        return AppContext.getAccessLevel(reg) == AppContext.ACCESS_FULL;
    }

    @Override
    public boolean isReadOnly(int reg) {
        return AppContext.getAccessLevel(reg) == AppContext.ACCESS_READ_ONLY;
    }

    public String getVersion() {
        return this.version;
    }

    public String getDescription() {
        return this.description;
    }

    public String getFullName() {
        return this.fullName;
    }

    public String getShortName() {
        return this.shortName;
    }

    @Override
    public abstract boolean isSubscription();
}
