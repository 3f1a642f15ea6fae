package app.colors;

import java.util.Date;

final class RenderSettings {
    private boolean borderless = true;
    private boolean shadowed = true;
    private boolean framed = false;
    private boolean labelled = true;
    private boolean glowing = true;
    private boolean scaled = true;
    private String creationDate = new Date(System.currentTimeMillis()).toString();
    private app.ui.menu.TextStyle plainStyle = null;
    private app.ui.menu.TextStyle boldStyle = null;

    protected RenderSettings() {
    }

    protected void setBoldStyle(app.ui.menu.TextStyle style) {
        boldStyle = style;
    }

    protected void setPlainStyle(app.ui.menu.TextStyle s) {
        plainStyle = s;
    }

    protected void setGlowing(boolean on) {
        glowing = on;
    }

    protected void setLabelled(boolean l) {
        labelled = l;
    }

    protected void setFramed(boolean on) {
        framed = on;
    }

    protected void setShadowed(boolean on) {
        shadowed = on;
    }

    protected void setScaled(boolean on) {
        scaled = on;
    }

    protected void setBorderless(boolean on) {
        borderless = on;
    }

    protected boolean getScaled() {
        return scaled;
    }

    protected app.ui.menu.TextStyle getBoldStyle() {
        return boldStyle;
    }

    protected app.ui.menu.TextStyle getPlainStyle() {
        return plainStyle;
    }

    protected String getCreationDate() {
        return creationDate;
    }

    protected boolean isGlowing() {
        return glowing;
    }

    protected boolean isLabelled() {
        return labelled;
    }

    protected boolean isFramed() {
        return framed;
    }

    protected boolean isBorderless() {
        return borderless;
    }

    protected boolean isShadowed() {
        return shadowed;
    }
}
