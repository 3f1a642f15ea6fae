package app.config;

import static org.junit.Assert.*;

import com.fenlevia.chat.Cipher;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.Test;

/** The chat server's admin console (app.config.InputPanel): its login on the admin port, its document model and the
 * user-record reader. */
public class AdminConsoleTest {

  /** A console in the stand-in browser, as far as init() gets (it stops at the blank constraint, InputPanel:2434). */
  private static InputPanel console() throws Exception {
    InputPanel panel = new InputPanel();
    panel.setStub(new stub.browser.AppletViewer(panel, new String[0]));
    panel.init();
    return panel;
  }

  private static Field field(String name) throws Exception {
    Field f = InputPanel.class.getDeclaredField(name);
    f.setAccessible(true);
    return f;
  }

  @Test(timeout = 20000)
  public void theConsoleConnectsToItsPortAsksForTheLoginAndSendsItXoredWithB() throws Exception {
    ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()); // the code base's host
    final InputPanel panel = console();
    // built after InputPanel:2434, and its TextViewer stops at ScrollPanel:29: a log that drops the lines
    field("logPanel").set(panel, new LogPanel() {
      public void log(int nature, String message, app.ui.text.TextStyle style) { }
      public void clear() { }
    });
    field("serverPort").setInt(panel, server.getLocalPort()); // start(), which sets 9729, is not called
    new Thread() {
      public void run() {
        try {
          PromptDialog login = null;
          while (login == null || !login.isShowing()) {
            Thread.sleep(20);
            login = (PromptDialog) field("messageDialog").get(panel);
          }
          final PromptDialog d = login;
          EventQueue.invokeAndWait(new Runnable() {
            public void run() {
              d.userField.setText("admin");
              d.passwordField.setText("secret");
              d.actionPerformed(new ActionEvent(d.okButton, ActionEvent.ACTION_PERFORMED, ""));
            }
          });
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }.start();
    // the connect button, as the toolbar calls it
    panel.actionPerformed(new ActionEvent(field("newTopicButton").get(panel), ActionEvent.ACTION_PERFORMED, ""));
    Socket peer = server.accept();
    // the login line: user and password, the separator between them blank
    assertEquals("adminsecret", new Cipher((byte) 'b').applyXor(new DataInputStream(peer.getInputStream()).readUTF()));
    peer.close();
    server.close();
  }

  @Test
  public void aRoomRenamedTwiceIsFiledUnderItsLastNameOnly() throws Exception {
    InputPanel panel = console();
    ProfileConfig doc = new ProfileConfig();
    ConfigTable t = room("lobby", 9001);
    doc.putTable("lobby", t);
    field("document").set(panel, doc);
    field("currentItem").set(panel, t);
    field("currentSelection").set(panel, panel.addItem("", "", "", "")); // the room's node, as a click selects it
    for (String name : new String[] {"hall", "foyer"}) {
      ((TextField) field("nameField").get(panel)).setText(name);
      InputPanel.forwardNameFocusLost(panel, null);
    }
    assertEquals(1, doc.getTableCount());
    assertSame(t, doc.getTable("foyer"));
  }

  // logged in, with a document that has no room: nothing is the current room or the selected node
  @Test
  public void withNoRoomOrNodeChosenTheRoomsSegmentOpensAndTheNextAndSaveButtonsAreIgnored() throws Exception {
    InputPanel panel = console();
    field("document").set(panel, new ProfileConfig());
    field("connected").setBoolean(panel, true);
    field("listPanel").set(panel, new RecordEditPanel()); // built after InputPanel:2434
    field("logPanel").set(panel, new LogPanel());
    java.awt.Panel rooms = new java.awt.Panel();
    rooms.setVisible(false);
    field("cardPanel").set(panel, rooms);
    panel.actionPerformed(new app.ui.segment.SegmentEvent(panel, 0, "")); // the rooms segment
    assertTrue(rooms.isVisible());
    panel.actionPerformed(new ActionEvent(field("nextButton").get(panel), ActionEvent.ACTION_PERFORMED, ""));
    panel.actionPerformed(new ActionEvent(field("saveButton").get(panel), ActionEvent.ACTION_PERFORMED, ""));
  }

  private static ConfigTable room(String name, int port) {
    ConfigTable t = new ConfigTable();
    t.setOriginalValue(name);
    t.setPriority(port);
    return t;
  }

  @Test
  public void eachUserRecordBecomesAnEntryOfItsRoomFoundByName() throws Exception {
    ConfigTable t = room("lobby", 9001);
    MessageParser2 parser = new MessageParser2();
    parser.parseStream(new ByteArrayInputStream("<ann/>\n<bob/>\n".getBytes()), t);
    assertEquals(2, t.getEntryCount());
    assertEquals("bob", parser.getRecord().getName());
    assertSame(parser.getRecord(), t.getEntry("bob"));
    assertNotNull(t.removeEntry("ann"));
    assertEquals(1, t.getEntryCount());
  }

  @Test
  public void aReplacedListItemKeepsEachObjectBesideItsItem() {
    ObjectList list = new ObjectList();
    list.addItem("ann", "A");
    list.addItem("bob", "B");
    list.replaceItemAt("bea", "B2", 1);
    assertEquals("bea", list.getItem(1));
    assertEquals("A", list.getObject(0));
    assertEquals("B2", list.getObject(1));
  }
}
