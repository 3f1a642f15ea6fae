package app.browser.script;

public class MenuException extends Exception {
   public MenuException() {
   }

   public MenuException(String message) {
      super(message);
   }
}
