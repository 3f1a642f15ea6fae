/*
 * Declares a single no-argument, no-result execute action for callers to implement.
 */
package com.fenlevia.chat.dialog;

public interface Callback {

  void execute();

}
