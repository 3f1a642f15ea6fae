/*
 * Callback interface whose single method receives two objects together.
 */
package com.fenlevia.chat;

public interface PairListener {
    public abstract void accept(Object obj, Object obj1);
}
