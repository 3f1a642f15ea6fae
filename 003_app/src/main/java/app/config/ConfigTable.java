package app.config;

import java.util.Enumeration;
import java.util.Hashtable;

public class ConfigTable extends AbstractSetting implements Described {

    private int priority = 0;

    private boolean readOnly = false;

    private boolean hidden = false;

    private boolean frozen = false;

    private boolean active = true;

    private boolean required = false;

    private boolean visible = false;

    private boolean expanded = false;

    private boolean selected = false;

    private boolean checked = false;

    private Hashtable entries = new Hashtable();


    public void setChecked(boolean _checked) {
        checked = _checked;
    }

    public void setSelected(boolean _selected) {
        selected = _selected;
    }

    public void setRequired(boolean _required) {
        required = _required;
    }

    public void clearEntries() {
        entries.clear();
    }

    public ItemInfo removeEntry(String _name) {
        return (ItemInfo) entries.remove(_name);
    }

    public void addEntry(ItemInfo info) {
        entries.put(info.getName(), info);
    }

    public void setActive(boolean _active) {
        active = _active;
    }

    public void setExpanded(boolean _expanded) {
        expanded = _expanded;
    }

    public void setFrozen(boolean _frozen) {
        frozen = _frozen;
    }

    public void setVisible(boolean _visible) {
        visible = _visible;
    }

    public void setHidden(boolean _hidden) {
        hidden = _hidden;
    }

    public void setReadOnly(boolean _readOnly) {
        readOnly = _readOnly;
    }

    public void setPriority(int _priority) {
        priority = _priority;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getTitle() {
        return getOriginalValue();
    }

    public String getName() {
        return getCurrentValue();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("\n");
        buffer.append(getOriginalValue());
        buffer.append(decodeString2(""));
        buffer.append("\n");
        buffer.append(decodeString2(""));
        buffer.append("\n");
        buffer.append(decodeString2(""));
        buffer.append(getOriginalValue());
        buffer.append("\n");
        buffer.append(decodeString2(""));
        buffer.append(priority);
        buffer.append("\n");
        buffer.append(decodeString2(""));
        buffer.append(readOnly);
        buffer.append("\n");
        buffer.append(decodeString2(""));
        buffer.append(hidden);
        buffer.append("\n");
        buffer.append(decodeString2(""));
        buffer.append(required);
        buffer.append("\n");
        buffer.append(decodeString2(""));
        buffer.append(selected);
        buffer.append("\n");
        buffer.append(decodeString2(""));
        buffer.append(checked);
        buffer.append("\n");
        buffer.append(decodeString2(""));
        return buffer.toString();
    }

    public ItemInfo getEntry(String _name) {
        return (ItemInfo) entries.get(_name);
    }

    public boolean isRequired() {
        return required;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isHidden() {
        return hidden;
    }

    public Enumeration getEntries() {
        return entries.elements();
    }

    public boolean isActive() {
        return active;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isFrozen() {
        return frozen;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public int getPriority() {
        return priority;
    }

    private static String decodeString2(String data) {

        char[] chars = data.toCharArray();
        int i = 0;

        // each character is XORed with a five-value key chosen by its position
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 125;
                    break;
                case 1:
                    key = 16;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 60;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[i] ^= key;
            i++;
        }
        return new String(chars);
    }

}
