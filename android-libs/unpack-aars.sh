#!/usr/bin/env bash
# Unpacks each AAR under $1/aar: its classes.jar and libs/*.jar into $1/classes (test AARs into
# $1/test-classes); for the app's resource link, its manifest package into $1/aar-res/<name>/package
# and its res folder, if it has resources, into $1/aar-res/<name>/res.
set -euo pipefail
target=$1
rm -rf "$target/aar-res" "$target/aar-tmp"
unpack() { # aar, output folder
  local name tmp
  name=$(basename "$1" .aar)
  tmp="$target/aar-tmp/$name"
  mkdir -p "$tmp" "$2"
  unzip -qo "$1" -d "$tmp"
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/MANIFEST.MF' -d "$2"
  done
  mkdir -p "$target/aar-res/$name"
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -n 1 > "$target/aar-res/$name/package"
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then cp -r "$tmp/res" "$target/aar-res/$name/res"; fi
}
for aar in "$target"/aar/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aar/test/*.aar; do unpack "$aar" "$target/test-classes"; done
# Newer .kotlin_module layouts crash Kotlin 1.5's reader; the test libraries' Kotlin is not called.
find "$target/test-classes" -name '*.kotlin_module' -delete
rm -rf "$target/aar-tmp"
