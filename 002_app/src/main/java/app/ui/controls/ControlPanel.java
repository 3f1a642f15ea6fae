package app.ui.controls;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;

public class ControlPanel extends Panel implements Named {
   AppletHost host;
   String name;
   boolean visible;
   String message = null;
   int state;
   Rectangle messageBounds;
   public static int layoutMode = 0;

   public ControlPanel(AppletHost host, String name, boolean visible) {
      this.host = host;
      this.name = name;
      this.visible = visible;
      this.setLayout(new ButtonLayout());
      this.setBackground(host.getBackgroundColor());
   }

   public ImageButton addButton(String label, int width, int height, String command, String imagePath, boolean toggle, String tooltip, String status) {
      return this.addButton(label, width, height, command, imagePath, toggle, tooltip, status, false);
   }

   public ImageButton addButton(String label, int width, int height, String command, String imagePath, boolean toggle, String tooltip, String status, boolean option) {
      Image image = null;
      if (imagePath != null) {
         image = this.host.getImage(this.host.getCodeBase(), imagePath);
      }

      ImageButton button = new ImageButton(label, new Dimension(width, height), command, image, toggle, tooltip, status, option);
      this.add(button);
      button.setBackground(this.host.getBackgroundColor());
      this.validate();
      return button;
   }

   public ImageButton addButton(String label, String command, String imagePath, boolean toggle, String tooltip, String status) {
      return this.addButton(label, command, imagePath, toggle, tooltip, status, false);
   }

   public ImageButton addButton(String label, String command, String imagePath, boolean toggle, String tooltip, String status, boolean option) {
      Image image = null;
      if (imagePath != null) {
         image = this.host.getImage(this.host.getCodeBase(), imagePath);
      }

      ImageButton button = new ImageButton(label, null, command, image, toggle, tooltip, status, option);
      this.add(button);
      button.setBackground(this.host.getBackgroundColor());
      this.validate();
      return button;
   }

   public Choice addChoice(String name, String command) {
      StatusChoice choice = new StatusChoice(name, command);
      this.add(choice);
      choice.setBackground(this.host.getBackgroundColor());
      this.validate();
      return choice;
   }

   public LabeledField addLabel(String name, String text, String command) {
      LabeledField field = new LabeledField(name, text, command);
      this.add(field);
      field.setBackground(this.host.getBackgroundColor());
      this.validate();
      return field;
   }

   public LabeledField addLabel(String name, String text, String command, int size) {
      LabeledField field = new LabeledField(name, text, command, size);
      this.add(field);
      field.setBackground(this.host.getBackgroundColor());
      this.validate();
      return field;
   }

   public ImageButton addButton(String label, int width, int height, String command, String imagePath, boolean toggle, boolean pressed, String tooltip, String status) {
      return this.addButton(label, width, height, command, imagePath, toggle, pressed, tooltip, status, false);
   }

   public ImageButton addButton(String label, int width, int height, String command, String imagePath, boolean toggle, boolean pressed, String tooltip, String status, boolean option) {
      Image image = null;
      if (imagePath != null) {
         image = this.host.getImage(this.host.getCodeBase(), imagePath);
      }

      ImageButton button = new ImageButton(label, new Dimension(width, height), command, image, toggle, pressed, tooltip, status, option);
      this.add(button);
      button.setBackground(this.host.getBackgroundColor());
      this.validate();
      return button;
   }

   public ImageButton addButton(String label, String command, String imagePath, boolean toggle, boolean pressed, String tooltip, String status) {
      return this.addButton(label, command, imagePath, toggle, pressed, tooltip, status, false);
   }

   public ImageButton addButton(String label, String command, String imagePath, boolean toggle, boolean pressed, String tooltip, String status, boolean option) {
      Image image = null;
      if (imagePath != null) {
         image = this.host.getImage(this.host.getCodeBase(), imagePath);
      }

      ImageButton button = new ImageButton(label, null, command, image, toggle, pressed, tooltip, status, option);
      this.add(button);
      button.setBackground(this.host.getBackgroundColor());
      this.validate();
      return button;
   }

   public void addSpacer() {
      Separator separator;
      this.add(separator = new Separator());
      separator.setBackground(this.host.getBackgroundColor());
      this.validate();
   }

   public Named findComponent(String lookupName) {
      int flag = layoutMode;
      int index = 0;

      while (index < this.getComponentCount()) {
         Named component = (Named)this.getComponent(index);
         String componentName = component.getName();
         if (flag == 0) {
            if (componentName != null && lookupName.equals(componentName)) {
               return component;
            }

            index++;
         }

         if (flag != 0) {
            break;
         }
      }

      return null;
   }

   public String getName() {
      return this.name;
   }

   void hideMessage() {
      if (this.message != null) {
         this.message = null;
         Graphics graphics = this.getGraphics();
         graphics.setClip(this.messageBounds.x, this.messageBounds.y, this.messageBounds.width, this.messageBounds.height);
         this.paint(graphics);
         this.messageBounds = null;
      }
   }

   public void paint(Graphics graphics) {
      Dimension size = this.getSize();
      graphics.setColor(this.host.getBackgroundColor());
      graphics.fillRect(0, 0, size.width, size.height);
      if (this.message == null && this.messageBounds != null) {
         graphics.setColor(this.host.getBackgroundColor());
         graphics.fillRect(this.messageBounds.x, this.messageBounds.y, this.messageBounds.width, this.messageBounds.height);
      }

      super.paint(graphics);
   }

   void drawMessage(Graphics graphics) {
      if (this.message != null && this.messageBounds != null) {
         graphics.setColor(new Color(255, 255, 225));
         graphics.fillRect(this.messageBounds.x + 1, this.messageBounds.y + 1, this.messageBounds.width - 2, this.messageBounds.height - 2);
         graphics.setColor(Color.black);
         graphics.drawRect(this.messageBounds.x, this.messageBounds.y, this.messageBounds.width - 1, this.messageBounds.height - 1);
         graphics.drawString(this.message, this.messageBounds.x + 1, this.messageBounds.y + this.messageBounds.height - 3);
      }
   }

   void showMessage(ImageButton button, String text) {
      Graphics graphics = this.getGraphics();
      FontMetrics metrics = graphics.getFontMetrics();
      if (this.messageBounds != null) {
         this.message = null;
         graphics.setClip(this.messageBounds.x, this.messageBounds.y, this.messageBounds.width, this.messageBounds.height);
         this.paint(graphics);
      }

      this.message = text;
      Rectangle bounds = button.getBounds();
      int height = metrics.getHeight() + 2;
      int y = this.getSize().height - height;
      Dimension size = this.getSize();
      int x = bounds.x + bounds.width;
      int width = metrics.stringWidth(text) + 2;
      // place the message left of the button when it would not fit on the right
      if (x + width > size.width) {
         x = bounds.x - width;
      }

      this.messageBounds = new Rectangle(x, y, width, height);
      this.host.updateMessageArea(this, this.messageBounds);
   }
}
