import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.TreeSet;

/**
 * The words of a word list, one a line, kept in upper case.
 */
public final class Dictionary {
   private final TreeSet<String> words = new TreeSet<String>();

   /**
    * Reads the word list.
    * 
    * @param fileName
    *           the word list, one word a line
    */
   public Dictionary(String fileName) throws IOException {
      try (BufferedReader in = new BufferedReader(new FileReader(fileName))) {
         for (String line; (line = in.readLine()) != null;) {
            words.add(line.trim().toUpperCase());
         }
      }
   }

   /**
    * @return true iff s (upper case) is a word
    */
   public boolean isWord(String s) {
      return words.contains(s);
   }

   /**
    * @return true iff some word starts with s (upper case); true for ""
    */
   public boolean isPrefix(String s) {
      String next = words.ceiling(s);
      return next != null && next.startsWith(s);
   }
}
