#!/usr/bin/env bash
# Build step run by Maven in generate-sources: puts the classes of the AARs on the class path,
# makes R and the resource package with Debian's aapt, and writes Robolectric's test_config.properties.
# Arguments: the project's root and its build directory.
set -euo pipefail
base=$1; out=$2
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/generated-sources/aapt" "$out/test-classes/com/android/tools" "$out/aar-classes"
find "$out/aars" -name '*.aar' 2>/dev/null | while read -r aar; do
  stamp="$out/aar-classes/$(echo "${aar#"$out/aars/"}" | tr / _).done"
  [ -f "$stamp" ] && continue
  tmp=$(mktemp -d)
  unzip -qo "$aar" classes.jar -d "$tmp"
  unzip -qo "$tmp/classes.jar" -d "$out/classes"
  rm -rf "$tmp"; touch "$stamp"
done
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/aapt" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" -I /usr/share/android-framework-res/framework-res.apk -F "$out/wisdombookstore.ap_"
# the compiler's exclude of the committed com/cyrelin/wisdombookstore/R.java would drop aapt's R at that path too
cp "$out/generated-sources/aapt/com/cyrelin/wisdombookstore/R.java" "$out/generated-sources/r/R.java"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/wisdombookstore.ap_
android_custom_package=com.cyrelin.wisdombookstore
PROPS
