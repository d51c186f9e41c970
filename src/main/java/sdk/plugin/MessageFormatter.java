package sdk.plugin;

/** Fills the "{}" anchors of a log message with its arguments, in order ("\\{}" stays literal). */
public final class MessageFormatter {
    public final String message;

    private MessageFormatter(String message) {
        this.message = message;
    }

    public static MessageFormatter format(String pattern, Object[] args) {
        if (pattern == null || args == null || args.length == 0) {
            return new MessageFormatter(pattern);
        }
        StringBuilder out = new StringBuilder(pattern.length() + 16 * args.length);
        int from = 0;
        int arg = 0;
        while (arg < args.length) {
            int at = pattern.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            if (at > 0 && pattern.charAt(at - 1) == '\\') {
                out.append(pattern, from, at - 1).append("{}");
            } else {
                out.append(pattern, from, at).append(args[arg++]);
            }
            from = at + 2;
        }
        out.append(pattern, from, pattern.length());
        return new MessageFormatter(out.toString());
    }
}
