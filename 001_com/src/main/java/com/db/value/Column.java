package com.db.value;

public abstract class Column {

    public static boolean enabled;
    public static boolean flag;
}
