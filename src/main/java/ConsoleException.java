/**
 * An unchecked failure of the console or of an action run from it; its message is shown to the
 * user as it is.
 */
public class ConsoleException extends RuntimeException {
   public ConsoleException(String message) {
      super(message);
   }

   public ConsoleException(Throwable cause) {
      super(cause);
   }
}
