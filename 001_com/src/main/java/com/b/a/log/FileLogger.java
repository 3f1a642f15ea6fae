/*
 * Appends log output to a named file and echoes it to standard output. The constructor opens a
 * FileWriter in append mode; if that fails, the writer stays null and the error is printed. write
 * and writePacket call ensureOpen first and flush after writing, so each line reaches the file at
 * once. ensureOpen probes the writer with an empty write and reopens the file in append mode when
 * the probe throws IOException. That happens once onStart has closed the writer, so logging can go
 * on after onStart.
 */
package com.b.a.log;

import com.db.value.Column;

import java.io.FileWriter;
import java.io.IOException;

public class FileLogger extends LogDispatcher {
    private static boolean flag = false;
    private FileWriter writer;
    private String fileName;

    protected FileLogger(String s) {
        fileName = s;
        try {
            writer = new FileWriter(s, true);
            count = 0;
        } catch (Exception exception) {
            writer = null;
            System.out.println(decodeString(""));
            exception.printStackTrace();
        }
    }

    /**
     * Closes the writer. On failure it prints a message with the file name and the stack trace
     * instead of throwing.
     */
    protected synchronized void onStart() {
        try {
            writer.close();
        } catch (IOException ioexception) {
            System.out.println(decodeString("").concat(String.valueOf(String.valueOf(fileName))));
            ioexception.printStackTrace();
        }
    }

    protected synchronized void write(String s) throws IOException {
        // An empty string is skipped entirely, so nothing goes to the file or the console.
        if (!s.equals("")) {
            ensureOpen();
            // The file copy gets a carriage return and line feed; the console copy on the next
            // line is printed without them.
            writer.write(String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(s)))).append('\r').append('\n'))));
            System.out.println(s);
            writer.flush();
        }
    }

    protected synchronized void writePacket(Packet packet) throws IOException {
        boolean flag2 = Packet.verbose;
        StringBuffer stringbuffer = new StringBuffer("");
        increment();
        if (LogDispatcher.enabled) {
            stringbuffer.append(packet.getText());
            appendHeader(stringbuffer);
        }
        stringbuffer.append(packet.getSource());
        stringbuffer.append('\r');
        stringbuffer.append('\n');
        ensureOpen();
        // Unlike the file copy, the console copy appears only when LogDispatcher.enabled is set.
        if (LogDispatcher.enabled) {
            System.out.println(stringbuffer.toString());
        }
        writer.write(stringbuffer.toString());
        writer.flush();
        if (flag2) {
            Column.enabled = !Column.enabled;
        }
    }

    protected Object clone() throws CloneNotSupportedException {
        return new CloneNotSupportedException();
    }

    private void ensureOpen() throws IOException {
        try {
            writer.write("");
        } catch (IOException ioexception) {
            // Reopening in append mode keeps what the file already holds.
            writer = new FileWriter(fileName, true);
        }
    }

    /**
     * XOR is its own inverse, so passing the result through again gives back the input, and the
     * length never changes.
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
                    c2 = '\035';
                    break;

                case 2:
                    c2 = '\006';
                    break;

                case 3:
                    c2 = ':';
                    break;

                default:
                    c2 = 'O';
                    break;
            }
            ac[j] = (char) (ac[j] ^ c2);
            j++;
        }
        return new String(ac);
    }
}
