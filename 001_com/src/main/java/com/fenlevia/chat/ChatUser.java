/*
 * Holds one chat user's state on top of Item: a level, a set of boolean flags, an index that
 * getPort returns, and host, client limit, greeting, description and logging settings. host,
 * maxClients, greeting, description, databaseName, logging, logTarget and logOptions are private
 * and have getters but no setter in this class. They therefore always keep their initial values:
 * empty strings, zero or false. The other state is changed through plain setters. toString builds
 * a multi-line report, and toSummary joins the shared static prefix with the name.
 */
package com.fenlevia.chat;

import com.b.a.model.Item;
import com.db.value.Column;

public class ChatUser extends Item {
    /**
     * Starts at -1 from the constructor until setLevel is called; toString prints it as it is.
     */
    private int level;
    private boolean active2;
    private boolean connected;
    private boolean muted;
    private boolean hidden;
    private boolean typing;
    private boolean secure;
    /**
     * Not set by the constructor, so it is 0 until setIndex is called.
     */
    private int index;
    private boolean notify;
    private boolean paused;
    private String host = "";
    private int maxClients;
    private String greeting = "";
    private String description = "";
    private boolean databaseName;
    private boolean logging;
    private String logTarget = "";
    private boolean logOptions;
    /**
     * Static, so one value is shared by every ChatUser; nothing in this class assigns it after its
     * initializer.
     */
    private static String prefix = "";

    /**
     * notify and paused are not set here and keep Java's default of false.
     */
    public ChatUser() {
        level = -1;
        active2 = false;
        connected = false;
        muted = false;
        hidden = false;
        typing = false;
        secure = false;
    }

    public void setSecure(boolean flag) {
        secure = flag;
    }

    public void setTyping(boolean flag) {
        typing = flag;
    }

    public void setMuted(boolean flag) {
        muted = flag;
    }

    public void setConnected(boolean flag) {
        connected = flag;
    }

    public void setActive2(boolean flag) {
        active2 = flag;
    }

    public void setIndex(int i) {
        index = i;
    }

    public void setNotify(boolean flag) {
        notify = flag;
    }

    public void setPaused(boolean flag) {
        paused = flag;
    }

    public boolean isNotify() {
        return notify;
    }

    public boolean isPaused() {
        return paused;
    }

    public String getHost() {
        return host;
    }

    // the room's number is the port its server listens on
    public int getPort() {
        return index;
    }

    public int getMaxClients() {
        return maxClients;
    }

    public String getGreeting() {
        return greeting;
    }

    public String getDescription() {
        return description;
    }

    public boolean usesDatabaseName() {
        return databaseName;
    }

    public boolean isLoggingEnabled() {
        return logging;
    }

    public String getLogTarget() {
        return logTarget;
    }

    public boolean getLogOptions() {
        return logOptions;
    }

    public void setLevel(int i) {
        level = i;
    }

    /**
     * Builds the report from a leading newline, then strings from decodeString separated by line
     * breaks. The name, level, active2, connected and muted are each appended after one of those
     * strings, and the name appears twice. typing, secure, hidden, notify and paused are not
     * included.
     */
    public String toString() {
        // guard is read once on entry. If it is nonzero, Column.enabled is flipped after the text
        // is built, and the returned text does not depend on that flip.
        int flag = BaseParser.guard;
        StringBuffer stringbuffer = new StringBuffer("\n");
        stringbuffer.append(getName());
        stringbuffer.append(decodeString(""));
        stringbuffer.append("\n");
        stringbuffer.append(decodeString(""));
        stringbuffer.append("\n");
        stringbuffer.append(decodeString(""));
        stringbuffer.append(getName());
        stringbuffer.append("\n");
        stringbuffer.append(decodeString(""));
        stringbuffer.append(level);
        stringbuffer.append("\n");
        stringbuffer.append(decodeString(""));
        stringbuffer.append(active2);
        stringbuffer.append("\n");
        stringbuffer.append(decodeString(""));
        stringbuffer.append(connected);
        stringbuffer.append("\n");
        stringbuffer.append(decodeString(""));
        stringbuffer.append(muted);
        stringbuffer.append("\n");
        stringbuffer.append(decodeString(""));
        String s = stringbuffer.toString();
        if (flag != 0) {
            Column.enabled = !Column.enabled;
        }
        return s;
    }

    public String toSummary() {
        // Joins the static prefix, which is shared by all users, with getName().
        return String.valueOf(String.valueOf(prefix)).concat(String.valueOf(String.valueOf(getName())));
    }

    public boolean isSecure() {
        return secure;
    }

    public boolean isTyping() {
        return typing;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isActive2() {
        return active2;
    }

    public int getLevel() {
        return level;
    }

    public void setHidden(boolean flag) {
        hidden = flag;
    }

    /**
     * Same five-position XOR as the other decoders but with its own key. It is self-inverse and
     * keeps the length.
     */
    private static String decodeString(String s) {
        char ac[] = s.toCharArray();
        int i = ac.length;
        int j = 0;
        // XOR each char with a key that repeats every five positions
        while (j < i) {
            char c2;
            switch (j % 5) {
                case 0:
                    c2 = 'S';
                    break;

                case 1:
                    c2 = '2';
                    break;

                case 2:
                    c2 = 'Q';
                    break;

                case 3:
                    c2 = '\003';
                    break;

                default:
                    c2 = 'f';
                    break;
            }
            ac[j] = (char) (ac[j] ^ c2);
            j++;
        }
        return new String(ac);
    }
}
