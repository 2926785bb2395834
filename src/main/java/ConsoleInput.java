/*
 * Implements Console for plain text use: write prints to standard output and keeps a running
 * transcript, and readInput reads one line from an optional BufferedReader, switching to standard
 * input once that reader runs dry. Styling, clipboard, printing and focus hooks do nothing, and
 * both component getters return null. A line taken from the reader is echoed through write, so it
 * appears in the transcript along with the output.
 */
import java.io.BufferedReader;
import java.io.IOException;

final class ConsoleInput implements Console 
{
    private BufferedReader reader;
    private String output = "";

    public ConsoleInput() 
    {
    }

    @Override
    public final void setKeyTarget(KeyTarget l)
    {
    }

    @Override
    public final void setCommandHandler(CommandHandler ch) 
    {
    }

    @Override
    public final void clear()
    {
    }

    @Override
    public final void write(String msg, int style) 
    {

        System.out.print(msg);
        // Everything printed accumulates here for getText.
        output += msg;
    }

    @Override
    public final String readInput()
    {
        // Flushing first makes a prompt printed without a newline show before the read blocks.
        System.out.flush();
        String inputLine = "";
        char c;

        loop: for(;;)
        {
            try 
            {
                // Characters are read one at a time, and -1 signals end of input.
                int i = reader == null ?  System.in.read() : reader.read();

                c = (char)i;

                // An exhausted reader is closed and input continues from standard input; the end of
                // standard input itself ends the line
                if(i == -1 && inputLine.length() == 0 && reader != null)
                {
                    try
                    {
                        if(reader != null) reader.close();
                    }
                    catch (IOException ex) 
                    {
                    }

                    reader = null;
                    continue loop;
                }

                // If the reader ends after "ab", the call returns "ab" and keeps the reader; the
                // next call then sees -1 on an empty line, closes it and moves to standard input.
                if(i == -1 || c == '\n') break loop;
                inputLine += c;

            } 
            catch (IOException ex) 
            {
                // On a read error, the characters gathered so far are returned as the line.
                break loop;
            }
        }

        // Only reader lines are echoed; style 1 is passed, though write ignores the style.
        if(reader != null) write(inputLine + "\n", 1);
        return inputLine;        
    }

    @Override
    public final String getText() 
    {
        return output;
    }

    @Override
    public final java.awt.Component getScrollPane()
    {
        // This console has no GUI component, so callers get null.
        return null;
    }

    @Override
    public final void setInputFontStyle(int i)
    {
    }

    @Override
    public final void setInputColor(java.awt.Color c) 
    {
    }

    @Override
    public final void setOutputFontStyle(int i) 
    {
    }

    @Override
    public final void setOutputColor(java.awt.Color c) 
    {
    }

    @Override
    public final void copySelection() 
    {
    }

    @Override
    public final void copyOutput()
    {
    }

    @Override
    public final void paste()
    {
    }

    @Override
    public final void selectAll() 
    {
    }

    @Override
    public final void print(java.awt.PrintJob job) 
    {
    }

    public final void setInputReader(BufferedReader in) 
    {
        // Later readInput calls read from this reader until it ends; passing null returns to
        // standard input.
        this.reader = in;
    }

    public final BufferedReader getReader() 
    {
        return reader;
    }

    @Override
    public final java.awt.Component getTextPane()
    {
        return null;
    }

    @Override
    public final void focus() 
    {
    }

    @Override
    public final void replaceInput(String s)
    {
    }
}
