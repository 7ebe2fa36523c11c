#!/bin/sh
# Unpacks each AAR that Maven copied into $1/aars, puts its classes into $1/classes, and runs
# Debian's aapt once: the R classes (the app's com.yqsy.yuanqi.R and each library's R) and the
# resource table that Robolectric reads ($1/resources.ap_), with the app's assets.
set -e
out=${1:-target}
mkdir -p "$out/classes" "$out/generated-sources/r"
res=""
pkgs=""
for aar in "$out"/aars/*.aar; do
  dir="${aar%.aar}"
  if [ ! -f "$dir/AndroidManifest.xml" ] || [ "$aar" -nt "$dir/AndroidManifest.xml" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  fi
  if [ -f "$dir/classes.jar" ]; then
    unzip -qo "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*' || [ $? -eq 11 ]
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res="$res -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $res \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  --extra-packages "${pkgs#:}" -F "$out/resources.ap_"
