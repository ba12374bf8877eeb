#!/usr/bin/env bash
# Runs in generate-sources: unpacks the support library's AARs (copied to target/aars), puts their
# classes in target/classes, and has aapt build R and the resource table for the app and the AARs.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=$root/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=()
pkgs=()
for aar in "$t"/aars/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    if [ -f "$d/classes.jar" ]; then
        (cd "$t/classes" && jar xf "$d/classes.jar")
    fi
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=indicator.android.port
PROPS
