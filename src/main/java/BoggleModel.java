import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * The model for the Boggle game. This class, in conjunction with a Dictionary,
 * does all the work: the set of found words, the set of computer words and the
 * board. It updates the GUI if the GUI is not null.
 */
public final class BoggleModel {
   /**
    * Dice, one string of six faces per die
    */
   private static List dice = new ArrayList(Arrays.asList(new String[] {
         "AAEEGN", "ABBJOO", "ACHOPS", "AFFKPS", "AOOTTW", "CIMOTU", "DEILRX",
         "DELRVY", "DISTTY", "EEGHNW", "EEINSU", "EHRTVW", "EIOSST", "ELRTTY",
         "HIMNQU", "HLNNRZ" }));

   /**
    * Source of randomness for board layout
    */
   private Random random;

   /**
    * A 2D matrix of the letters on the board
    */
   private char[][] board;

   /**
    * Dictionary of all words
    */
   private Dictionary dictionary;

   /**
    * Set of words the human has found
    */
   private Set foundWords;

   /**
    * Set of words the computer has found
    */
   private Set computerWords;

   /**
    * Optional BoggleGUI, can be null
    */
   private BoggleGUI gui;

   /**
    * Creates a BoggleModel using a real source of randomness
    * 
    * @param d
    *           Dictionary of words
    * @param g
    *           the GUI to update, or null
    */
   public BoggleModel(Dictionary d, BoggleGUI g) {
      this(d, g, new Random());
   }

   /**
    * Creates a BoggleModel with a chosen source of randomness (for repeatable
    * games)
    * 
    * @param d
    *           Dictionary of words
    * @param g
    *           the GUI to update, or null
    * @param random
    *           Source of randomness for layout of board
    */
   public BoggleModel(Dictionary d, BoggleGUI g, Random random) {
      this.random = random;
      board = new char[4][4];
      dictionary = d;
      foundWords = new TreeSet();
      computerWords = new TreeSet();
      gui = g;
   }

   /**
    * Whether a word can be formed from letters on the board. i.e., this tries
    * to find the word on the board.
    * 
    * @param word
    *           a String to find on the board
    * @return true if the word was found, false otherwise
    */
   public final boolean findWord(String word) {
      // Each search starts by clearing highlights, so only the path of the latest search is shown.
      if (gui != null) {
         gui.clearHighlights();
      }
      // One visited array serves every starting square. searchFrom unmarks squares as it
      // backtracks, so the array is all false again before the next start. On success the path
      // stays marked.
      boolean visited[][] = new boolean[4][4];
      for (int row = 0; row < 4; row++) {
         for (int col = 0; col < 4; col++) {
            // A fresh empty buffer is passed for each start. A failed search leaves its buffer
            // empty again anyway.
            if (searchFrom(word, row, col, visited, new StringBuilder()))
               return true;
         }
      }
      return false;
   }

   /**
    * Tries to find a word traversing the board and *not* reusing squares
    * 
    * @param word
    *           for which to search
    * @param row
    *           row of starting square
    * @param col
    *           col of starting square
    * @param visited
    *           squares that have already been visited
    * @param sb
    *           the buffer to hold the word
    * @return true if the word was found, false if not
    */
   private boolean searchFrom(String word, int row, int col,
         boolean[][] visited, StringBuilder sb) {
      // A square may be used only once per word.
      if (visited[row][col]) {
         return false;
      }
      // Checks the letters gathered so far, before this square's letter is added. The search stops
      // once the path stops being a prefix of the word. An empty word is never found.
      if (!word.startsWith(sb.toString())) {
         return false;
      }
      // Appending and marking come before the equality test. On success the whole path stays
      // marked and highlighted.
      sb.append(board[row][col]);
      visited[row][col] = true;
      if (gui != null) {
         gui.highlight(row, col, true);
      }
      if (sb.toString().equals(word)) {
         return true;
      }
      // Neighbour bounds are clamped to the 4x4 board. For example, row 0 scans rows 0 to 1, and
      // row 3 scans rows 2 to 3.
      for (int r = Math.max(0, row - 1); r <= Math.min(3, row + 1); r++) {
         for (int c = Math.max(0, col - 1); c <= Math.min(3, col + 1); c++) {
            if (r == row && c == col)
               continue;
            if (searchFrom(word, r, c, visited, sb)) {
               return true;
            }
         }
      }
      // This undoes the append, mark and highlight above, so the shared buffer, visited array and
      // highlights are restored for sibling paths.
      sb.deleteCharAt(sb.length() - 1);
      visited[row][col] = false;
      if (gui != null) {
         gui.highlight(row, col, false);
      }
      return false;
   }

   /**
    * Searches for all valid words starting at the top left and working down,
    * left-to-right. Stores found words in computerWords.
    */
   public final void solve() {
      if (gui != null) {
         gui.clearHighlights();
      }
      // Results are added to computerWords without clearing it first. Only setBoard empties it.
      boolean[][] visited = new boolean[4][4];
      for (int r = 0; r < 4; r++) {
         for (int c = 0; c < 4; c++) {
            // Every square starts from the empty prefix, so the dictionary must accept "" as a
            // prefix for anything to be collected.
            collectWords(r, c, visited, "");
         }
      }
      if (gui != null) {
         // The score is set before the words are listed. Words reach the GUI in the TreeSet's
         // sorted order.
         gui.setScore(scoreOf(computerWords),
               BoggleGUI.Player.COMPUTER);
         for (Iterator i = computerWords.iterator(); i.hasNext();) {
            String s = (String) i.next();
            gui.addWord(s, BoggleGUI.Player.COMPUTER);
         }
      }
   }

   /**
    * Recursive routine to collect all words that can be formed from squares
    * 
    * @param row
    *           row to search
    * @param col
    *           column to search
    * @param visited
    *           squares that have been visited
    * @param prefix
    *           partial word that might be a dictionary word
    */
   private void collectWords(int row, int col, boolean[][] visited,
         String prefix) {
      if (visited[row][col])
         return;
      // The path so far must be a dictionary prefix before this square's letter is added. A letter
      // that ends the last possible prefix is still tested by isWord below.
      if (!dictionary.isPrefix(prefix)) {
         return;
      }
      prefix = prefix + board[row][col];
      // Four letters is the minimum, matching isValidLength. Words the human already holds are
      // skipped, so the computer is credited only with the rest.
      if (prefix.length() >= 4 && dictionary.isWord(prefix)) {
         if (!foundWords.contains(prefix)) {
            computerWords.add(prefix);
         }
      }
      // The square is marked only while its neighbours are explored, and unmarked again at the
      // end. This lets other paths reuse it.
      visited[row][col] = true;
      for (int r = -1; r <= 1; r++) {
         for (int c = -1; c <= 1; c++) {
            if (r == 0 && c == 0)
               continue;
            int rr = row + r;
            int cc = col + c;
            if (rr < 0 || rr >= 4 || cc < 0 || cc >= 4)
               continue;
            // Already visited neighbours return at once at the top of the call.
            collectWords(rr, cc, visited, prefix);
         }
      }
      visited[row][col] = false;
   }

   /**
    * Checks if s is a valid word in the Dictionary. Converts s to uppercase.
    * 
    * @param s
    *           the word to check, converted to uppercase
    * @return true iff s is a valid word.
    */
   public final boolean isValidWord(String s) {
      return dictionary.isWord(s.toUpperCase());
   }

   /**
    * Returns the set of words found by the human.
    * 
    * @return set of found words
    */
   public final Set getFoundWords() {
      // Read-only views. Callers see later changes but cannot modify the sets.
      return Collections.unmodifiableSet(foundWords);
   }

   /**
    * Returns the words found by the computer
    * 
    * @return set of computer words
    */
   public final Set getComputerWords() {
      return Collections.unmodifiableSet(computerWords);
   }

   /**
    * Returns the total point value of a set of words
    * 
    * @param words
    *           the words to score
    * @return the sum over all words of (length - 3)
    */
   private static int scoreOf(Set words) {
      int score = 0;
      for (Iterator i = words.iterator(); i.hasNext();) {
         String t = (String) i.next();
         // Each word scores length - 3. "WORD" scores 1 and "BOARDS" scores 3. A word shorter than
         // four letters would score zero or less.
         score += t.length() - 3;
      }
      return score;
   }

   /**
    * Returns the human's current score
    * 
    * @return the total points for all the human's words.
    */
   public final int getScore() {
      return scoreOf(foundWords);
   }

   /**
    * Returns the computer's current score
    * 
    * @return the total points for all the computer's words.
    */
   public final int getComputerScore() {
      return scoreOf(computerWords);
   }

   /**
    * Returns true if the human is ahead or tied, false otherwise.
    */
   public final boolean isHumanAhead() {
      // A tie counts as the human being ahead.
      return scoreOf(foundWords) >= scoreOf(computerWords);
   }

   /**
    * Checks if a string is of valid length.
    * 
    * @param s
    *           the word to check
    * @return true iff s has length >=4
    */
   public static boolean isValidLength(String s) {
      return s.length() >= 4;
   }

   /**
    * Check if a human found this word.
    * 
    * @param s
    *           the word to check (converted to uppercase)
    * @return true iff the human already found this word
    */
   public final boolean hasFoundWord(String s) {
      // Uppercased because addHumanWord stores words in uppercase.
      return foundWords.contains(s.toUpperCase());
   }

   /**
    * Set a new board based of the dice
    */
   public final void newRandomBoard() {
      setBoard("");
   }

   /**
    * Set a new board as the given string. The word string should consist of
    * exactly 16 letters (converted to uppercase); any other length generates a
    * random board
    * 
    * @param word
    *           the String that tells the letters of the board
    */
   public final void setBoard(String word) {
      // Both word sets are emptied first, so scores and solve start from zero on the new board.
      computerWords.clear();
      foundWords.clear();
      if (gui != null) {
         gui.clearBoard();
      }
      // A 16-letter string is laid out row by row. Index i goes to row i / 4, column i % 4, so
      // index 6 lands at row 1, column 2.
      if (word.length() == 16) {
         String s = word.toUpperCase();
         for (int i = 0; i < 16; i++) {
            int r = i / 4;
            int c = i % 4;
            board[r][c] = s.charAt(i);
         }
      } else {
         // The shuffle decides which die lands on each square, and nextInt(6) picks its face. The
         // static list is permuted in place and shared by all instances, so the board also depends
         // on the order left by earlier shuffles.
         Collections.shuffle(dice, random);
         for (int i = 0; i < 16; i++) {
            int r = i / 4;
            int c = i % 4;
            int n = random.nextInt(6);
            char t = ((String) dice.get(i)).charAt(n);
            board[r][c] = t;
         }
      }
      for (int r = 0; r < 4; r++) {
         for (int c = 0; c < 4; c++) {
            if (gui != null) {
               gui.setLetter(r, c, board[r][c]);
            }
         }
      }
   }

   /**
    * Adds a human word to the Boggle Model and updates the GUI, if it exists
    * 
    * @param s
    *           the word to add
    */
   public final void addHumanWord(String s) {
      // Stored in uppercase but shown as typed. No validity or length check is made here.
      foundWords.add(s.toUpperCase());
      if (gui != null) {
         gui.addWord(s, BoggleGUI.Player.HUMAN);
         gui.setScore(scoreOf(foundWords),
               BoggleGUI.Player.HUMAN);
      }
   }

   /**
    * Clears board and words from GUI, if it exists
    */
   public final void clearGui() {
      if (gui != null) {
         gui.clearBoard();
      }
   }

   /**
    * Get a String representation of the board
    * 
    * @return String representation of the board
    */
   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder();
      for (int r = 0; r < 4; r++) {
         for (int c = 0; c < 4; c++) {
            sb.append(board[r][c]);
         }
         sb.append('\n');
      }
      return sb.toString();
   }
}
