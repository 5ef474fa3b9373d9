/*
 * Unchecked, so methods can throw it without declaring it; it carries only a message.
 */
package com.fenvifen.download;

/**
 * Thrown when a finished file in the app's private directory cannot be made readable for the
 * installer.
 */
public class ChmodException extends RuntimeException {

    public ChmodException(String message) {
        super(message);
    }
}
