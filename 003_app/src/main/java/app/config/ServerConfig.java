package app.config;

public class ServerConfig extends AbstractSetting {

    private String className = getClass().getName();

    private String label = "";

    private String hint = "";

    private String tooltip = "";

    private String description = "";

    private boolean editable = true;

    private boolean visible = true;

    private boolean selectable = false;

    private boolean focusable = false;

    private boolean movable = false;

    private boolean sizeable = false;

    private boolean checkable = true;

    private String title = decodeString3("");


    public void setTitle(String _title) {
        if (!_title.equals(""))
            title = _title;
    }

    public void setCheckable(boolean _checkable) {
        checkable = _checkable;
    }

    public void setSizeable(boolean _sizeable) {
        sizeable = _sizeable;
    }

    public void setMovable(boolean _movable) {
        movable = _movable;
    }

    public void setFocusable(boolean _focusable) {
        focusable = _focusable;
    }

    public void setSelectable(boolean _selectable) {
        selectable = _selectable;
    }

    public void setVisible(boolean _visible) {
        visible = _visible;
    }

    public void setEditable(boolean _editable) {
        editable = _editable;
    }

    public void setDescription(String _description) {
        description = _description;
    }

    public void setTooltip(String text) {
        tooltip = text;
    }

    public void setHint(String _hint) {
        hint = _hint;
    }

    public void setLabel(String _label) {
        label = _label;
    }

    public String getClassName() {
        return className;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public boolean isSizeable() {
        return sizeable;
    }

    public boolean isMovable() {
        return movable;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEditable() {
        return editable;
    }

    public String getDescription() {
        return description;
    }

    public String getTooltip() {
        return tooltip;
    }

    public String getHint() {
        return hint;
    }

    public String getLabel() {
        return label;
    }

    private static String decodeString3(String data) {

        char[] chars = data.toCharArray();
        int i = 0;

        // each character is XORed with a five-value key chosen by its position
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 25;
                    break;
                case 1:
                    key = 56;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 19;
                    break;
            }
            chars[i] ^= key;
            i++;
        }
        return new String(chars);
    }
}
