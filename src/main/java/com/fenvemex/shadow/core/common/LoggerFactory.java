package com.fenvemex.shadow.core.common;

/** Hands out loggers from the factory the host set (CloudGameService sets it when it loads). */
public final class LoggerFactory {
    private static volatile ILoggerFactory factory;

    private LoggerFactory() {
    }

    public static void setILoggerFactory(ILoggerFactory loggerFactory) {
        factory = loggerFactory;
    }

    public static Logger getLogger(Class<?> clazz) {
        ILoggerFactory f = factory;
        if (f == null) {
            throw new IllegalStateException("LoggerFactory not set: call setILoggerFactory first");
        }
        return f.getLogger(clazz.getName());
    }
}
