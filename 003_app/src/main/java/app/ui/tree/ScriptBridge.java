package app.ui.tree;

import java.util.Hashtable;

import app.ui.layout.ScriptException;

public interface ScriptBridge {
    public void callWithArgs(String name, Hashtable args) throws ScriptException;

    public void call(String name) throws ScriptException;

    public void start();

    public void stop();

    public void evalWithArgs(String name, Hashtable args) throws ScriptException;

    public void eval(String name) throws ScriptException;
}
