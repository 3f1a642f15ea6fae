package app.ui.tree;

import java.applet.Applet;

import netscape.javascript.JSObject;

public class ScriptRunner
extends Thread {
    Applet applet;
    String script;

    public ScriptRunner(Applet applet, String script) {
        this.applet = applet;
        this.script = script;
    }

    public void run() {
        try {
            JSObject window = JSObject.getWindow(this.applet);
            window.eval(this.script);
        }
        catch (Exception exception) {
            System.out.println(exception.getMessage());
        }
    }
}
