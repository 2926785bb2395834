/**
 * Contract for a text channel that writes strings, lines, objects and error text, flushes, and
 * reads lines.
 */
public interface TextChannel {
    public void writeLine(String s);

    public void flush();

    public void write(String s);

    public void writeObject(Object object);

    public void writeError(String s);

    public String readLine();

    public String readPrompt(String s);
}
