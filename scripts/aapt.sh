#!/usr/bin/env bash
# Unpacks the androidx AARs (classes into target/classes, test-only ones into target/test-classes)
# and makes R and resources.ap_ with Debian's aapt from src/main/res and each AAR's res/.
# Usage: aapt.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1; framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes" "$target/tmp" "$target/android" "$target/generated-sources/r"
res_args=(); packages=()
unpack() { # $1 = folder of AARs, $2 = classes folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$target/unpacked/$(basename "$aar" .aar)"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'
    done
    if [ "$2" = "$target/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
}
unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/android/resources.ap_"
