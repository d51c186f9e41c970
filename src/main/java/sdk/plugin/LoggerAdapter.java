/*
 * Adapts the Logger interface to Android's Log class, tagging every entry with the name given at
 * construction. Each level method reduces its arguments to one message string, formatting through
 * MessageFormatter when arguments are passed, and hands it with a numeric level to logAtLevel,
 * which picks the matching Log call. Every isXxxEnabled method returns true, so no level is
 * filtered inside this class and callers always build their messages.
 */
package sdk.plugin;

import android.util.Log;

import com.fenvemex.shadow.core.common.Logger;

public final class LoggerAdapter implements Logger {
    public LoggerAdapter(String name) {
        // The name is stored as given and may be null; only the tag built in logAtLevel turns null
        // into text.
        this.loggerName = name;
    }

    // 级别：1=error，2=warn，3=info，4=debug，5=trace
    public final void logAtLevel(int level, String msg, Throwable t) {
        // String.valueOf turns a null name into the tag "null", so Log never receives a null tag.
        String tag = String.valueOf(this.loggerName);
        switch (level) {
            case 1:
                if (t == null) {
                    Log.e(tag, msg);
                } else {
                    Log.e(tag, msg, t);
                }
                break;
            case 2:
                if (t == null) {
                    Log.w(tag, msg);
                } else {
                    Log.w(tag, msg, t);
                }
                break;
            case 3:
                if (t == null) {
                    Log.i(tag, msg);
                } else {
                    Log.i(tag, msg, t);
                }
                break;
            case 4:
            // Trace falls through to the debug branch, so trace("x") and debug("x") produce
            // identical output.
            case 5:
                if (t == null) {
                    Log.d(tag, msg);
                } else {
                    Log.d(tag, msg, t);
                }
        }

    }

    /**
     * Always true, so guards such as "if (isTraceEnabled())" around costly message building never
     * skip that work.
     */
    @Override
    public final boolean isTraceEnabled() {
        return true;
    }

    @Override
    public final void trace(String msg) {
        this.logAtLevel(5, msg, (Throwable) null);
    }

    @Override
    public final void trace(String format, Object arg) {
        // A single argument is wrapped in a one-element array so every formatting overload goes
        // through the same MessageFormatter.format(String, Object[]) call. Only the resulting
        // message text is logged, and the throwable slot stays null.
        this.logAtLevel(5, MessageFormatter.format(format, new Object[]{arg}).message, (Throwable) null);
    }

    @Override
    public final void trace(String format, Object arg1, Object arg2) {
        this.logAtLevel(5, MessageFormatter.format(format, new Object[]{arg1, arg2}).message, (Throwable) null);
    }

    @Override
    public final void trace(String format, Object... args) {
        // The varargs array is passed through unchanged, so a call with no extra arguments formats
        // an empty array.
        this.logAtLevel(5, MessageFormatter.format(format, args).message, (Throwable) null);
    }

    @Override
    public final void trace(String msg, Throwable t) {
        // The message is logged verbatim here, without formatting; only the throwable's stack
        // trace is added to it.
        this.logAtLevel(5, msg, t);
    }

    @Override
    public final boolean isDebugEnabled() {
        return true;
    }

    @Override
    public final void debug(String msg) {
        this.logAtLevel(4, msg, (Throwable) null);
    }

    @Override
    public final void debug(String format, Object arg) {
        this.logAtLevel(4, MessageFormatter.format(format, new Object[]{arg}).message, (Throwable) null);
    }

    @Override
    public final void debug(String format, Object arg1, Object arg2) {
        this.logAtLevel(4, MessageFormatter.format(format, new Object[]{arg1, arg2}).message, (Throwable) null);
    }

    @Override
    public final void debug(String format, Object... args) {
        this.logAtLevel(4, MessageFormatter.format(format, args).message, (Throwable) null);
    }

    @Override
    public final void debug(String msg, Throwable t) {
        this.logAtLevel(4, msg, t);
    }

    @Override
    public final boolean isInfoEnabled() {
        return true;
    }

    @Override
    public final void info(String msg) {
        this.logAtLevel(3, msg, (Throwable) null);
    }

    @Override
    public final void info(String format, Object arg) {
        this.logAtLevel(3, MessageFormatter.format(format, new Object[]{arg}).message, (Throwable) null);
    }

    @Override
    public final void info(String format, Object arg1, Object arg2) {
        this.logAtLevel(3, MessageFormatter.format(format, new Object[]{arg1, arg2}).message, (Throwable) null);
    }

    @Override
    public final void info(String format, Object... args) {
        this.logAtLevel(3, MessageFormatter.format(format, args).message, (Throwable) null);
    }

    @Override
    public final void info(String msg, Throwable t) {
        this.logAtLevel(3, msg, t);
    }

    @Override
    public final boolean isWarnEnabled() {
        return true;
    }

    @Override
    public final void warn(String msg) {
        this.logAtLevel(2, msg, (Throwable) null);
    }

    @Override
    public final void warn(String format, Object arg) {
        this.logAtLevel(2, MessageFormatter.format(format, new Object[]{arg}).message, (Throwable) null);
    }

    @Override
    public final void warn(String format, Object arg1, Object arg2) {
        this.logAtLevel(2, MessageFormatter.format(format, new Object[]{arg1, arg2}).message, (Throwable) null);
    }

    @Override
    public final void warn(String format, Object... args) {
        this.logAtLevel(2, MessageFormatter.format(format, args).message, (Throwable) null);
    }

    @Override
    public final void warn(String msg, Throwable t) {
        this.logAtLevel(2, msg, t);
    }

    @Override
    public final boolean isErrorEnabled() {
        return true;
    }

    @Override
    public final void error(String msg) {
        this.logAtLevel(1, msg, (Throwable) null);
    }

    @Override
    public final void error(String format, Object arg) {
        this.logAtLevel(1, MessageFormatter.format(format, new Object[]{arg}).message, (Throwable) null);
    }

    @Override
    public final void error(String format, Object arg1, Object arg2) {
        this.logAtLevel(1, MessageFormatter.format(format, new Object[]{arg1, arg2}).message, (Throwable) null);
    }

    @Override
    public final void error(String format, Object... args) {
        this.logAtLevel(1, MessageFormatter.format(format, args).message, (Throwable) null);
    }

    @Override
    public final void error(String msg, Throwable t) {
        this.logAtLevel(1, msg, t);
    }

    /**
     * Returns the stored name, which can be null even though the Log tag shows it as "null".
     */
    @Override
    public final String getName() {
        return this.loggerName;
    }

    /**
     * Set once in the constructor and read both as the Log tag and by getName.
     */
    public final String loggerName;
}
