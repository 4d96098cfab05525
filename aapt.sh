#!/bin/bash
# Unpacks the AARs that copy-dependencies left in target/aars (main) and target/aars-test (test only), puts their
# classes on the class path, and builds R (app and library packages) and the resource package with Debian's aapt.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/test-classes target/generated-sources/r
res=(-S src/main/res); pkgs=()
for aar in target/aars/*.aar target/aars-test/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar"); out=target/classes
  if [ "$(dirname "$aar")" = target/aars-test ]; then
    [ -f "target/aars/$name" ] && continue
    out=target/test-classes
  fi
  d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$out" >/dev/null 2>&1 || true; fi
  [ "$out" = target/classes ] || continue
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} -J target/generated-sources/r \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
