#!/usr/bin/env bash
# Build step (generate-sources): puts each AAR's classes.jar on the class paths and runs Debian's
# aapt once over the app's res and every AAR's res, making R.java for the app and each AAR package
# and the resource apk that Robolectric's test_config.properties names.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar-unpacked" "$target/generated-sources/r" "$target/classes" "$target/test-classes"
res_args=()
packages=()
for scope_dir in "$target"/aars/*; do
  scope=$(basename "$scope_dir")
  classes="$target/classes"
  [ "$scope" = test ] && classes="$target/test-classes"
  for aar in "$scope_dir"/*.aar; do
    [ -e "$aar" ] || continue
    out="$target/aar-unpacked/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$out"
    [ -f "$out/classes.jar" ] && unzip -qqo "$out/classes.jar" -d "$classes"
    # Test-scope AARs bring classes only; their resources are not the app's.
    [ "$scope" = test ] && continue
    [ -d "$out/res" ] && res_args+=(-S "$out/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)")
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$framework" \
  -S src/main/res "${res_args[@]}" \
  -A src/main/assets \
  -J "$target/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$target/resources.apk"
