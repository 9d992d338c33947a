#!/usr/bin/env bash
# Compiles the resources of every library (from android-libs) and of the app with aapt2, then links
# them against the framework: the app's R and every library package's R go to
# $target/generated-sources/r, the linked resource table to $target/resources.apk.
# Arguments: target folder, android-libs' aar-res folder, the app's src/main folder, framework-res.apk.
set -euo pipefail
target=$1 libs=$2 main=$3 framework=$4
compiled="$target/res-compiled"
rm -rf "$compiled" "$target/generated-sources/r"
mkdir -p "$compiled" "$target/generated-sources/r"
packages=()
for lib in "$libs"/*/; do
  name=$(basename "$lib")
  packages+=("$(cat "$lib/package")")
  if [ -d "$lib/res" ]; then aapt2 compile --dir "$lib/res" -o "$compiled/lib-$name.zip"; fi
done
aapt2 compile --dir "$main/res" -o "$compiled/app.zip"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt2 link -I "$framework" --manifest "$main/AndroidManifest.xml" --auto-add-overlay \
  --java "$target/generated-sources/r" --extra-packages "$extra" \
  -o "$target/resources.apk" "$compiled"/lib-*.zip -R "$compiled/app.zip"
