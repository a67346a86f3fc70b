#!/bin/bash
# Stand-ins for the device's native libraries that the app loads with System.loadLibrary (the Mars xlog
# libraries, c++_shared): empty shared libraries for the host's own architecture, so that loading them
# succeeds under the Robolectric host. The Java side of Mars xlog is the stand-in in stubs/android.
# Usage: build.sh OUT_DIR
set -euo pipefail
out=$1; mkdir -p "$out"
for lib in c++_shared marsxlog; do
  [ -f "$out/lib$lib.so" ] || echo 'void stand_in(void) {}' | gcc -shared -fPIC -x c -o "$out/lib$lib.so" -
done
