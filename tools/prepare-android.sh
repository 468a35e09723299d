#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the
# class path (target/classes, and target/aar/test-classes for androidx.test) and runs Debian's aapt
# to make R.java and the resource apk (target/resources.ap_) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
aar=target/aar
mkdir -p target/classes "$aar/test-classes" target/generated-sources/r
res_args=()
packages=()
for f in "$aar"/*.aar; do
  name=$(basename "$f" .aar)
  dir="$aar/$name"
  if [ ! -d "$dir" ] || [ "$f" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "../$name.aar")
  fi
  out=target/classes
  case "$name" in androidx.test.*) out="$aar/test-classes" ;; esac
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$out" && jar xf "$OLDPWD/$j" && rm -rf META-INF); fi
  done
  case "$name" in androidx.test.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_ \
  --extra-packages "$extra"
# The app's own Manifest.java already declares the permission class that aapt would generate.
rm -f target/generated-sources/r/com/lornelor/dxyshn/dxyshn/Manifest.java
