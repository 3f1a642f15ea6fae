package com.fenlevia.chat.dialog;

class DateSlot {
    int day;

    int month;

    int yearOffset;

    int checkValue;

    DateSlot(SerialKeyCodec serialKeyCodec) {
    }
}
