package app.ui.controls;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

class RowLayout implements LayoutManager {

	public RowLayout() {
	}

	public void addLayoutComponent(String name, Component element) {
	}

	public void layoutContainer(Container container) {
		boolean collapsed = ToolBar.skipScan;

		Dimension containerSize = container.getSize();
		int total = container.getComponentCount();
		int currentX = 2;

		for (int index = 0; index < total; index = index + (collapsed ? 0 : 1)) {
			Component element = container.getComponent(index);

			if (!collapsed) {
				if (element.isVisible()) {
					Dimension preferredSize = element.getPreferredSize();

					element.setSize(preferredSize.width, preferredSize.height);
					element.setLocation(currentX, (containerSize.height - preferredSize.height) / 2);
					currentX = currentX + preferredSize.width + 2;
				}
			}

			if (collapsed) {
				break;
			}
		}
	}

	public Dimension minimumLayoutSize(Container container) {
		return container.getPreferredSize();
	}

	public Dimension preferredLayoutSize(Container container) {
		return container.getPreferredSize();
	}

	public void removeLayoutComponent(Component element) {
	}
}
