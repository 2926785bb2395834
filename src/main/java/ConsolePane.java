import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.IOException;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

final class ConsolePane implements Console, FocusListener, KeyListener {
    private ActionListener actionListener;
    private OutputWriter outputWriter;
    private LineReader lineReader;
    private BufferedReader inputReader;
    private KeyBuffer keyBuffer;
    private SimpleAttributeSet defaultStyle;
    private SimpleAttributeSet inputStyle;
    private SimpleAttributeSet outputStyle;
    private JScrollPane scrollPane;
    private JTextPane textPane;
    private Document document;
    private String lineSeparator;
    private int inputStart;
    private CommandHandler commandHandler;
    private KeyTarget keyTarget;
    public ConsolePane() {
        this.outputWriter = new OutputWriter(this);
        this.lineReader = new LineReader(this);
        this.scrollPane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        this.textPane = new JTextPane();
        this.textPane.addKeyListener(this);
        this.textPane.addFocusListener(this);
        this.scrollPane.setViewportView(this.textPane);
        this.document = this.textPane.getDocument();
        this.lineSeparator = System.getProperty("line.separator");
        this.defaultStyle = new SimpleAttributeSet();
        this.inputStyle = new SimpleAttributeSet();
        this.outputStyle = new SimpleAttributeSet();
        this.keyBuffer = new KeyBuffer();
        this.inputStart = 0;
    }

    public final void setCommandHandler(CommandHandler handler) {
        this.commandHandler = handler;
    }

    public final void write(String s, int style) {
        this.outputWriter.write(s, style);
    }

    public final String readInput() {
        return this.lineReader.readLine();
    }

    public final void setInputReader(BufferedReader reader) {
        this.inputReader = reader;
        if (this.keyBuffer.isWaiting()) {
            try {
                String line = this.inputReader.readLine();
                if (line != null) {
                    this.keyBuffer.append(line + "\n");
                }
                return;
            }
            catch (IOException e) {
                throw new ConsoleException(e);
            }
        }
    }

    public final BufferedReader getInputReader() {
        return this.inputReader;
    }

    public final void clear() {
        this.textPane.setText("");
        this.inputStart = 0;
        this.keyBuffer.reset();
    }

    public final String getText() {
        return this.textPane.getText();
    }

    private String getTextRange(int start, int end) {
        try {
            return this.document.getText(start, end - start);
        }
        catch (BadLocationException e) {
            throw new ConsoleException(e);
        }
    }

    private int getDocumentLength() {
        return this.document.getLength();
    }

    public final Component getScrollPane() {
        return this.scrollPane;
    }

    public final Component getTextPane() {
        return this.textPane;
    }

    public final void copySelection() {
        this.textPane.copy();
        this.eraseSelection();
    }

    public final void copyOutput() {
        this.textPane.copy();
    }

    public final void paste() {
        if (this.textPane.getSelectionEnd() != this.document.getLength()) {
            return;
        }
        int start = this.eraseSelection();
        this.textPane.setSelectionStart(start);
        this.textPane.paste();
        this.textPane.select(this.document.getLength(), this.document.getLength());
        if (this.document instanceof DefaultStyledDocument) {
            // pasted text takes the input style
            ((DefaultStyledDocument)this.document).setCharacterAttributes(start, this.textPane.getSelectionEnd() - start, this.inputStyle, true);
        }
    }

    public final void selectAll() {
        this.textPane.selectAll();
    }

    public final void print(PrintJob job) {
        Graphics graphics = job.getGraphics();
        Dimension pageDimension = job.getPageDimension();
        FontMetrics fontMetrics = this.textPane.getFontMetrics(this.textPane.getFont());
        int lineHeight = fontMetrics.getHeight();
        int ascent = fontMetrics.getAscent();
        // pages get a margin of 36 units on every side
        int x = 36;
        int y = ascent + 36;
        int linesPerPage = (pageDimension.height - 72) / lineHeight;
        int linesLeft = linesPerPage;
        ElementIterator iterator = new ElementIterator(this.document);

        Element element = iterator.next();
        while (element != null) {
            if (element.isLeaf()) {
                try {
                    int length = element.getEndOffset() - element.getStartOffset();
                    AttributeSet attributes = element.getAttributes();
                    Font font = this.textPane.getFont();
                    int fontStyle = Font.PLAIN;
                    if (Boolean.TRUE.equals(attributes.getAttribute(StyleConstants.Bold))) {
                        fontStyle = Font.BOLD;
                    }
                    if (Boolean.TRUE.equals(attributes.getAttribute(StyleConstants.Italic))) {
                        fontStyle |= Font.ITALIC;
                    }
                    graphics.setFont(new Font(font.getName(), fontStyle, font.getSize()));
                    Color color = (Color)attributes.getAttribute(StyleConstants.Foreground);
                    if (color == null) {
                        color = this.textPane.getForeground();
                    }
                    graphics.setColor(color);
                    FontMetrics elementMetrics = graphics.getFontMetrics();

                    String text = this.document.getText(element.getStartOffset(), length);

                    int position = 0;
                    while (true) {
                        boolean lastLine = false;
                        int separatorLength = 1;
                        int lineEnd = text.indexOf("\n", position);
                        if (lineEnd == -1) {
                            lineEnd = text.indexOf(this.lineSeparator, position);
                            if (lineEnd == -1) {
                                lineEnd = text.length();
                                lastLine = true;
                            } else {
                                separatorLength = this.lineSeparator.length();
                            }
                        }
                        if (position < lineEnd) {
                            String part = text.substring(position, lineEnd);
                            graphics.drawString(part, x, y);
                            x += elementMetrics.stringWidth(part);
                        }
                        if (lastLine) {
                            break;
                        }
                        position = lineEnd + separatorLength;
                        x = 36;
                        y += lineHeight;
                        linesLeft--;
                        if (linesLeft <= 0) {
                            graphics.dispose();
                            graphics = job.getGraphics();
                            y = ascent + 36;
                            linesLeft = linesPerPage;
                        }
                    }
                }
                catch (BadLocationException e) {
                    throw new ConsoleException(e);
                }
            }
            element = iterator.next();
        }
        graphics.dispose();
        job.end();
    }

    public final void setInputFontStyle(int style) {
        if (this.getDocumentLength() != 0) {
            throw new ConsoleException("Console styles and colors cannot be changed after I/O has started.");
        }
        this.inputStyle.addAttribute(StyleConstants.Bold, new Boolean((style & Font.BOLD) != 0));
        this.inputStyle.addAttribute(StyleConstants.Italic, new Boolean((style & Font.ITALIC) != 0));
    }

    public final void setInputColor(Color color) {
        if (this.getDocumentLength() != 0) {
            throw new ConsoleException("Console styles and colors cannot be changed after I/O has started.");
        }
        this.inputStyle.addAttribute(StyleConstants.Foreground, color);
    }

    public final void setOutputFontStyle(int style) {
        if (this.getDocumentLength() != 0) {
            throw new ConsoleException("Console styles and colors cannot be changed after I/O has started.");
        }
        this.outputStyle.addAttribute(StyleConstants.Bold, new Boolean((style & Font.BOLD) != 0));
        this.outputStyle.addAttribute(StyleConstants.Italic, new Boolean((style & Font.ITALIC) != 0));
    }

    public final void setOutputColor(Color color) {
        if (this.getDocumentLength() != 0) {
            throw new ConsoleException("Console styles and colors cannot be changed after I/O has started.");
        }
        this.outputStyle.addAttribute(StyleConstants.Foreground, color);
    }

    public final void focus() {
        if (this.textPane != null) {
            this.textPane.requestFocus();
        }
    }

    public final void replaceInput(String s) {
        this.deleteRange(this.inputStart, this.getDocumentLength());
        this.insertText(s, this.inputStart, 1);
        this.setCaret(this.getDocumentLength());
    }

    public final void setKeyTarget(KeyTarget target) {
        this.keyTarget = target;
    }

    public final void focusGained(FocusEvent event) {
        if (this.keyTarget != null) {
            if (this.actionListener == null) {
                this.actionListener = new CommandActionListener(this.commandHandler);
            }
            this.keyTarget.setActionListener(this.actionListener);
            this.commandHandler.bindTarget(this.keyTarget);
        }
    }

    public final void focusLost(FocusEvent event) {
        // an open menu takes the focus only for a while, and its items still act on this console
        if (this.keyTarget != null && !event.isTemporary()) {
            this.keyTarget.setActionListener(null);
        }
    }

    public final void keyTyped(KeyEvent event) {
        if (!(event.isMetaDown() || event.isControlDown())) {
            this.keyBuffer.add(event.getKeyChar());
            event.consume();
        }
    }

    public final void keyPressed(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.VK_LEFT: {
                this.keyBuffer.add('\u0002');
                break;
            }
            case KeyEvent.VK_RIGHT: {
                this.keyBuffer.add('\u0006');
                break;
            }
        }
        if (this.keyTarget != null) {
            this.keyTarget.handleKey(event);
        }
        event.consume();
    }

    public final void keyReleased(KeyEvent event) {
        event.consume();
    }

    protected final void appendOutput(String s, int style) {
        this.insertText(s, this.inputStart, style);
        this.inputStart += s.length();
        this.setCaret(this.inputStart);
    }

    protected final String readLine() {
        this.inputStart = this.getDocumentLength();
        if (this.inputReader != null) {
            String s;
            try {
                s = this.inputReader.readLine();
            }
            catch (IOException ex) {
                throw new ConsoleException(ex);
            }
            if (s != null) {
                this.insertText(s, this.inputStart, 1);
                this.insertText("\n", this.inputStart + s.length(), 0);
                this.inputStart += s.length() + 1;
                return s;
            }
            try {
                this.inputReader.close();
            }
            catch (IOException ignored) {}
            this.inputReader = null;
        }
        this.setCaret(this.inputStart);
        char key;
        while ((key = this.keyBuffer.take()) != '\n' && key != '\r') {
            if (this.textPane.getCaretPosition() < this.inputStart) {
                this.setCaret(this.getDocumentLength());
            }
            // new caret position, or -1 to leave the selection alone
            int position = this.textPane.getSelectionStart();
            switch (key) {
                case '\u0001': {
                    this.textPane.selectAll();
                    position = -1;
                    break;
                }
                case '\u0003': {
                    this.textPane.copy();
                    position = -1;
                    break;
                }
                case '\u0016': {
                    this.paste();
                    position = -1;
                    break;
                }
                case '\b':
                case '\u007f': {
                    if (position == this.textPane.getSelectionEnd()) {
                        if (position > this.inputStart) {
                            this.deleteRange(position - 1, position);
                            position--;
                        }
                        break;
                    }
                    else {
                        position = this.eraseSelection();
                        break;
                    }
                }
                case '\u0010': {
                    this.commandHandler.previousCommand();
                    position = -1;
                    break;
                }
                case '\u0013': {
                    this.commandHandler.nextCommand();
                    position = -1;
                    break;
                }
                case '\u0018': {
                    this.copySelection();
                    position = -1;
                    break;
                }
                case '\u0002': {
                    position = Math.max(this.textPane.getSelectionStart() - 1, this.inputStart);
                    break;
                }
                case '\u0006': {
                    position = Math.min(this.textPane.getSelectionEnd() + 1, this.getDocumentLength());
                    break;
                }
                default: {
                    if (position != this.textPane.getSelectionEnd()) {
                        position = this.eraseSelection();
                    }
                    this.insertText("" + key, position, 1);
                    position++;
                    break;
                }
            }
            if (position != -1) {
                this.textPane.select(position, position);
                this.setCaret(position);
            }
        }
        int length = this.getDocumentLength() - this.inputStart;
        String line = this.getTextRange(this.inputStart, this.inputStart + length);
        this.insertText("\n", this.inputStart + length, 0);
        this.inputStart += length + 1;
        return line;
    }

    private void insertText(String text, int offset, int style) {
        try {
            SimpleAttributeSet attrSet = this.defaultStyle;
            switch (style) {
                case 1:
                    attrSet = this.inputStyle;
                    break;
                case 2:
                    attrSet = this.outputStyle;
                    break;
                default:
                    break;
            }
            this.document.insertString(offset, text, attrSet);
        }
        catch (BadLocationException ex) {}
    }

    private void deleteRange(int start, int end) {
        try {
            this.document.remove(start, end - start);
        }
        catch (BadLocationException ex) {
            throw new ConsoleException(ex);
        }
    }

    private void setCaret(int position) {
        this.textPane.setCaretPosition(position);
    }

    private int eraseSelection() {
        int start = Math.max(this.inputStart, this.textPane.getSelectionStart());
        int selectEnd = this.textPane.getSelectionEnd();
        if (selectEnd <= this.inputStart) {
            return this.getDocumentLength();
        }
        this.deleteRange(start, selectEnd);
        return start;
    }
}
