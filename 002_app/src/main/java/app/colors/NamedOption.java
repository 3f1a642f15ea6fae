package app.colors;

class NamedOption {
    private String name;
    private boolean selected;
    private Object value;
    private String description;

    public NamedOption(MainApplet host, String optionName, String summary) {
        name = optionName;
        selected = false;
        value = null;
        description = summary;
    }

    public void setValue(Object newValue) {
        value = newValue;
    }

    public void setSelected(boolean value) {
        selected = value;
    }

    public String getDescription() {
        return description;
    }

    public Object getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getName2() {
        return name;
    }
}
