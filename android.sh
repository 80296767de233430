#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the support library's AARs onto the
# class paths and makes R and the resource package (.ap_) with Debian's aapt for Robolectric.
set -euo pipefail
target=$1
res=()
pkgs=()
for aar in "$target"/aar/main/*.aar; do
    dir="$target/aar/unpacked/$(basename "$aar" .aar)"
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
# the test scope's own AARs (androidx.test:monitor, brought by Robolectric)
for aar in "$target"/aar/test/*.aar; do
    if [ -e "$target/aar/main/$(basename "$aar")" ]; then continue; fi
    unzip -p "$aar" classes.jar > "$target/aar/test.jar"
    unzip -qo "$target/aar/test.jar" -d "$target/test-classes" -x 'META-INF/*'
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$target/generated-sources/r" -F "$target/treasure-chest.ap_"
echo "android_resource_apk=$target/treasure-chest.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
