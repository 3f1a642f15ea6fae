/*
 * Prints log output to standard output as a LogDispatcher. writePacket appends the packet's text
 * and then calls appendHeader, both only when LogDispatcher.enabled is set. It then appends the
 * source whether or not that flag is set, and ends the line with a carriage return and line feed.
 * write adds the same ending to a plain string, and println adds its own line separator after
 * either.
 */
package com.b.a.log;

import com.db.value.Column;

public class ConsoleLogger extends LogDispatcher {
    private static boolean flag = false;

    protected ConsoleLogger() {
        count = 0;
    }

    protected void writePacket(Packet packet) {
        boolean flag1 = Packet.verbose;
        StringBuffer stringbuffer = new StringBuffer();
        increment();
        if (LogDispatcher.enabled) {
            stringbuffer.append(packet.getText());
            appendHeader(stringbuffer);
        }
        stringbuffer.append(packet.getSource());
        stringbuffer.append('\r');
        stringbuffer.append('\n');
        System.out.println(stringbuffer);
        if (Column.enabled) {
            Packet.verbose = !flag1;
        }
    }

    protected void write(String s) {
        System.out.println(String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(s)))).append('\r').append('\n'))));
    }

    protected Object clone() throws CloneNotSupportedException {
        return new CloneNotSupportedException();
    }
}
