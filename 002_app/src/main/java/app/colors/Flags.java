/*
 * Holds one package-wide static switch, inverted, which starts false.
 */
package app.colors;

class Flags {
  static boolean inverted;
}
