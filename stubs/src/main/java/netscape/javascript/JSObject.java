/*
 * Stand-in for the browser's LiveConnect window object (netscape.javascript.JSObject), which JDK 17 no
 * longer ships for applets. It has no page behind it: it prints what the page would run and returns null.
 */
package netscape.javascript;

import java.applet.Applet;

public class JSObject {

    public static JSObject getWindow(Applet applet) throws JSException {
        return new JSObject();
    }

    public Object call(String methodName, Object[] args) throws JSException {
        StringBuffer text = new StringBuffer("window." + methodName + "(");
        for (int i = 0; args != null && i < args.length; i++) {
            text.append(i > 0 ? ", " : "").append(args[i]);
        }
        System.out.println(text.append(")"));
        return null;
    }

    public Object eval(String script) throws JSException {
        System.out.println("window.eval(" + script + ")");
        return null;
    }
}
