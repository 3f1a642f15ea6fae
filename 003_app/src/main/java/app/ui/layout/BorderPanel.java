package app.ui.layout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;

public class BorderPanel extends Panel {
    private boolean raised;
    private int[] borderWidths;
    private Insets insets;
    private int[] defaultBorderWidths = new int[0];
    public static boolean skipFlag;

    public BorderPanel() {
        super(new BorderLayout());
        this.raised = true;
        this.setBorderWidths(this.defaultBorderWidths);
    }

    public BorderPanel(int[] widths) {
        super(new BorderLayout());
        this.raised = true;
        this.setBorderWidths(widths);
    }

    public BorderPanel(LayoutManager layoutManager) {
        super(layoutManager);
        this.raised = true;
        this.setBorderWidths(this.defaultBorderWidths);
    }

    public BorderPanel(LayoutManager layoutManager, int[] widths) {
        super(layoutManager);
        this.raised = true;
        this.setBorderWidths(widths);
    }

    public boolean isRaised() {
        return this.raised;
    }

    public int[] getBorderWidths() {
        return this.borderWidths;
    }

    public Insets getInsets() {
        return this.insets;
    }

    public void paint(Graphics graphics) {
        boolean skip = skipFlag;
        int index = 0;
        int offset = 0;
        boolean raisedBorder = this.raised;
        Dimension dimension = this.getSize();
        int width = dimension.width - 1;
        int height = dimension.height - 1;
        int last = this.borderWidths.length - 1;
        graphics.setColor(this.getBackground());
        // widths come in pairs: an empty gap, then the number of 3D lines to draw
        while (index < last) {
            int gap = this.borderWidths[index++];
            offset += gap;
            width -= gap + gap;
            height -= gap + gap;
            int thickness = this.borderWidths[index++];
            if (skip) return;
            for (int line = 0; line < thickness; ++line) {
                graphics.draw3DRect(offset, offset, width, height, raisedBorder);
                offset++;
                width -= 2;
                height -= 2;
            }
            raisedBorder = !raisedBorder;
        }
        super.paint(graphics);
    }

    public void setRaised(boolean raised) {
        if (raised == this.raised) {
            return;
        }
        this.raised = raised;
        if (this.isShowing()) {
            this.repaint();
        }
    }

    public void setBorderWidths(int[] widths) {
        boolean skip = skipFlag;
        int total = 0;
        int length = widths.length;
        this.borderWidths = new int[length];
        int index = 0;
        do {
            if (index >= length) {
                this.insets = new Insets(total, total, total, total);
                break;
            }
            int width = Math.abs(widths[index]);
            this.borderWidths[index] = width;
            total += width;
            ++index;
        } while (!skip);
        if (skip || this.isShowing()) {
            this.repaint();
        }
    }
}
