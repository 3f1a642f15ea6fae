package com.fenlevia.chat;

/**
 * Marks the chat server's main class.
 */
interface Spec {
}
