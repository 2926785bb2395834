import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * The board panel: the letters, the path of the latest word found, and each player's words and
 * score.
 */
public final class BoggleGUI extends JPanel {
   /**
    * Whose words and score
    */
   public enum Player {
      HUMAN, COMPUTER
   }

   private static final String[] NAMES = { "You", "Computer" };

   private final JLabel[][] squares = new JLabel[4][4];

   private final JLabel[] scores = new JLabel[2];

   private final JTextArea[] words = new JTextArea[2];

   public BoggleGUI() {
      super(new BorderLayout());
      JPanel board = new JPanel(new GridLayout(4, 4, 2, 2));
      for (int r = 0; r < 4; r++) {
         for (int c = 0; c < 4; c++) {
            squares[r][c] = new JLabel(" ", SwingConstants.CENTER);
            squares[r][c].setOpaque(true);
            squares[r][c].setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
            squares[r][c].setPreferredSize(new Dimension(48, 48));
            board.add(squares[r][c]);
         }
      }
      JPanel lists = new JPanel(new GridLayout(1, 2));
      for (int p = 0; p < 2; p++) {
         JPanel column = new JPanel(new BorderLayout());
         scores[p] = new JLabel();
         words[p] = new JTextArea(12, 8);
         words[p].setEditable(false);
         column.add(scores[p], BorderLayout.NORTH);
         column.add(new JScrollPane(words[p]), BorderLayout.CENTER);
         lists.add(column);
      }
      board.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
      add(board, BorderLayout.NORTH);
      add(lists, BorderLayout.CENTER);
      clearBoard();
   }

   /**
    * Shows a letter on a square.
    */
   public void setLetter(int row, int col, char letter) {
      squares[row][col].setText(String.valueOf(letter));
   }

   /**
    * Marks or unmarks a square as part of the path shown.
    */
   public void highlight(int row, int col, boolean on) {
      squares[row][col].setBackground(on ? Color.YELLOW : Color.WHITE);
   }

   /**
    * Unmarks every square.
    */
   public void clearHighlights() {
      for (int r = 0; r < 4; r++) {
         for (int c = 0; c < 4; c++) {
            highlight(r, c, false);
         }
      }
   }

   /**
    * Adds a word to a player's list.
    */
   public void addWord(String word, Player player) {
      words[player.ordinal()].append(word + "\n");
   }

   /**
    * Shows a player's score.
    */
   public void setScore(int score, Player player) {
      scores[player.ordinal()].setText(NAMES[player.ordinal()] + ": " + score);
   }

   /**
    * Clears the letters, the highlights, both word lists and both scores.
    */
   public void clearBoard() {
      for (int r = 0; r < 4; r++) {
         for (int c = 0; c < 4; c++) {
            setLetter(r, c, ' ');
         }
      }
      clearHighlights();
      for (Player player : Player.values()) {
         words[player.ordinal()].setText("");
         setScore(0, player);
      }
   }
}
