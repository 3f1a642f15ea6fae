package app.config;

public class SimpleSetting extends AbstractSetting implements Described {

    public String getTitle() {
        return getOriginalValue();
    }

    public String getName() {
        return getOriginalValue();
    }

    public SimpleSetting() {
    }
}
