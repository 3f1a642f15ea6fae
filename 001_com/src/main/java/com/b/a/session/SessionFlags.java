/*
 * Holds one package-wide static switch, debug, which starts false.
 */
package com.b.a.session;

class SessionFlags {
	static boolean debug;
}
