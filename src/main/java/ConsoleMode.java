final class ConsoleMode extends CommandHandler {
    public static Object foo;

    @Override
    protected final Console createSession() {
        // Every call builds a new ConsoleInput, so no two sessions share one.
        return new ConsoleInput();
    }
}
