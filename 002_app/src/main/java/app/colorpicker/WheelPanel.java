/*
 * Paints a hue-saturation chart at brightness 0.5 and lets the user pick a color from it, marking
 * the choice with a white circle. Horizontal position stands for hue and vertical position for
 * saturation, with full saturation at the top. The chart is rendered into an offscreen image on
 * the first paint and reused. mouseUp turns a click back into a color, posts it to the parent and
 * moves the marker, while setSelectedColor and setSelectedRgb move the marker from outside.
 * Nothing beyond the base panel is painted while HexPanel.launchCount is nonzero.
 */
package app.colorpicker;

import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

public class WheelPanel extends Panel
{

    /**
     * Cached chart image, built on the first paint and kept for the panel's life, so repaints only
     * copy it and draw the marker.
     */
    Image wheelImage;
    Image spareImage;
    Graphics bufferGraphics;
    int size;
    int markerSize;
    int cellSize;
    int markerX;
    int markerY;
    /**
     * Converts a pixel coordinate to the 0 to 1 range: with size 150, pixel 75 maps to 0.5.
     */
    float scale;
    private Color selectedColor;
    final float brightness = 0.5F;

    public WheelPanel()
    {
        size = 150;
        markerSize = 10;
        cellSize = 2;
        markerX = 0;
        markerY = 0;
        scale = (float)(1.0 / size);
        selectedColor = Color.red;
        setSize(size, size);
    }

    public void paint(Graphics g)
    {
        int i = HexPanel.launchCount;
        super.paint(g);
        if(i == 0)
        {
            if(wheelImage == null)
            {
                // Built only once, so the per-cell color loop below runs on the first paint and
                // not on later ones.
                wheelImage = createImage(size, size);
                bufferGraphics = wheelImage.getGraphics();
                for(int x = 0; x < size; x++)
                {
                    if(i != 0)
                        break;
                    for(int y = 0; y < size / cellSize && (i == 0 || i == 0); y++)
                    {
                        // Each cell is a 2 by 2 block. For the cell x = 10, y = 20, drawn at pixel
                        // (20, 40), hue is 10*2/150 ≈ 0.133 and saturation is 1 - 20*2/150 ≈
                        // 0.733.
                        bufferGraphics.setColor(Color.getHSBColor((float)x * scale * (float)cellSize, 1.0F - (float)y * scale * (float)cellSize, 0.5F));
                        bufferGraphics.fillRect(x * cellSize, y * cellSize, cellSize, cellSize);
                    }

                    if(i != 0)
                        break;
                }

            }
            g.drawImage(wheelImage, 0, 0, this);
            g.setColor(Color.white);
            // Subtracting half the marker size centers the circle on the point: a marker at (75,
            // 30) becomes a 10 by 10 oval whose box starts at (70, 25).
            g.drawOval(markerX - markerSize / 2, markerY - markerSize / 2, markerSize, markerSize);
        }
    }

    public boolean mouseUp(Event evt, int x, int y)
    {
        // Inverts the chart mapping for a click: (75, 30) gives hue 0.5, saturation 1 - 30/150 =
        // 0.8 and brightness 0.5.
        selectedColor = Color.getHSBColor((float)x * scale, 1.0F - (float)y * scale, 0.5F);
        Event e = new Event(this, 0, selectedColor);
        // The color is posted before the marker moves; the repaint that follows shows the circle
        // at the click point.
        getParent().postEvent(e);
        markerX = x;
        markerY = y;
        repaint();
        return true;
    }

    public void setSelectedColor(Color newColor)
    {
        selectedColor = newColor;
        // Only hue and saturation set the marker position and brightness is ignored. Color.red
        // gives hue 0 and saturation 1, placing the marker at (0, 0).
        float colors[] = Color.RGBtoHSB(newColor.getRed(), newColor.getGreen(), newColor.getBlue(), null);
        markerX = (int)(colors[0] * (float)size);
        markerY = size - (int)(colors[1] * (float)size);
        repaint();
    }

    public void setSelectedRgb(int newRed, int newGreen)
    {
        // 0.003921569 is 1/255, so channel values 0 to 255 scale to 0 to 1; newRed 51 gives hue
        // 0.2 and markerX 150/255*51 = 30.
        selectedColor = Color.getHSBColor(0.003921569F * (float)newRed, 1.0F - 0.003921569F * (float)newGreen, 0.5F);
        markerX = (int)((float)size / 255F * (float)newRed);
        markerY = size - (int)((float)size / 255F * (float)newGreen);
        repaint();
        validate();
    }

    public Color getSelectedColor()
    {
        return selectedColor;
    }

    public static void main(String args[])
    {
        Frame f = new Frame();
        f.setLayout(null);
        Panel p = new WheelPanel();
        p.setBounds(0, 0, 150, 150);
        f.add(p);
        f.setSize(150, 150);
        f.show();
    }   
    
}
