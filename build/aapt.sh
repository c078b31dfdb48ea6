#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (their classes go to target/classes, as an APK
# holds its libraries' classes), then runs Debian's aapt over the app's resources and those of every
# AAR: R.java for com.eltavik.changehaircut and for each AAR's own package, the resource apk, and the
# test_config.properties through which Robolectric finds the manifest and that apk.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
conf=$target/generated-test-resources/robolectric/com/android/tools
mkdir -p "$gen" "$conf" "$target/classes"
for aar in "$target"/aar/main/*.aar "$target"/aar/test/*.aar; do
  dir=${aar%.aar}
  [ -f "$dir/AndroidManifest.xml" ] && continue
  mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  case $aar in
    */main/*) (cd "$target/classes" && jar xf "$dir/classes.jar" && rm -rf META-INF) ;;
  esac
done
args=()
packages=()
for dir in "$target"/aar/main/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$gen" -F "$target/resources.ap_" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${args[@]}" --auto-add-overlay --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk
cat > "$conf/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.eltavik.changehaircut
PROPS
