#!/bin/bash
# Runs in generate-sources (after maven-dependency-plugin copied the .aar files).
#  1. unzips each AAR; its classes.jar (+ libs/*.jar) goes into target/classes (test-scope AARs -> target/test-classes)
#  2. runs aapt over app res + every AAR's res -> R.java for app + each library package, and a resources apk
#  3. writes com/android/tools/test_config.properties so Robolectric loads that apk + manifest
set -euo pipefail
BASE="$1"; T="$2"; APP_PKG="$3"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
X="$T/aar-unpacked"; GEN="$T/generated-sources/r"; APK="$T/resources.apk"
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes"

res_args=(); pkgs=()
unzip_classes() {  # jar -> dir, without META-INF (silences unzip's "excluded filename not matched")
  unzip -q -o "$1" -d "$2" -x 'META-INF/*' 2> >(grep -v 'excluded filename not matched' >&2 || true)
}
unpack() {  # $1 = aar file, $2 = where its classes go
  local aar="$1" out="$2" n d p j
  n=$(basename "$aar" .aar); d="$X/$n"
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip_classes "$d/classes.jar" "$out"; fi
  for j in "$d"/libs/*.jar; do unzip_classes "$j" "$out"; done
  if [ "$out" = "$T/classes" ] && [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    res_args+=(-S "$d/res"); pkgs+=("$p")
    echo "  aar $n -> package $p (has res)"
  fi
}
shopt -s nullglob
for a in "$T"/aars/*.aar; do unpack "$a" "$T/classes"; done
# test-aars = test-scope AARs (androidx.test:monitor, espresso-idling-resource from Robolectric) + the compile ones again
for a in "$T"/test-aars/*.aar; do [ -f "$T/aars/$(basename "$a")" ] || unpack "$a" "$T/test-classes"; done

extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" -F "$APK"
set +x
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
# drop the copied .aar files so a changed/removed dependency version can never be picked up from a stale copy
rm -rf "$T/aars" "$T/test-aars"
