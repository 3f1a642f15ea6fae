package com.fenlevia.chat;

/**
 * An item the admin connection has put under trace; a new admin connection
 * closes the traces of the previous one.
 */
interface Closable {
    void close();
}
