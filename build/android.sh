#!/usr/bin/env bash
# Part of the Maven build (pom.xml, generate-sources): unpacks the AARs that maven-dependency-plugin copied into
# target/aar, puts their classes on the class path (target/classes, test ones in target/test-classes), and runs
# Debian's aapt on the app's and the libraries' resources. aapt writes com.syneBex.R, each library's R and the
# resource package that Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
target=$1
framework=$2
cd "$(dirname "$0")/.."

rm -rf "$target/aar/x" "$target/generated-sources/r"
mkdir -p "$target/aar/x" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=()
packages=()
for kind in main test; do
    dest=$target/classes
    [ "$kind" = test ] && dest=$target/test-classes
    for aar in "$target/aar/$kind"/*.aar; do
        dir=$target/aar/x/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
        done
        if [ "$kind" = main ] && { [ -d "$dir/res" ] || [ -f "$dir/R.txt" ]; }; then
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
# The first commit already holds com.syneBex.Manifest, the class aapt writes for the declared permission.
rm -f "$target/generated-sources/r/com/syneBex/Manifest.java"
echo "android_resource_apk=$(cd "$target" && pwd)/resources.ap_" \
    > "$target/test-classes/com/android/tools/test_config.properties"
