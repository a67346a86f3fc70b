/*
 * Checked exception that only carries a message, handed unchanged to Exception.
 */
package com.briroza.platform.h5web.cordova.file;

public class TypeMismatchException extends Exception {
    public TypeMismatchException(String message) {
        super(message);
    }
}
