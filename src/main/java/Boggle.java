import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JFrame;

/**
 * The start: a Boggle game in an applet window, its console in the centre and the board at the
 * east, or on the terminal when there is no display.
 */
public final class Boggle extends BaseApplet {
   /**
    * The word list (Debian package wamerican)
    */
   static final String WORDS = "/usr/share/dict/words";

   private final BoggleGUI gui = new BoggleGUI();

   public Boggle() {
      add(gui, BorderLayout.EAST);
      setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
      getHandler().getConsole().setInputColor(Color.BLUE);
   }

   /**
    * Plays the game in this applet's console and board panel.
    */
   @Override
   public void run() {
      play(getChannel(), gui, WORDS);
   }

   /**
    * Plays rounds over a channel until the player stops.
    * 
    * @param gui
    *           the board panel, or null
    * @param words
    *           the word list's file
    */
   static void play(TextChannel channel, BoggleGUI gui, String words) {
      BoggleModel model;
      try {
         model = new BoggleModel(new Dictionary(words), gui);
      } catch (IOException e) {
         channel.writeError("Cannot read the word list " + words + ": " + e);
         return;
      }
      do {
         String letters = channel.readPrompt("Board letters (16, or an empty line for a random board): ");
         if (letters.isEmpty()) {
            model.newRandomBoard();
         } else {
            model.setBoard(letters);
         }
         channel.write(model.toString());
         for (String word; !(word = channel.readPrompt("Word (an empty line ends the round): ")).isEmpty();) {
            if (!BoggleModel.isValidLength(word)) {
               channel.writeLine("Too short: a word has at least 4 letters.");
            } else if (!model.isValidWord(word)) {
               channel.writeLine("Not in the dictionary.");
            } else if (model.hasFoundWord(word)) {
               channel.writeLine("Already found.");
            } else if (!model.findWord(word.toUpperCase())) {
               channel.writeLine("Not on the board.");
            } else {
               model.addHumanWord(word);
            }
         }
         model.solve();
         channel.writeLine("Your words: " + model.getFoundWords() + ", score " + model.getScore());
         channel.writeLine("Computer's words: " + model.getComputerWords() + ", score " + model.getComputerScore());
         channel.writeLine(model.isHumanAhead() ? "You are ahead." : "The computer is ahead.");
         channel.flush();
      } while (channel.readPrompt("Play again (y/n)? ").trim().toLowerCase().startsWith("y"));
   }

   /**
    * Starts the game in a window, or on the terminal when there is no display.
    * 
    * @param args
    *           optionally a script whose lines are the first input
    */
   public static void main(String[] args) throws IOException {
      BufferedReader script = args.length > 0 ? new BufferedReader(new FileReader(args[0])) : null;
      if (GraphicsEnvironment.isHeadless()) {
         CommandHandler.defaultChannel.getConsole().setInputReader(script);
         play(CommandHandler.defaultChannel, null, WORDS);
         return;
      }
      Boggle applet = new Boggle();
      applet.getHandler().getConsole().setInputReader(script);
      JFrame frame = new JFrame("Boggle");
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.add(applet);
      frame.setSize(900, 520);
      frame.setVisible(true);
      applet.init();
      applet.start();
   }
}
