/**
 * Command handler whose createSession returns a new ConsoleInput on each call.
 */
final class ConsoleMode extends CommandHandler {
    @Override
    protected final Console createSession() {
        return new ConsoleInput();
    }
}
