#!/usr/bin/env bash
# Build step (generate-sources): puts the classes of each AAR on the class paths and has aapt make R
# and the resource package (target/resources.ap_) that Robolectric reads.
set -euo pipefail
framework_res=$1
target=target
rm -rf "$target/aar/x" "$target/generated-sources/r" "$target/assets"
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/assets"
res_dirs=(-S src/main/res)
packages=()
for aar in "$target"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/x/$name"
  mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  if [ -f "$target/aar/main/$name.aar" ]; then out="$target/classes"; else out="$target/test-classes"; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [ "$out" = "$target/classes" ] || continue
  [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$target/assets/"
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  packages+=("$package")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'com.dortavo.manflowyoga' | paste -sd:)
aapt package -f -m --auto-add-overlay --min-sdk-version 15 --target-sdk-version 23 \
  -M src/main/AndroidManifest.xml "${res_dirs[@]}" -A "$target/assets" -I "$framework_res" \
  -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
