// Stand-in for AndroidX CameraX (needs a camera device; not usable here): only the members this app calls.
package androidx.camera.core;

/**
 * A camera use case that a camera provider binds to a lifecycle.
 */
public abstract class UseCase {
}
