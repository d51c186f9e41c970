package com.fenvemex.shadow.core.common;

/** Makes the framework's loggers; the host sets one on LoggerFactory. */
public interface ILoggerFactory {
    Logger getLogger(String name);
}
