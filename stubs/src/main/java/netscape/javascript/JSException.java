/* Stand-in for LiveConnect's exception type (see JSObject in this folder). */
package netscape.javascript;

public class JSException extends RuntimeException {
}
