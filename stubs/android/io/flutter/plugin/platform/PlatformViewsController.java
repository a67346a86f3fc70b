// Stand-in for the Flutter engine (io.flutter, not served): holds the registry of native views that
// Dart pages may embed.
package io.flutter.plugin.platform;

public class PlatformViewsController {
    private final PlatformViewRegistry registry = new PlatformViewRegistry();

    public PlatformViewRegistry getRegistry() {
        return registry;
    }
}
