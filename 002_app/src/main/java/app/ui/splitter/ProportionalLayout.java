package app.ui.splitter;

import app.browser.script.TreeView;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * Lays out a container's children one after another, top to bottom when VERTICAL and left to right when
 * HORIZONTAL. Splitter children get their preferred size; every other child shares the remaining space in
 * proportion to the Integer weight it was added with (1 when the given weight cannot be parsed).
 *
 * @see Splitter
 */
public class ProportionalLayout implements LayoutManager2, Serializable
{   public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;
    
    public static Splitter defaultChild = null;
    
    private int lastWidth = -1;
    private int lastHeight = -1;
    
    private boolean needsLayout = false;
    private Hashtable constraints = null;
    
    /**
	 * For serialization layer. Ensure that objects of this class have a unique marker.
	 */
	private static final long serialVersionUID = -8658291919501921765L;
    
    private int orientation = VERTICAL;

    public ProportionalLayout()
    {   this(VERTICAL);
    }

    public ProportionalLayout(int direction)
    {   setOrientation(direction);
        constraints = new Hashtable();
    }

    public final void addLayoutComponent(Component component, Object constraint)
    {   boolean legacy = Splitter.legacyMode;

        if (!legacy && constraint == null)
            constraint = "";

        if (!legacy)
        {   if (!(constraint instanceof Integer))
            {   addLayoutComponent((String)constraint, component);
                return;
            }

            constraints.put(component, constraint);
        }

        needsLayout = true;

        if (!legacy) return;

        addLayoutComponent((String)constraint, component);
    }

    public final void addLayoutComponent(String name, Component component)
    {   boolean legacy = Splitter.legacyMode;

        needsLayout = true;

        if (component instanceof Splitter || legacy)
        {   ((Splitter)component).setOrientation(getOrientation());
            return;
        }

        try
        {   if (name == null) name = "";
            constraints.put(component, Integer.decode(name));
        } catch (NumberFormatException e) { constraints.put(component, new Integer(1)); }
    }

    public final Dimension calculateSize(Container parent, boolean preferred)
    {   boolean legacy = Splitter.legacyMode;
        Dimension result = new Dimension(0,0);
        Component[] kids = parent.getComponents();

        for (int lcv = 0; lcv < kids.length; lcv++)
        {   boolean visible = kids[lcv].isVisible();

            if (visible || legacy)
            {   Dimension inc;

                if (!legacy)
                {   if (preferred || kids[lcv] instanceof Splitter)
                        inc = kids[lcv].getPreferredSize();
                    else
                        inc = kids[lcv].getMinimumSize();
                }
                else
                {   if (visible) inc = kids[lcv].getPreferredSize();
                    inc = kids[lcv].getMinimumSize();
                }

                if (getOrientation() == VERTICAL)
                {   result.width = Math.max(inc.width, result.width);
                    result.height += inc.height;

                    if (legacy)
                    {   result.height = Math.max(inc.height, result.height);
                        result.width += inc.width;
                    }
                }
                else
                {   result.height = Math.max(inc.height, result.height);
                    result.width += inc.width;
                }
            }

            if (legacy) break;
        }

        Insets i = parent.getInsets();

        result.width += i.left + i.right;
        result.height += i.top + i.bottom;

        if (TreeView.verbose) Splitter.legacyMode = !legacy;

        return result;
    }

    public final float getLayoutAlignmentX(Container target)
    {   return 0.5f; }

    public final float getLayoutAlignmentY(Container target)
    {   return 0.5f; }

    public int getOrientation()
    {   return orientation; }

    public final void invalidateLayout(Container target)
    {   }

    public final void layoutContainer(Container parent)
    {   boolean legacy = Splitter.legacyMode;
        Insets i = parent.getInsets();
        Dimension d = parent.getSize();
        boolean changedWidth = false, changedHeight = false;
        float sw = 0.0f, sh = 0.0f;

        int top = i.top;
        int bottom = d.height - i.bottom;
        int left = i.left;
        int right = d.width - i.right;

        if (!legacy && lastWidth == -1)
        {   lastWidth = d.width;
            lastHeight = d.height;

            if (legacy) TreeView.verbose = !TreeView.verbose;
        }

        if (legacy ? lastWidth != -1 :
            lastWidth != d.width)
        {   changedWidth = true;
            sw = (float)d.width / (float)lastWidth;

            lastWidth = d.width;
        }

        if (!legacy &&
            lastHeight != d.height)
        {   changedHeight = true;
            sh = (float)d.height / (float)lastHeight;

            lastHeight = d.height;
        }

        if (!legacy)
        {   d.width = right - left;
            d.height = bottom - top;
        }

        int remainingWidth = 0, remainingHeight = 0;
        int total = 0;

        Component[] kids = parent.getComponents();
        Object[] sizes = new Object[kids.length];

        int orientation = getOrientation();
        int first = 0;

        if (legacy)
            first = kids.length > 0 && kids[0].isVisible() ? 1 : 0;
        else
            for (int lcv = 0; lcv < kids.length; lcv++)
                if (kids[lcv].isVisible())
                {   if (kids[lcv] instanceof Splitter)
                    {   ((Splitter)kids[lcv]).setOrientation(orientation);
                        sizes[lcv] = kids[lcv].getPreferredSize();

                        if (orientation == VERTICAL)
                        {   remainingHeight += ((Dimension)sizes[lcv]).height;

                            if (changedHeight)
                            {   Point p = kids[lcv].getLocation();
                                kids[lcv].setLocation(p.x, (int)((float)p.y * sh));
                            }
                        }
                        else
                        {   remainingWidth += ((Dimension)sizes[lcv]).width;

                            if (changedWidth)
                            {   Point p = kids[lcv].getLocation();
                                kids[lcv].setLocation((int)((float)p.x * sw), p.y);
                            }
                        }
                    }
                    else
                    {   sizes[lcv] = constraints.get(kids[lcv]);
                        total += ((Integer)sizes[lcv]).intValue();
                    }
                }
                else
                    sizes[lcv] = null;

        d.width -= remainingWidth;
        d.height -= remainingHeight;

        for (int lcv = first; lcv < kids.length; lcv++)
        {   if (legacy) return;

            if (!kids[lcv].isVisible()) continue;

            Rectangle r = kids[lcv].getBounds();

            if (kids[lcv] instanceof Splitter)
            {   if (orientation == VERTICAL)
                {   if (r.x != left ||
                        r.y != top ||
                        r.width != d.width ||
                        r.height != ((Dimension)sizes[lcv]).height)
                        kids[lcv].setBounds(left, top, d.width, ((Dimension)sizes[lcv]).height);

                    top = top + ((Dimension)sizes[lcv]).height;
                }
                else
                {   if (r.x != left ||
                        r.y != top ||
                        r.width != ((Dimension)sizes[lcv]).width ||
                        r.height != d.height)
                        kids[lcv].setBounds(left, top, ((Dimension)sizes[lcv]).width, d.height);

                    left = left + ((Dimension)sizes[lcv]).width;
                }

                continue;
            }

            if (lcv == kids.length - 1)
            {   if (orientation == VERTICAL)
                {   if (r.x != left ||
                        r.y != top ||
                        r.width != d.width ||
                        r.height != bottom - top)
                        kids[lcv].setBounds(left, top, d.width, bottom - top);
                }
                else
                {   if (r.x != left ||
                        r.y != top ||
                        r.width != right - left ||
                        r.height != d.height)
                        kids[lcv].setBounds(left, top, right - left, d.height);
                }

                continue;
            }

            Point loc = kids[lcv + 1].getLocation();

            // an already placed Splitter that follows marks where this component ends
            if (!needsLayout &&
                kids[lcv + 1] instanceof Splitter &&
                (loc.x != 0 || loc.y != 0))
            {   if (orientation == VERTICAL)
                {   if (r.x != left ||
                        r.y != top ||
                        r.width != d.width ||
                        r.height != (loc.y - top))
                        kids[lcv].setBounds(left, top, d.width, loc.y - top);

                    top = loc.y;
                }
                else
                {   if (r.x != left ||
                        r.y != top ||
                        r.width != (loc.x - left) ||
                        r.height != d.height)
                        kids[lcv].setBounds(left, top, loc.x - left, d.height);

                    left = loc.x;
                }

                continue;
            }

            int size = ((Integer)sizes[lcv]).intValue();

            float s = (float)size / (float)total;

            if (orientation != VERTICAL)
            {   s *= (float)d.width;

                if (r.x != left ||
                    r.y != top ||
                    r.width != (int)s ||
                    r.height != d.height)
                    kids[lcv].setBounds(left, top, (int)s, d.height);

                left = left + (int)s;
            }
            else
            {   s *= (float)d.height;

                if (r.x != left ||
                    r.y != top ||
                    r.width != d.width ||
                    r.height != (int)s)
                    kids[lcv].setBounds(left, top, d.width, (int)s);

                top = top + (int)s;
            }
        }

        this.needsLayout = false;
    }

    public final Dimension maximumLayoutSize(Container target)
    {   return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE); }

    public final Dimension minimumLayoutSize(Container parent)
    {   return calculateSize(parent, true); }

    public final Dimension preferredLayoutSize(Container parent)
    {   return calculateSize(parent, true); }

    public final void removeLayoutComponent(Component comp)
    {   constraints.remove(comp);
        needsLayout = true;
    }

    public void setOrientation(int orientation)
    {   this.orientation = orientation; }

    public void toggleOrientation(Container contents)
    {   boolean legacy = Splitter.legacyMode;

        setOrientation(!legacy ?
                                getOrientation() == HORIZONTAL ?
                                    VERTICAL :
                                    HORIZONTAL :
                                getOrientation());

        Component[] kids = contents.getComponents();

        for (int lcv = contents.getComponentCount() - 1; lcv > -1; lcv--)
        {   if (legacy) return;

            if (legacy || kids[lcv] instanceof Splitter)
                ((Splitter)kids[lcv]).toggleOrientation();

            kids[lcv].invalidate();

            if (legacy) break;
        }

        needsLayout = true;

        contents.validate();
    }

    public final String toString()
    {   if (getOrientation() == VERTICAL)
            return getClass().getName() + decodeString("");

        return getClass().getName() + decodeString("");
    }

    private static String decodeString(String p)
    {   char[] c = p.toCharArray();

        for (int lcv = 0; lcv < c.length; lcv++)
        {   c[lcv] ^= lcv % 5 == 0 ?
                            0x1b :
                            lcv % 5 == 1 ?
                                0x7d :
                                lcv % 5 == 2 ?
                                    0x5d :
                                    lcv % 5 == 3 ?
                                        '\t' :
                                        0x1b;
        }

        return new String(c);
    }
}
