/*
 * Base for this package's borders: holds a shadow and a highlight color and paints nothing. Each
 * subclass overrides initInsets with a shared static Insets matching the thickness its paintBorder
 * draws.
 */
package app.text.layout;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

public class BorderBase {
   protected Color shadowColor;
   protected Color highlightColor;
   protected Insets borderInsets;
   private static Insets NO_INSETS = new Insets(0, 0, 0, 0);
   /**
    * Shared counter read by the icon classes and LoweredBevelBorder; while it is nonzero, the icon
    * paint methods draw nothing.
    */
   public static int guardFlag;

   public BorderBase() {
      this(Color.black, Color.lightGray);
   }

   public BorderBase(Color shadow, Color highlight) {
      this.shadowColor = shadow;
      this.highlightColor = highlight;
      // A subclass override of initInsets runs here, before that subclass's own instance fields
      // are assigned, so it may rely only on static state.
      this.initInsets();
   }

   public Color getHighlightColor() {
      return this.highlightColor;
   }

   public Color getShadowColor() {
      return this.shadowColor;
   }

   public Insets getBorderInsets() {
      // Returns the shared Insets object itself, so changing it changes every border that uses the
      // same instance.
      return this.borderInsets;
   }

   public void paintBorder(Graphics g, int x, int y, int width, int height) {
   }

   public void setHighlightColor(Color color) {
      this.highlightColor = color;
   }

   public void setShadowColor(Color color) {
      this.shadowColor = color;
   }

   // Subclasses replace the insets with their own border thickness.
   protected void initInsets() {
      this.borderInsets = NO_INSETS;
   }
}
