package app.ui.controls;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

public class ToolBar extends Panel implements Labeled {

	public static boolean skipScan = false;
	ToolBarHost host;

	String name;
	boolean selectable;
	String tipText = null;

	int pending;
	Rectangle tipBounds;

	public ToolBar(ToolBarHost toolBarHost, String toolBarName, boolean isSelectable) {
		this.host = toolBarHost;
		this.name = toolBarName;
		this.selectable = isSelectable;
		setLayout(new RowLayout());
		setBackground(host.getBackgroundColor());
	}

	public ImageButton addButton(String buttonName, int width, int height, String buttonText,
			String imageName, boolean enabled, String buttonTip, String callbackName) {
		return addButton(buttonName, width, height, buttonText, imageName, enabled, buttonTip, callbackName, false);
	}

	public ImageButton addButton(String buttonName, int width, int height, String buttonText,
			String imageName, boolean enabled, String buttonTip, String callbackName, boolean toggleable) {

		Image buttonImage = null;
		if (imageName != null)
			buttonImage = host.getImage(host.getCodeBase(), imageName);

		ImageButton button = new ImageButton(buttonName, new Dimension(width, height), buttonText,
				buttonImage, enabled, buttonTip, callbackName, toggleable);

		add(button);
		button.setBackground(host.getBackgroundColor());
		validate();

		return button;
	}

	public ImageButton addButton(String buttonName, String buttonText, String imageName, boolean enabled,
			String buttonTip, String callbackName) {
		return addButton(buttonName, buttonText, imageName, enabled, buttonTip, callbackName, false);
	}

	public ImageButton addButton(String buttonName, String buttonText, String imageName, boolean enabled,
			String buttonTip, String callbackName, boolean toggleable) {

		Image buttonImage = null;
		if (imageName != null)
			buttonImage = host.getImage(host.getCodeBase(), imageName);

		ImageButton button = new ImageButton(buttonName, null, buttonText, buttonImage, enabled, buttonTip,
				callbackName, toggleable);

		add(button);
		button.setBackground(host.getBackgroundColor());
		validate();

		return button;
	}

	public Choice addComboBox(String selectorName, String callbackName) {
		Choice selector = new StatusChoice(selectorName, callbackName);

		add(selector);
		selector.setBackground(host.getBackgroundColor());
		validate();

		return selector;
	}

	public LabeledField addTreePanel(String fieldName, String fieldText, String fieldTip) {
		LabeledField field = new LabeledField(fieldName, fieldText, fieldTip);

		add(field);
		field.setBackground(host.getBackgroundColor());
		validate();

		return field;
	}

	public LabeledField addTreePanel(String fieldName, String fieldText, String fieldTip, int columns) {
		LabeledField field = new LabeledField(fieldName, fieldText, fieldTip, columns);

		add(field);
		field.setBackground(host.getBackgroundColor());
		validate();

		return field;
	}

	public ImageButton addButton(String buttonName, int width, int height, String buttonText,
			String imageName, boolean defaultTool, boolean checkable, String buttonTip, String callbackName) {
		return addButton(buttonName, width, height, buttonText, imageName, defaultTool, checkable, buttonTip, callbackName, false);
	}

	public ImageButton addButton(String buttonName, int width, int height, String buttonText,
			String imageName, boolean defaultTool, boolean checkable, String buttonTip, String callbackName, boolean toggleable) {

		Image buttonImage = null;
		if (imageName != null)
			buttonImage = host.getImage(host.getCodeBase(), imageName);

		ImageButton button = new ImageButton(buttonName, new Dimension(width, height), buttonText,
				buttonImage, defaultTool, checkable, buttonTip, callbackName, toggleable);

		add(button);
		button.setBackground(host.getBackgroundColor());
		validate();

		return button;
	}

	public ImageButton addButton(String buttonName, String buttonText, String imageName, boolean defaultTool,
			boolean checkable, String buttonTip, String callbackName) {
		return addButton(buttonName, buttonText, imageName, defaultTool, checkable, buttonTip, callbackName, false);
	}

	public ImageButton addButton(String buttonName, String buttonText, String imageName, boolean defaultTool,
			boolean checkable, String buttonTip, String callbackName, boolean toggleable) {

		Image buttonImage = null;
		if (imageName != null)
			buttonImage = host.getImage(host.getCodeBase(), imageName);

		ImageButton button = new ImageButton(buttonName, null, buttonText, buttonImage, defaultTool, checkable,
				buttonTip, callbackName, toggleable);

		add(button);
		button.setBackground(host.getBackgroundColor());
		validate();

		return button;
	}

	public void addSeparator() {
		Component separator = new Separator();

		add(separator);
		separator.setBackground(host.getBackgroundColor());
		validate();
	}

	public Labeled findByName(String targetName) {
		boolean collapsed = skipScan;

		for (int index = 0; index < getComponentCount(); index = index + (collapsed ? 0 : 1)) {
			Labeled element = (Labeled) getComponent(index);
			String elementName = element.getItemName();

			if (!collapsed) {
				if (elementName != null && targetName.equals(elementName)) {
					return element;
				}
			}

			if (collapsed) {
				break;
			}
		}

		return null;
	}

	public String getItemName() {
		return name;
	}

	void hideTip() {
		if (tipText != null) {
			tipText = null;
			Graphics graphics = getGraphics();
			graphics.setClip(tipBounds.x, tipBounds.y, tipBounds.width, tipBounds.height);
			this.paint(graphics);
			tipBounds = null;
		}
	}

	public void paint(Graphics graphics) {
		Dimension size = getSize();

		graphics.setColor(host.getBackgroundColor());
		graphics.fillRect(0, 0, size.width, size.height);

		if (tipText == null && tipBounds != null) {
			graphics.setColor(host.getBackgroundColor());
			graphics.fillRect(tipBounds.x, tipBounds.y, tipBounds.width, tipBounds.height);
		}

		super.paint(graphics);
	}

	void paintTip(Graphics graphics) {
		if (tipText != null && tipBounds != null) {
			graphics.setColor(new Color(255, 255, 225));
			graphics.fillRect(tipBounds.x + 1, tipBounds.y + 1, tipBounds.width - 2, tipBounds.height - 2);

			graphics.setColor(Color.black);
			graphics.drawRect(tipBounds.x, tipBounds.y, tipBounds.width - 1, tipBounds.height - 1);
			graphics.drawString(tipText, tipBounds.x + 1, tipBounds.y + tipBounds.height - 3);
		}
	}

	void showTip(ImageButton button, String text) {
		Graphics graphics = getGraphics();
		FontMetrics metrics = graphics.getFontMetrics();

		if (tipBounds != null) {
			tipText = null;
			graphics.setClip(tipBounds.x, tipBounds.y, tipBounds.width, tipBounds.height);
			this.paint(graphics);
		}

		tipText = text;
		Rectangle bounds = button.getBounds();
		int tipHeight = metrics.getHeight() + 2;
		int tipTop = getSize().height - tipHeight;
		Dimension size = getSize();
		int textLeft = bounds.x + bounds.width;
		int textWidth = metrics.stringWidth(text) + 2;

		if (textLeft + textWidth > size.width) {
			textLeft = bounds.x - textWidth;
		}

		tipBounds = new Rectangle(textLeft, tipTop, textWidth, tipHeight);
		host.placeTip(this, tipBounds);
	}
}
