package app.browser.script;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;

public class MenuPanel extends Panel implements MouseListener {
   boolean needsInit = true;
   MenuState menuState;
   HostApplet menu;
   NavigationHandler handler = null;
   long lastClickTime = 0L;
   int scrollX = 0;
   int scrollY = 0;

   MenuPanel(HostApplet menu, MenuState menuState) {
      this.menu = menu;
      this.menuState = menuState;
      this.addMouseListener(this);
      this.addKeyListener(new PageKeyHandler(menu, menuState));
      this.init();
   }

   public void setShowLines(boolean expanded) {
      this.menuState.expanded = expanded;
   }

   public void setDimmed(boolean selectable) {
      this.menuState.selectable = selectable;
   }

   public TreeNode getRoot() {
      return this.menuState.selected;
   }

   public TreeNode getFirstItem() {
      return this.menuState.items.size() >= 1 ? (TreeNode)this.menuState.items.elementAt(0) : null;
   }

   public boolean hasMultipleItems() {
      return this.menuState.items.size() > 1;
   }

   public int getItemCount() {
      return this.menuState.items.size();
   }

   public Enumeration getItems() {
      return this.menuState.items.elements();
   }

   public Dimension getPreferredSize() {
      return TreeNode.computeSize(this.menuState, this.menu.root);
   }

   private void init() {
      boolean debug = TreeNode.debugFlag;
      this.menuState.panel = this;
      String parameter = this.menu.getParameter(decryptString(""));
      if (debug || parameter == null) {
         this.handler = new NavigationHandler();
      }

      if (debug || parameter != null) {
         this.handler = new PageBuilder(parameter);
      }

      this.handler.initialize(this.menuState, this.menu);
      this.handler.initNodes();
      this.setBackground(this.menuState.background);
   }

   public void mouseClicked(MouseEvent event) {
   }

   public void mouseEntered(MouseEvent event) {
   }

   public void mouseExited(MouseEvent event) {
   }

   public void mousePressed(MouseEvent event) {
      boolean debug = TreeNode.debugFlag;
      int propertyMatches = System.getProperty(decryptString("")).startsWith(decryptString("")) ? 1 : 0;
      TreeNode node = this.menu.root;
      int result;

      // find the node under the pointer and whether the click hit its expander
      while (true) {
         checkToggle: {
            checkIndent: {
               checkExpanded: {
                  searchNode: {
                     if (node != null) {
                        node.getBounds();
                        TreeNode next = node;
                        if (!debug) {
                           result = next.getBounds().contains(event.getX() + this.scrollX, event.getY()) ? 1 : 0;
                           if (debug) {
                              break checkExpanded;
                           }

                           if (result != 0 && !debug) {
                              break searchNode;
                           }

                           next = node.getNextVisible();
                        }

                        node = next;
                        if (!debug) {
                           continue;
                        }
                     }
                  }

                  if (node == null) {
                     int popupCheck = propertyMatches;
                     if (!debug) {
                        if (popupCheck == 0) {
                           return;
                        }

                        popupCheck = event.getModifiers() & 4;
                     }

                     if (popupCheck == 0) {
                        return;
                     }

                     PopupMenu popup = this.menuState.popupMenu;
                     if (!debug) {
                        if (popup == null) {
                           return;
                        }

                        this.menuState.pending = null;
                        this.menuState.handler.callJavaScript(null);
                        popup = this.menuState.popupMenu;
                     }

                     popup.show(this.menuState.panel, event.getX(), event.getY());
                     if (!debug) {
                        return;
                     }
                  }

                  result = this.menuState.expanded ? 1 : 0;
                  if (debug) {
                     break checkIndent;
                  }
               }

               if (result == 0) {
                  break checkToggle;
               }

               result = node.getIndentX() + 9;
            }

            if (debug) {
               break;
            }

            if (result > event.getX() + this.scrollX) {
               result = 1;
               break;
            }
         }

         result = 0;
         break;
      }

      int onToggle = result;
      int check = propertyMatches;
      popupCheck: {
         afterClick: {
            skipClick: {
               doClick: {
                  if (!debug) {
                     if (check == 0) {
                        break doClick;
                     }

                     check = event.getModifiers() & 16;
                  }

                  if (debug) {
                     break afterClick;
                  }

                  if (check == 0) {
                     break skipClick;
                  }
               }

               long now = System.currentTimeMillis();
               int compare = onToggle;
               clickDone: {
                  compareTime: {
                     if (!debug) {
                        if (compare == 0) {
                           long elapsed = now - this.lastClickTime;
                           compare = elapsed < 300L ? -1 : (elapsed == 300L ? 0 : 1);
                           if (debug) {
                              break compareTime;
                           }

                           if (compare >= 0) {
                              node.handleMouse(event);
                              break clickDone;
                           }
                        }

                        node.toggleExpanded();
                        if (debug) {
                           break clickDone;
                        }

                        compare = onToggle;
                     }
                  }

                  if (compare == 0) {
                     this.handler.sendGroupCommand(node.getName());
                  }
               }

               this.lastClickTime = now;
            }

            check = propertyMatches;
            if (debug) {
               break popupCheck;
            }
         }

         if (check == 0) {
            return;
         }

         check = event.getModifiers() & 4;
      }

      if (check != 0) {
         node.showPopup(event.getX(), event.getY());
      }
   }

   public void mouseReleased(MouseEvent event) {
   }

   public void paint(Graphics graphics) {
      boolean debug = TreeNode.debugFlag;
      MenuPanel panel = this;
      if (!debug) {
         if (panel.needsInit) {
            this.needsInit = false;
            graphics.setFont(this.menuState.font);
            this.menu.refreshLayout();
         }

         panel = this;
      }

      TreeNode node = panel.menu.root;
      int skipped = 0;

      // skip the rows scrolled out of view
      while (skipped < this.scrollY) {
         TreeNode next = node;
         if (!debug) {
            if (next == null) {
               break;
            }

            next = node.getNextVisible();
         }

         node = next;
         ++skipped;
         if (debug) {
            break;
         }
      }

      Dimension size = this.getSize();
      int row = 0;

      while (row < size.height / this.menuState.itemHeight + 1) {
         TreeNode next = node;
         if (!debug) {
            if (next == null) {
               return;
            }

            node.paintCachedBuffer(graphics);
            next = node.getNextVisible();
         }

         node = next;
         ++row;
         if (debug) {
            break;
         }
      }
   }

   void setScroll(int scrollX, int scrollY) {
      this.scrollX = scrollX;
      this.scrollY = scrollY;
      this.repaint();
   }

   public void refresh() {
      this.menu.refreshLayout();
   }

   private static String decryptString(String encoded) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = 0;
      int checkEnd;
      if (length < 0) {
         checkEnd = 0;
      } else {
         checkEnd = 1;
      }

      while (true) {
         if (checkEnd != 0) {
            if (index >= length) {
               return new String(chars);
            }

            checkEnd = 0;
            continue;
         }

         char[] buffer = chars;
         int position = index;

         while (true) {
            char ch = buffer[position];
            int key;
            switch (index % 5) {
               case 0:
                  key = 45;
                  break;
               case 1:
                  key = 53;
                  break;
               case 2:
                  key = 14;
                  break;
               case 3:
                  key = 17;
                  break;
               default:
                  key = 34;
                  break;
            }

            buffer[position] = (char)(ch ^ key);
            ++index;
            if (length != 0) {
               checkEnd = 1;
               break;
            }

            buffer = chars;
            position = length;
         }
      }
   }

   // the tree draws its nodes' icons and its root node in any case
   public void setShowIcons(boolean show) {
   }

   public void setShowRoot(boolean show) {
   }
}
