/*
 * Logging interface: log takes a numeric level, a LogMode, a message and a throwable.
 */
package com.misaria.interfaces.logger;

import com.misaria.interfaces.logger.enums.LogMode;

public interface MisaRiaLogger {

    void beforeLog();

    void afterLog();

    void log(int level, LogMode logMode, String message, Throwable throwable);
}
