package com.a.a.c.sql;

/**
 * Token and node kind codes used by the SQL parser.
 */
interface ParserTokens {
    int END_OF_INPUT = 0;

    int WORD = 1;

    int NAME_LIST = 2;

    int ARROW = 3;

    int LOOP_MARK = 4;

    int OTHER = 5;

    int LITERAL_TEXT = 6;

    int STRING_LITERAL = 7;

    int DOT = 8;

    int SEPARATOR = 9;

    int IDENTIFIER = 10;

    int COMMA = 11;

    int CREATE_KEYWORD = 12;

    int OPEN_GROUP = 13;

    int CLOSE_GROUP = 14;

    int SEPARATOR_END = 15;
}
