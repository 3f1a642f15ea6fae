/*
 * Keeps a server document in memory: header fields with plain setters and getters, allowed and
 * blocked string lists that allow and block keep free of duplicates, and rooms held in a Hashtable
 * keyed by name. Room walks such as hasEntryWithId and getFirstTable follow the Hashtable's
 * enumeration order, which is not insertion order. The modified flag is only stored here, so
 * callers set and clear it.
 */
package app.config;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The server document: its header fields, the allowed and blocked lists, the rooms
 * (ConfigTable by name) and its two sub-sections, the handler and the provider.
 */
public class ProfileConfig {

    private int index;

    private int limit;

    private String label = "";

    private String title = "";

    private String subject = "";

    private String description = "";

    private String host = "";

    private String path = "";

    private String url = "";

    /**
     * Strings in insertion order; allow keeps each at most once, so unallow's single removeElement
     * takes an item out completely.
     */
    private Vector allowed = new Vector();

    private Vector blocked = new Vector();

    /**
     * Room name to ConfigTable; a second putTable with the same name replaces the earlier room,
     * and Hashtable throws NullPointerException for a null name or table.
     */
    private Hashtable tables = new Hashtable();

    /**
     * Stays null until setHandler is called, as provider does until setProvider.
     */
    private ServerConfig handler;

    private FileConfig provider;

    private boolean enabled;

    private boolean modified;

    public void setIndex(int _index) {
        index = _index;
    }

    public int getIndex() {
        return index;
    }

    public void setLimit(int _limit) {
        limit = _limit;
    }

    public int getLimit() {
        return limit;
    }

    public void setLabel(String _label) {
        label = _label;
    }

    public void setTitle(String _title) {
        title = _title;
    }

    public String getTitle() {
        return title;
    }

    public void setSubject(String _subject) {
        subject = _subject;
    }

    public String getSubject() {
        return subject;
    }

    public void setDescription(String _description) {
        description = _description;
    }

    public String getDescription() {
        return description;
    }

    public void setHost(String _host) {
        host = _host;
    }

    public String getHost() {
        return host;
    }

    public void setPath(String _path) {
        path = _path;
    }

    public String getPath() {
        return path;
    }

    public void setUrl(String _url) {
        url = _url;
    }

    public String getUrl() {
        return url;
    }

    /** Adds to the allowed list; false when it is there already. */
    public boolean allow(String item) {
        // contains compares with equals, so an equal string is refused even when it is a different
        // object.
        if (allowed.contains(item)) {
            return false;
        }
        allowed.addElement(item);
        return true;
    }

    /** Adds to the blocked list; false when it is there already. */
    public boolean block(String item) {
        if (blocked.contains(item)) {
            return false;
        }
        blocked.addElement(item);
        return true;
    }

    public boolean unallow(String item) {
        // removeElement drops the first equal element and returns false when none is there.
        return allowed.removeElement(item);
    }

    public boolean unblock(String item) {
        return blocked.removeElement(item);
    }

    public Enumeration allowedItems() {
        // The enumeration walks the Vector itself, not a copy.
        return allowed.elements();
    }

    public Enumeration blockedItems() {
        return blocked.elements();
    }

    public void putTable(String name, ConfigTable table) {
        tables.put(name, table);
    }

    public ConfigTable getTable(String name) {
        // Gives null for an unknown name; a null name throws NullPointerException in
        // Hashtable.get.
        return (ConfigTable) tables.get(name);
    }

    public ConfigTable removeTable(String name) {
        return (ConfigTable) tables.remove(name);
    }

    public boolean containsTable(String name) {
        return tables.containsKey(name);
    }

    /**
     * Null when there are no rooms, otherwise whichever room the Hashtable enumerates first.
     */
    public ConfigTable getFirstTable() {
        Enumeration e = tables.elements();
        return e.hasMoreElements() ? (ConfigTable) e.nextElement() : null;
    }

    public Enumeration tables() {
        return tables.elements();
    }

    public int getTableCount() {
        return tables.size();
    }

    /** True when the allowed list holds the item. */
    public boolean containsKey(String item) {
        return allowed.contains(item);
    }

    /** True when the blocked list holds the item. */
    public boolean containsValue(String item) {
        return blocked.contains(item);
    }

    /** True when a room already uses the given number. */
    public boolean hasEntryWithId(int id) {
        // Scans all rooms, comparing each getPriority with id; rooms with priorities 1 and 3 give
        // true for 3 and false for 2.
        for (Enumeration e = tables.elements(); e.hasMoreElements(); ) {
            if (((ConfigTable) e.nextElement()).getPriority() == id) {
                return true;
            }
        }
        return false;
    }

    public void setHandler(ServerConfig _handler) {
        handler = _handler;
    }

    public ServerConfig getHandler() {
        return handler;
    }

    public void setProvider(FileConfig _provider) {
        provider = _provider;
    }

    public FileConfig getProvider() {
        return provider;
    }

    public void setEnabled(boolean _enabled) {
        enabled = _enabled;
    }

    /** Set while the console holds changes of the header that are not published yet. */
    public void setModified(boolean _modified) {
        modified = _modified;
    }

    public boolean isModified() {
        return modified;
    }
}
