/**
 * The characters typed into a ConsolePane, waiting for its readLine. Thread-safe: the event thread
 * adds, the reading thread takes.
 */
final class KeyBuffer {
   private final StringBuilder pending = new StringBuilder();

   private boolean waiting;

   /**
    * Adds one character and wakes a waiting take().
    */
   public synchronized void add(char c) {
      pending.append(c);
      notifyAll();
   }

   /**
    * Adds each character of s.
    */
   public synchronized void append(String s) {
      for (int i = 0; i < s.length(); i++) {
         add(s.charAt(i));
      }
   }

   /**
    * Blocks until a character is there and returns it.
    */
   public synchronized char take() {
      waiting = true;
      try {
         while (pending.length() == 0) {
            wait();
         }
      } catch (InterruptedException e) {
         Thread.currentThread().interrupt();
         throw new ConsoleException(e);
      } finally {
         waiting = false;
      }
      char c = pending.charAt(0);
      pending.deleteCharAt(0);
      return c;
   }

   /**
    * Whether a take() is blocked.
    */
   public synchronized boolean isWaiting() {
      return waiting;
   }

   /**
    * Drops what is pending.
    */
   public synchronized void reset() {
      pending.setLength(0);
   }
}
