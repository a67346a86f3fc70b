#!/bin/bash
# aapt.sh TARGET PACKAGE EXTRA_PACKAGES FRAMEWORK_RES
# Unpacks the AARs listed in TARGET/aar-main.txt and TARGET/aar-test.txt (classes into TARGET/classes or
# TARGET/test-classes), makes their resources readable by aapt1, and runs aapt over src/main/res and theirs,
# generating one R class per package (the project's R packages and the AARs' ones, all with the same ids).
set -euo pipefail
target=$1; pkg=$2; extra=$3; framework=$4
here=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
resargs=(); pkgs=$extra
unpack() { # list classes-dir
  local list=$1 classes=$2
  [ -s "$list" ] || return 0
  { tr ":" "\n" < "$list"; echo; } | while read -r aar; do
    [ -n "$aar" ] || continue
    name=$(basename "$aar" .aar); dir="$target/aar/$name"
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && unzip -qo "$aar")
      [ -f "$dir/classes.jar" ] && (cd "$classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*' && { unzip -qo "$dir/classes.jar" 'META-INF/*.kotlin_module' 2>/dev/null || true; })
      for j in "$dir"/libs/*.jar; do [ -f "$j" ] && (cd "$classes" && unzip -qo "$j" -x 'META-INF/*'); done
      [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -print0 | xargs -0 -r perl "$here/fixres.pl"
      touch "$dir/.done"
    fi
    echo "$dir"
  done
}
dirs=$( { unpack "$target/aar-main.txt" "$target/classes"; unpack "$target/aar-test.txt" "$target/test-classes"; } | awk '!seen[$0]++')
for dir in $dirs; do
  [ -d "$dir/res" ] && resargs+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(perl -ne 'if (/package="([^"]+)"/) { print $1; exit }' "$dir/AndroidManifest.xml")
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
# the support-library names that some AAR classes still carry (arouter, and SDKs built against support-annotations)
if [ ! -f "$target/classes/.jetified" ]; then
  grep -rlZ --include='*.class' -e 'android/support/' "$target/classes" | xargs -0 -r perl "$here/jetify.pl"
  touch "$target/classes/.jetified"
fi
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
pkgs=$(echo "$pkgs" | tr ':' '\n' | grep -v "^$pkg\$" | awk 'NF && !seen[$0]++' | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" -S src/main/res "${resargs[@]}" "${assets[@]}" \
  --custom-package "$pkg" -J "$target/generated-sources/r" -F "$target/resources.ap_"
# Every other R package (the project's modules, the AARs, ButterKnife's R2) gets an R whose inner classes extend the
# main R's, so that all hold the same ids as constants; the main R's inner classes are made non-final for that.
main="$target/generated-sources/r/${pkg//.//}/R.java"
perl -pi -e 's/public static final class (\w+) \{/public static class $1 {/' "$main"
types=$(perl -ne 'print "$1\n" if /public static class (\w+) \{/' "$main")
for p in $(echo "$pkgs" | tr ':' ' ') com.briroza.platform.common:R2 com.jallaza.im:R2 com.jallaza.todo:R2; do
  cls=R; case $p in *:R2) p=${p%:R2}; cls=R2 ;; esac
  out="$target/generated-sources/r/${p//.//}/$cls.java"; mkdir -p "$(dirname "$out")"
  { echo "package $p;"; echo "public final class $cls {"
    for t in $types; do echo "  public static final class $t extends $pkg.R.$t {}"; done; echo "}"; } > "$out"
done
