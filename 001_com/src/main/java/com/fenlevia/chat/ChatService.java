package com.fenlevia.chat;

/**
 * The chat service: a task that the scheduler runs again each day.
 */
interface ChatService extends Task {
}
