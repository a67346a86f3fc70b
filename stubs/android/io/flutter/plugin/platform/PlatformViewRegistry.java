// Stand-in for the Flutter engine (io.flutter, not served): the registry of native views that Dart
// pages may embed. This app registers none.
package io.flutter.plugin.platform;

public final class PlatformViewRegistry {
}
