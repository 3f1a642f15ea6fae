/*
 * Draws a compact horizontal control of two square arrow buttons, decrement on the left and
 * increment on the right, and keeps an integer value between minimum and maximum. Arrow images
 * come from the constructor or are drawn once by buildImages on the first paint. paint picks the
 * normal, pressed or disabled image for each arrow from value and the press flags. mousePressed
 * sets a press flag, mouseExited clears it, and mouseReleased applies a one-step change and sends
 * an AdjustmentEvent to the registered listeners.
 */
package app.ui.segment;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

public class ScrollBar extends Component implements MouseListener, Adjustable
{
 /**
  * Set by mousePressed and cleared by mouseReleased or mouseExited. A single press sets at most
  * one of them, since the two x tests exclude each other.
  */
 boolean pressedLow = false;
 boolean pressedHigh = false;
 int value;
 int minimum;
 int maximum;
 /**
  * height is the component height used to centre the strip vertically, and thickness is the side
  * of each square arrow cell.
  */
 int height;
 int thickness;
 // Row 0 holds the decrement arrows, row 1 the increment arrows; columns are normal, pressed, disabled
 Image[][] images;
 Vector listeners = new Vector( );
 /**
  * imags may be null, in which case buildImages draws them on first paint. The component listens
  * to its own mouse events.
  */
 public ScrollBar( Image[][] imags, int min, int max, int h, int th )
 {
  images = imags;
  minimum = min;
  maximum = max;
  height = h;
  thickness = th;
  value = min;
  this.addMouseListener( this );
 }
 public void paint( Graphics g )
 {
  if( images == null )
  {
   buildImages( );
  }
  Image up;
  // A reached bound shows the disabled image even while that arrow is pressed.
  if( value <= minimum )
  {
   up = images[ 0 ][ 2 ];
  }
  else if( pressedLow )
  {
   up = images[ 0 ][ 1 ];
  }
  else
  {
   up = images[ 0 ][ 0 ];
  }
  Image dn;
  if( value >= maximum )
  {
   dn = images[ 1 ][ 2 ];
  }
  else if( pressedHigh )
  {
   dn = images[ 1 ][ 1 ];
  }
  else
  {
   dn = images[ 1 ][ 0 ];
  }
  g.setColor( Color.black );
  // The strip is a 1-pixel border, one arrow cell, a 1-pixel divider, the second cell and a right
  // border, 2 * thickness + 3 pixels in all. With height 20 and thickness 15, the frame spans y 2
  // to 18 and the images start at y 3.
  g.drawRect( 0, (height - thickness) / 2, 2 * thickness + 3 - 1, thickness + 1 );
  g.drawImage( up, 1, (height - thickness) / 2 + 1, this );
  g.drawLine( thickness + 1, (height - thickness) / 2, thickness + 1, (height - thickness) / 2 + thickness );
  g.drawImage( dn, thickness + 2, (height - thickness) / 2 + 1, this );
 }
 public Dimension getPreferredSize( )
 {
  // Preferred, minimum and maximum sizes are all fixed at the strip width and the given height,
  // for example width 33 when thickness is 15.
  return new Dimension( 2 * thickness + 3, height );
 }
 public Dimension getMinimumSize( )
 {
  return new Dimension( 2 * thickness + 3, height );
 }
 public Dimension getMaximumSize( )
 {
  return new Dimension( 2 * thickness + 3, height );
 }
 public void addAdjustmentListener( AdjustmentListener lis )
 {
  listeners.addElement( lis );
 }
 void buildImages( )
 {
  // Runs from paint, where the component is displayable, so createImage can return an offscreen
  // image of one cell.
  images = new Image[ 2 ][ 3 ];
  for( int i = 0; i < 2; i++ )
  {
   for( int j = 0; j < 3; j++ )
   {
    images[ i ][ j ] = this.createImage( thickness, thickness );
    Graphics g = images[ i ][ j ].getGraphics( );
    // Column 1 gets only a gray top-left edge. Columns 0 and 2 share the raised white and gray
    // bevel and differ only in arrow colour.
    if( j != 0 && j != 2 )
    {
     // Pressed state: flat, sunken border
     g.setColor( Color.gray );
     g.drawLine( 0, 0, thickness - 1, 0 );
     g.drawLine( 0, 0, 0, thickness - 1 );
    }
    else
    {
     g.setColor( Color.white );
     g.drawLine( 0, 0, thickness - 2, 0 );
     g.drawLine( 0, 0, 0, thickness - 2 );
     g.setColor( Color.gray );
     g.drawLine( 0, thickness - 1, thickness - 1, thickness - 1 );
     g.drawLine( thickness - 1, 0, thickness - 1, thickness - 1 );
    }
    if( j == 2 )
    {
     g.setColor( Color.gray );
    }
    else
    {
     g.setColor( Color.black );
    }
    // The pressed arrow is shifted one pixel
    int start = j == 1 ? 1 : 0;
    // Four vertical lines one pixel apart, placed from (thickness - 3) / 2. In row 0 they lengthen
    // with k into a left-pointing triangle, and in row 1 they shorten into a right-pointing one.
    // For thickness 15 the offset is 6, so row 0 runs from a single point at x 6, y 7 to a line at
    // x 9 spanning y 4 to 10.
    for( int k = 0; k < 4; k++ )
    {
     if( i == 0 )
     {
      g.drawLine( start + k + (thickness - 3) / 2, (thickness - 3) / 2 - k + 1, start + k + (thickness - 3) / 2, (thickness - 3) / 2 + k + 1 );
     }
     else
     {
      g.drawLine( start + k + (thickness - 3) / 2, (thickness - 3) / 2 - (3 - k) + 1, start + k + (thickness - 3) / 2, (thickness - 3) / 2 + (3 - k) + 1 );
     }
    }
   }
  }
 }
 public void mouseClicked( MouseEvent e )
 {
 }
 public void mousePressed( MouseEvent e )
 {
  // Presses above or below the arrow cells are ignored. Since the x test includes thickness, the
  // left border and the whole first cell count as decrement, and everything to their right as
  // increment.
  if( e.getY( ) < (height - thickness) / 2 || e.getY( ) > (height - thickness) / 2 + thickness )
  {
   return;
  }
  // An arrow whose bound is already reached does not register a press.
  if( e.getX( ) <= thickness && value > minimum )
  {
   pressedLow = true;
  }
  if( e.getX( ) > thickness && value < maximum )
  {
   pressedHigh = true;
  }
  repaint( );
 }
 public void mouseReleased( MouseEvent e )
 {
  // Releasing anywhere commits a press that is still flagged. Leaving the component first cancels
  // it through mouseExited.
  if( pressedLow || pressedHigh )
  {
   // The step is always one unit whatever setUnitIncrement was given, and the event carries the
   // new value, for example 4 after a decrement from 5.
   int type = pressedLow ? AdjustmentEvent.UNIT_DECREMENT : AdjustmentEvent.UNIT_INCREMENT;
   if( pressedLow )
   {
    value--;
   }
   else
   {
    value++;
   }
   pressedHigh = false;
   pressedLow = false;
   AdjustmentEvent ev = new AdjustmentEvent( this, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, type, value );
   // Listeners run in the order they were added, on the thread delivering the mouse event.
   for( int i = 0; i < listeners.size( ); i++ )
   {
    ((AdjustmentListener) listeners.elementAt( i )).adjustmentValueChanged( ev );
   }
   repaint( );
  }
 }
 public void mouseEntered( MouseEvent e )
 {
 }
 public void mouseExited( MouseEvent e )
 {
  if( pressedLow || pressedHigh )
  {
   pressedHigh = false;
   pressedLow = false;
   repaint( );
  }
 }
 /**
  * 0 is Adjustable.HORIZONTAL, matching the side-by-side arrows.
  */
 public int getOrientation( )
 {
  return 0;
 }
 /**
  * Changing a bound neither clamps value nor repaints, so the arrow states change only on the next
  * paint.
  */
 public void setMinimum( int min )
 {
  minimum = min;
 }
 public int getMinimum( )
 {
  return minimum;
 }
 public void setMaximum( int max )
 {
  maximum = max;
 }
 public int getMaximum( )
 {
  return maximum;
 }
 /**
  * Unit, block and visible-amount settings are ignored, and their getters report fixed values.
  */
 public void setUnitIncrement( int u )
 {
 }
 public int getUnitIncrement( )
 {
  return 1;
 }
 public int getBlockIncrement( )
 {
  return 1;
 }
 public void setBlockIncrement( int b )
 {
 }
 public void setVisibleAmount( int v )
 {
 }
 public int getVisibleAmount( )
 {
  return 0;
 }
 /**
  * Clamps into minimum to maximum and notifies no listeners. With bounds 0 and 10, moving from 0
  * to 3 repaints because the decrement arrow becomes enabled, 3 to 5 does not, and -5 is stored as
  * 0.
  */
 public void setValue( int value )
 {
  if( value < minimum )
  {
   value = minimum;
  }
  if( value > maximum )
  {
   value = maximum;
  }
  boolean wasMin = this.value == minimum;
  boolean wasMax = this.value == maximum;
  this.value = value;
  boolean isMin = this.value == minimum;
  boolean isMax = this.value == maximum;
  // Repaint only when an arrow changes between enabled and disabled
  if( wasMin ^ isMin | wasMax ^ isMax )
  {
   repaint( );
  }
 }
 public int getValue( )
 {
  return value;
 }
 /**
  * Matches listeners by identity, not by equals.
  */
 public void removeAdjustmentListener( AdjustmentListener listener )
 {
  for( int i = 0; i < listeners.size( ); i++ )
  {
   if( listeners.elementAt( i ) == listener )
   {
    listeners.removeElementAt( i );
   }
  }
 }
}
