#!/usr/bin/env bash
# Unpacks the AAR libraries into target/classes, jetifies SmartRefreshLayout, and links the app's
# resources with every library's through Debian's aapt into R classes and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar-unpacked" "$target/classes" "$target/generated-sources/r"

# Compiled against the old support library: Android's build runs it through Jetifier.
jetify=(refresh-layout-kernel.aar refresh-footer-classics.aar refresh-drawable-paint.aar)
for name in "${jetify[@]}"; do
  if [ -f "$target/aar/$name" ] && [ ! -f "$target/aar/$name.jetified" ]; then
    java -cp "$target/jetifier/*" build/Jetify.java "$target/aar/$name" "$target/aar/$name.out"
    mv "$target/aar/$name.out" "$target/aar/$name"
    touch "$target/aar/$name.jetified"
  fi
done

packages=(com.zendelia.bekoi app)
res_args=()
for aar in "$target"/aar/*.aar; do
  dir="$target/aar-unpacked/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework" -F "$target/resources.ap_"

mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.zendelia.rrsjl
PROPS
