package app.config;

public abstract class AbstractSetting {

    private boolean enabled = true;

    private boolean locked = false;

    private boolean modified = false;
    private Object data;

    private String originalValue = "";

    private String currentValue = "";

    private static final String defaultText = decodeString("");


    public void setData(Object _data) {
        data = _data;
    }

    public void setEnabled(boolean _enabled) {
        enabled = _enabled;
    }

    public void setModified(boolean _modified) {
        modified = _modified;
        if (!modified) {
            currentValue = originalValue;
        }
    }

    public void setLocked(boolean _locked) {
        locked = _locked;
    }

    public void setCurrentValue(String _value) {
        currentValue = _value;
    }

    public void setOriginalValue(String value) {

        if (!value.equals("")) {
            originalValue = value;

            if (currentValue.equals("")) {
                currentValue = value;
            }
        }
    }

    public Object getData() {
        return data;
    }

    public String getOriginalText() {

        return String.valueOf(String.valueOf(originalValue)).concat(decodeString(""));
    }

    public boolean hasChanges() {
        return !currentValue.equals(originalValue);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isModified() {
        return modified;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public boolean isLocked() {
        return locked;
    }

    protected AbstractSetting() {
        data = null;
    }

    protected void copyTo(AbstractSetting other)
        throws CloneNotSupportedException {
        other.enabled = enabled;
        other.locked = locked;
        other.modified = modified;
        other.originalValue = originalValue;
        other.currentValue = currentValue;
        other.data = null;
    }

    private static String decodeString(String data) {

        char[] chars = data.toCharArray();
        int i = 0;

        // each character is XORed with a five-value key chosen by its position
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 20;
                    break;
                case 3:
                    key = 107;
                    break;
                default:
                    key = 9;
                    break;
            }
            chars[i] ^= key;
            i++;
        }
        return new String(chars);
    }
}
