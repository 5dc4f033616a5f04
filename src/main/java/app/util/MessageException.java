/*
 * Defines a checked exception whose message constructor passes the message to the superclass and
 * then rejects a null or empty one.
 */
package app.util;

import com.google.android.gms.common.internal.Preconditions;

public class MessageException extends Exception {
   @Deprecated
   public MessageException() {
   }

   public MessageException(String message) {
      super(message);
      Preconditions.checkNotEmpty(message, "Detail message must not be empty");
   }
}
