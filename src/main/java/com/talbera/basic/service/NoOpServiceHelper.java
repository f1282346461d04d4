/*
 * Holds a single static method that does nothing when called.
 */
package com.talbera.basic.service;

public abstract class NoOpServiceHelper {
    public static void doNothing() {
        // Do nothing
    }
}
