/*
 * Holds an index starting at 0 and a last value starting at -1.
 */
package com.fenlevia.chat.dialog;

class Cursor {

  int index = 0;
  int last = -1;

  Cursor( final ProductKey product ) {
  }

}
