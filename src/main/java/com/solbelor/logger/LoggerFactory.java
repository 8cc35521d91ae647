package com.solbelor.logger;

/**
 * Holds the logger every class writes to. It starts as an AndroidLogger, so classes may log before
 * MainMenu sets one.
 */
public class LoggerFactory {
    public static AndroidLogger logger = new AndroidLogger();

    public static void setLogger(AndroidLogger newLogger) {
        logger = newLogger;
    }
}
