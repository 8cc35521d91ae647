/*
 * Mutable holder of two values. Both fields are public and may be reassigned or null.
 */
package com.solbelor.util;

public class Pair<K, V> {
    public K key;
    public V value;

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
