/*
 * Tests the game two ways: a whole round through Boggle.play on a terminal handler fed by a
 * scripted reader, and BoggleModel directly on small word lists written to temporary files.
 * Dictionary upper-cases each line, so lower-case fixtures match the upper-case words on the
 * board. The asserted scores follow length minus three: a four-letter word scores 1 and a
 * five-letter word scores 2.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BoggleTest {
   /**
    * The sixteen dice a random board draws from, one face from each; onDistinctDice checks a board
    * against them.
    */
   private static final String[] DICE = { "AAEEGN", "ABBJOO", "ACHOPS", "AFFKPS", "AOOTTW", "CIMOTU",
         "DEILRX", "DELRVY", "DISTTY", "EEGHNW", "EEINSU", "EHRTVW", "EIOSST", "ELRTTY", "HIMNQU",
         "HLNNRZ" };

   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   /**
    * Writes the words one per line to a new temporary file and returns its path for Dictionary;
    * with no words it gives an empty list, for tests that need no dictionary.
    */
   private String wordFile(String... words) throws IOException {
      File file = folder.newFile();
      Files.write(file.toPath(), Arrays.asList(words));
      return file.getPath();
   }

   @Test
   public void oneRoundOnTheTerminal() throws Exception {
      CommandHandler terminal = new ConsoleMode();
      // The script sets the board CATS/DOGE/XXXX/XXXX, then tries each rejection in the order play
      // checks them: CATS after cats counts as already found because words are compared without
      // regard to case, and sago fails because S and A on the top row are two squares apart.
      terminal.getConsole().setInputReader(new BufferedReader(
            new StringReader("catsdogexxxxxxxx\ncat\nzebra\ncats\nCATS\nsago\ngoat\n\nn\n")));
      Boggle.play(terminal, null, wordFile("cats", "goat", "sago", "dogs", "toad", "coat"));
      String text = terminal.getConsole().getText();
      assertTrue(text, text.contains("CATS\nDOGE\nXXXX\nXXXX\n"));
      assertTrue(text, text.contains("cat\nToo short"));
      assertTrue(text, text.contains("zebra\nNot in the dictionary."));
      assertTrue(text, text.contains("CATS\nAlready found."));
      assertTrue(text, text.contains("sago\nNot on the board."));
      // The computer finds COAT, DOGS and TOAD on the board and leaves out CATS and GOAT, which
      // the player already has, so the player's 1+1 is behind the computer's 1+1+1.
      assertTrue(text, text.contains("Your words: [CATS, GOAT], score 2\n"
            + "Computer's words: [COAT, DOGS, TOAD], score 3\nThe computer is ahead.\n"));
   }

   @Test
   public void aWordMayNotUseASquareTwice() throws Exception {
      BoggleModel model = new BoggleModel(new Dictionary(wordFile()), null);
      // With one A and one B, ABAB would have to revisit squares; on ABXX/BAXX the path
      // (0,0),(0,1),(1,1),(1,0) gives four distinct adjacent squares.
      model.setBoard("ABXXXXXXXXXXXXXX");
      assertFalse(model.findWord("ABAB"));
      model.setBoard("ABXXBAXXXXXXXXXX");
      assertTrue(model.findWord("ABAB"));
   }

   @Test
   public void solveLeavesTheHumansWordsAndScoresLengthLessThree() throws Exception {
      BoggleModel model = new BoggleModel(new Dictionary(wordFile("cat", "cats", "coat", "coats", "taco")), null);
      model.setBoard("CATSOXXXXXXXXXXX");
      // With both scores at 0, the human counts as ahead.
      assertTrue(model.isHumanAhead());
      model.addHumanWord("cats");
      model.solve();
      // CAT is below the four-letter minimum and CATS is the player's; the remaining words,
      // sorted, score COAT 1 + COATS 2 + TACO 1 = 4 against the player's 1.
      assertEquals(Arrays.asList("COAT", "COATS", "TACO"), Arrays.asList(model.getComputerWords().toArray()));
      assertEquals(1, model.getScore());
      assertEquals(4, model.getComputerScore());
      assertFalse(model.isHumanAhead());
   }

   @Test
   public void randomBoardTakesOneFaceOfEachDie() throws Exception {
      // A fixed seed gives the same board on each run; adding a word first checks that a new board
      // clears the found words.
      BoggleModel model = new BoggleModel(new Dictionary(wordFile()), null, new Random(7));
      model.addHumanWord("word");
      model.newRandomBoard();
      assertTrue(model.getFoundWords().isEmpty());
      String letters = model.toString().replace("\n", "");
      assertEquals(16, letters.length());
      assertTrue(letters, onDistinctDice(letters, 0, new boolean[16]));
   }

   /**
    * Matches the board letters to dice by backtracking: letter i takes any unused die that shows
    * it, and the choice is undone if the later letters then cannot be placed.
    */
   private static boolean onDistinctDice(String letters, int i, boolean[] used) {
      if (i == letters.length()) {
         return true;
      }
      for (int d = 0; d < DICE.length; d++) {
         if (!used[d] && DICE[d].indexOf(letters.charAt(i)) >= 0) {
            used[d] = true;
            if (onDistinctDice(letters, i + 1, used)) {
               return true;
            }
            used[d] = false;
         }
      }
      return false;
   }

   @Test
   public void theConsoleTextPaneCarriesTheScaledFont() {
      // Boggle's constructor sets a 12-point monospaced font, and the text pane is expected to
      // hold that font scaled by the screen resolution.
      Font font = new Boggle().getHandler().getConsole().getTextPane().getFont();
      assertEquals(AppUtil.scaleFont(new Font(Font.MONOSPACED, Font.PLAIN, 12)), font);
   }
}
