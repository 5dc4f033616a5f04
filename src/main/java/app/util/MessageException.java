package app.util;

import common.Checks;

public class MessageException extends Exception {
   /**
    * Leaves the message null, unlike the checked constructor.
    */
   @Deprecated
   public MessageException() {
   }

   public MessageException(String message) {
      super(message);
      // Checked after super(), so an empty message still throws here.
      Checks.notEmpty("Detail message must not be empty", message);
   }
}
