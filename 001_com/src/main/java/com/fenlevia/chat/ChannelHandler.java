/*
 * Holds one channel's url, label, note and enabled flag on top of ResourceLoader, and reads host,
 * path and port from a SessionState when one was given. ServerXmlParser fills these fields through
 * the setters while it parses, and its serialize output reads them back through the getters. send
 * builds a text body from the host, url, label and optional note, wraps it in a CacheRequest and
 * binds it on the settings. getSession opens one DataSession on first use and then keeps it.
 */
package com.fenlevia.chat;

import com.toolkit.runtime.session.SessionState;

import com.base.core.data.DataSession;

import com.b.a.session.ServiceSession;
import com.a.a.c.sql.CacheRequest;

public class ChannelHandler extends ResourceLoader {


    /**
     * Text fields start empty and the channel starts disabled, so the getters return empty text
     * rather than null until a setter runs. settings may be null, and the host, path and port
     * getters allow for that.
     */
    public ChannelHandler(ServiceSession service, String channelName, SessionState settings) {
        super(service, channelName);
        this.settings = settings;
        url  = "";
        label = "";
        note = "";
        enabled = false;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public void setLabel(String value) {
        label = value;
    }

    public void setUrl(String value) {
        url = value;
    }

    public void setNote(String value) {
        note = value;
    }

    /**
     * Reports only the enabled flag; it does not check whether a session has been opened.
     */
    public boolean isReady() {
        return enabled;
    }

    public String getHost() {
        // Without settings, host and path fall back to empty text and port falls back to -1.
        if (settings != null) {
            return settings.getHost();
        }
        return "";
    }

    public String getPath() {
        if (settings != null) {
            return settings.getPath();
        }
        return "";
    }

    public int getPort() {
        if (settings != null) {
            return settings.getPort();
        }
        return -1;
    }

    public String getNote() {
        return note;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    /** The JDBC session on the store at this channel's url. */
    public synchronized DataSession getSession() {
        // The session is built once from the url, user and schema that are current at the first
        // call and is then reused. Changing the url or settings later does not rebuild it.
        if (session == null) {
            session = new DataSession(url, settings.getUser(), settings.getSchema());
        }
        return session;
    }

    public String getIdColumn() {
        return idColumn;
    }

    public String getKeyColumn() {
        return keyColumn;
    }

    public String getNameColumn() {
        return nameColumn;
    }

    //---- Protected

    protected void send(ChatHandler handler) {
        // Does nothing when there are no settings; buildBody depends on this check because it
        // reads settings without testing for null.
        if (settings != null) {
            settings.bindContext(new CacheRequest(handler, buildBody(), null, true, 0));
        }
    }


    private String buildBody() {
        // The host from settings goes in before each of url and label, before the note when there
        // is one, and again after the closing decoded text.
        StringBuffer buffer =
            new StringBuffer(decode2(""));
        String path = settings.getHost();

        buffer.append(path);
        buffer.append("");
        buffer.append(url);
        buffer.append("");
        buffer.append(path);
        buffer.append("");
        buffer.append(label);
        // The note section is skipped when the note is empty, so a channel without a note gets a
        // shorter body.
        if (!note.equals("")) {
            buffer.append("");
            buffer.append(path);
            buffer.append("");
            buffer.append(note);
        }
        buffer.append(decode2(""));
        buffer.append(path);
        return buffer.toString();
    }

    private String url;
    private String label;
    private String note;
    private boolean enabled;
    private SessionState settings;
    private DataSession session;
    private String idColumn = "";
    private String keyColumn = "";
    private String nameColumn = "";

    // Reverses the XOR scrambling applied to string literals.
    private static String decode2(String str) {
        // XORs each character with a key that cycles through five values by index mod 5. For
        // example, index 7 gives 7 % 5 = 2, so key 81. The output has the same length as the
        // input, and applying the method twice gives back the input.
        char[] data = str.toCharArray();
        int max = data.length;
        int i = 0;

        while (i < max) {
            int key;
            switch (i % 5) {
                case 0:  key = 120; break;
                case 1:  key = 111; break;
                case 2:  key = 81;  break;
                case 3:  key = 124; break;
                default: key = 114; break;
            }
            data[i] = (char) (data[i] ^ key);
            i++;
        }

        return new String(data);
    }
}
