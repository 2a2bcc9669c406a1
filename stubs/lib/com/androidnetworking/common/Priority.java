// Replacement for a networking library no registry serves: the request priorities the app names.
package com.androidnetworking.common;

/**
 * Accepted for the calls' sake; requests run in the order they are sent.
 */
public enum Priority {
    /**
     * The library's enum also has LOW and IMMEDIATE.
     */
    MEDIUM,
    HIGH
}
