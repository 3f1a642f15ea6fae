package app.colors;

class PanelState {
    private String label = "";
    private int size = 0;
    private boolean enabled = false;
    private boolean visible = false;

    public PanelState(MainApplet host) {
    }

    public void setVisible(boolean value) {
        visible = value;
    }

    private void setEnabled(boolean value) {
        enabled = value;
    }

    private void setLabel(String value) {
        label = value;
    }

    private void setSize(int value) {
        size = value;
    }

    public boolean getVisible() {
        return visible;
    }

    private boolean isEnabled() {
        return enabled;
    }

    private String getLabel() {
        return label;
    }

    public int getSize() {
        return size;
    }

    static String labelOf(PanelState peer) {
        return peer.getLabel();
    }

    static boolean enabledOf(PanelState peer) {
        return peer.isEnabled();
    }

    static void setSizeOf(PanelState peer, int value) {
        peer.setSize(value);
    }

    static void setLabelOf(PanelState peer, String value) {
        peer.setLabel(value);
    }

    static void setEnabledOf(PanelState peer, boolean value) {
        peer.setEnabled(value);
    }
}
