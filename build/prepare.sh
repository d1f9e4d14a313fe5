#!/usr/bin/env bash
# Maven's part of an Android build that Maven has no plugin for: puts the AARs' classes on the
# class path, makes R and the binary resources with Debian's aapt (attr then moved to type 4),
# tells Robolectric where they are, and readies the Kotlin synthetic-view compiler plugin for the
# unshaded compiler.
set -euo pipefail
framework_res=$1
top=$(pwd)
target=$top/target
classes=$target/classes
gen=$target/generated-sources/r
mkdir -p "$classes" "$gen" "$target/aar-res"

res_args=(-S "$top/src/main/res")
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar-res/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$classes" || [ $? -eq 11 ]; fi
    done
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages+=("$package")
  case "$name" in androidx.*) continue ;; esac
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$framework_res" \
  -J "$gen" -F "$target/resources.ap_" \
  --custom-package vsg.giniapps.com --extra-packages "$extra"
find "$gen" -name R.java > "$target/r-sources.txt"
java "$top/build/MoveAttrType.java" "$target/resources.ap_" $(cat "$target/r-sources.txt")
javac -nowarn -d "$classes" @"$target/r-sources.txt"

mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=vsg.giniapps.com
PROPS

tools=$target/build-tools
java -cp "$tools/asm.jar:$tools/asm-commons.jar" "$top/build/Relocate.java" \
  "$tools/kotlin-android-extensions.jar" "$tools/kotlin-android-extensions-relocated.jar"
