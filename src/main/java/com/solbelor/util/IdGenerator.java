package com.solbelor.util;

/**
 * Hands out ids unique within the process, counting from 1.
 */
public class IdGenerator {
    private static int _lastId = 0;

    public static synchronized int nextId() {
        return ++_lastId;
    }
}
