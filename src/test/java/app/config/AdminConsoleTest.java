package app.config;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import org.junit.Test;

/** The chat server's admin console (app.config.InputPanel): its document model and the user-record reader. */
public class AdminConsoleTest {

  private static ConfigTable room(String name, int port) {
    ConfigTable t = new ConfigTable();
    t.setOriginalValue(name);
    t.setPriority(port);
    return t;
  }

  @Test
  public void aRoomPortIsTakenOnceAndTheServerPortsMayNotReuseIt() {
    ProfileConfig doc = new ProfileConfig();
    doc.putTable("lobby", room("lobby", 9001));
    doc.putTable("help", room("help", 9002));
    assertTrue(doc.hasEntryWithId(9002));
    assertFalse(doc.hasEntryWithId(9003));
  }

  @Test
  public void aHostStandsOnceInEachListAndComesOffIt() {
    ProfileConfig doc = new ProfileConfig();
    assertTrue(doc.allow("10.0.0.1"));
    assertFalse(doc.allow("10.0.0.1"));
    assertTrue(doc.containsKey("10.0.0.1"));
    assertFalse(doc.containsValue("10.0.0.1"));
    assertTrue(doc.block("10.0.0.2"));
    assertTrue(doc.unallow("10.0.0.1"));
    assertFalse(doc.allowedItems().hasMoreElements());
    assertTrue(doc.containsValue("10.0.0.2"));
  }

  @Test
  public void aRenamedRoomGoesByItsNewNameAndKeepsItsServerName() {
    ConfigTable t = room("lobby", 9001);
    t.setCurrentValue("hall");
    assertEquals("hall", t.getName());
    assertEquals("lobby", t.getOriginalValue());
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
}
