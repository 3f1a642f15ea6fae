package com.fenlevia.chat.dialog;

/**
 * Groups five int fields left at zero; the constructor ignores its codec argument.
 */
class IntBlock {

  int first;
  int second;
  int third;
  int fourth;
  int fifth;

  IntBlock( final SerialKeyCodec codec ) {
  }

}
