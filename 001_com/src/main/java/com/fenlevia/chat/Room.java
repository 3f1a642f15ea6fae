package com.fenlevia.chat;

/**
 * A user the store has let into a room, kept in the manager's cache under
 * user id and user name, with the display name the store gives for it.
 */
class Room {
    private String name;

    Room(ChatManager manager, String userId, String userName, String name) {
        this.name = name;
    }

    static String nameOf(Room room) {
        return room.name;
    }
}
