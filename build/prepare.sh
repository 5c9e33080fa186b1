#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, makes R and the binary resources with
# Debian's aapt, and compiles the native stand-ins of stubs/native. Called by the pom.
set -euo pipefail
target=${1:-target}
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/native"

res_args=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  fi
  # Robolectric's own AARs go to the test classes, the app's to the main ones.
  case "$name" in monitor-*|espresso-*) out="$target/test-classes" ;; *) out="$target/classes" ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
done

packages=cn.cyvovan.wmlive:com.vellevik.geetionlib:android.support.v7.appcompat:android.support.v7.recyclerview
packages=$packages:android.support.design:android.support.compat:android.support.coreui:android.support.coreutils
packages=$packages:android.support.fragment:android.support.mediacompat:android.support.v4
packages=$packages:android.support.graphics.drawable:android.support.transition:com.pnikosis.materialishprogress
packages=$packages:me.relex.circleindicator
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_" --extra-packages "$packages"

# Native stand-ins: one library per folder of stubs/native that holds C files, named after the
# folder; stubs/native/include holds what they share.
java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for src in "$base"/stubs/native/*/; do
  ls "$src"/*.c >/dev/null 2>&1 || continue
  lib=$(basename "$src")
  extra=()
  [ -f "$src/LIBS" ] && read -r -a extra < "$src/LIBS"
  gcc -shared -fPIC -O1 -o "$target/native/lib$lib.so" "$src"/*.c \
    -I"$base/stubs/native/include" -I"$java_home/include" -I"$java_home/include/linux" "${extra[@]}"
done
