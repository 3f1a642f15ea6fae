package app.colors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemStateListener implements ItemListener {
    private final MainApplet host;

    ItemStateListener(MainApplet host) {
        this.host = host;
    }

    public void itemStateChanged(ItemEvent ie) {
        MainApplet.onItemStateChanged(host, ie);
    }
}
