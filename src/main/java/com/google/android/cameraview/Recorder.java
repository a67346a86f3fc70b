/*
 * Declares an empty recorder type with no methods to implement.
 */
package com.google.android.cameraview;

public interface Recorder {
}
