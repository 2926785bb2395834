import java.io.BufferedReader;
import java.io.IOException;

/**
 * Text-only console on the standard streams; the display methods do nothing and both component
 * getters return null.
 */
final class ConsoleInput implements Console 
{
    private BufferedReader reader;
    private String output = "";
    public static Object foo;

    public ConsoleInput() 
    {
    }

    @Override
    public final void addListener(KeyTarget l)
    {
    }

    @Override
    public final void onEvent(CommandHandler ch) 
    {
    }

    @Override
    public final void onReset()
    {
    }

    @Override
    public final void printText(String msg, int command) 
    {

        System.out.print(msg);
        // Everything printed accumulates here for getOutput.
        output += msg;
    }

    @Override
    public final String readLine()
    {
        // Prompts are printed without a newline, so flushing makes them visible before the read
        // blocks.
        System.out.flush();
        String inputLine = "";
        char c;

        loop: for(;;)
        {
            try 
            {
                int i = reader == null ?  System.in.read() : reader.read();

                c = (char)i;

                // An exhausted reader is closed and input continues from standard input
                if(i == -1 && inputLine.length() == 0)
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

                // End of input after some characters still returns that partial line; the newline
                // itself is never included.
                if(i == -1 || c == '\n') break loop;
                inputLine += c;

            } 
            catch (IOException ex) 
            {
                // A read error ends the line and returns what was read so far.
                break loop;
            }
        }

        // Only lines taken from the reader are echoed, so scripted input shows up in the console
        // and in output.
        if(reader != null) printText(inputLine + "\n", 1);
        return inputLine;        
    }

    @Override
    public final String getOutput() 
    {
        return output;
    }

    @Override
    public final java.awt.Component getCanvas()
    {
        return null;
    }

    @Override
    public final void setWidth(int i)
    {
    }

    @Override
    public final void setForeground(java.awt.Color c) 
    {
    }

    @Override
    public final void setHeight(int i) 
    {
    }

    @Override
    public final void setBackground(java.awt.Color c) 
    {
    }

    @Override
    public final void onClose() 
    {
    }

    @Override
    public final void flushBuffer()
    {
    }

    @Override
    public final void resetState()
    {
    }

    @Override
    public final void closeStreams() 
    {
    }

    @Override
    public final void printTo(java.awt.PrintJob job) 
    {
    }

    public final void setReader(BufferedReader in) 
    {
        this.reader = in;
    }

    public final BufferedReader getReader() 
    {
        return reader;
    }

    @Override
    public final java.awt.Component getPanel()
    {
        return null;
    }

    @Override
    public final void finishInput() 
    {
    }
}
