package app.config;

import java.awt.Dimension;

/**
 * What the admin console's tree gives a node that names no icon size of its own.
 */
public interface TreeEditor
{
  Dimension DEFAULT_ICON_SIZE = new Dimension(16, 18);
}
