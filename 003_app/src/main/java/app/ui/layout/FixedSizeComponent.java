package app.ui.layout;

import java.awt.Component;
import java.awt.Dimension;
import java.io.Serializable;

public class FixedSizeComponent extends Component implements Serializable {
    private Dimension size;
    private boolean fixed;

    public FixedSizeComponent(int width, int height) {
        this(width, height, false);
    }

    public FixedSizeComponent(int width, int height, boolean fixed) {
        this.size = new Dimension(width, height);
        this.fixed = fixed;
    }

    public Dimension getPreferredSize() {
        return this.size;
    }

    public Dimension getSize() {
        return this.size;
    }

    public boolean isFixed() {
        return this.fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }
}
