/*
 * Stand-in for the browser's LiveConnect window object (netscape.javascript.JSObject), which JDK 17 no
 * longer ships for applets. It has no page behind it: it prints what the page would run and returns null.
 */
package netscape.javascript;

import java.applet.Applet;

public class JSObject {

    private final String name;

    private JSObject(String name) {
        this.name = name;
    }

    public static JSObject getWindow(Applet applet) throws JSException {
        return new JSObject("window");
    }

    public Object call(String methodName, Object[] args) throws JSException {
        StringBuffer text = new StringBuffer(name + "." + methodName + "(");
        for (int i = 0; args != null && i < args.length; i++) {
            text.append(i > 0 ? ", " : "").append(args[i]);
        }
        System.out.println(text.append(")"));
        return null;
    }

    public Object eval(String script) throws JSException {
        System.out.println(name + ".eval(" + script + ")");
        return null;
    }

    public Object getMember(String member) throws JSException {
        System.out.println(name + "." + member);
        return null;
    }

    public void setMember(String member, Object value) throws JSException {
        System.out.println(name + "." + member + " = " + value);
    }
}
