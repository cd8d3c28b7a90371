#!/usr/bin/env bash
# Unpacks the .aar dependencies (classes into the class folders, res/ kept for aapt), runs aapt over
# src/main/res and the aars' res to make R, and writes Robolectric's test_config.properties.
# Called by maven-antrun in generate-sources: resources.sh <basedir> <build directory>
set -euo pipefail
base=$1; target=$2
unpack() { # unpack <aar folder> <class folder> [aar folder whose aars are left out]
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    if [ -n "${3:-}" ] && [ -e "$3/${aar##*/}" ]; then continue; fi
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
      unzip -qo "$aar" -d "$dir"
    fi
    # the app has its own generic com.daimajia.swipe.adapters.BaseSwipeAdapter
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # unzip exits 11 when an exclusion matched nothing
      if [ -e "$jar" ]; then
        unzip -qo "$jar" -d "$2" -x 'META-INF/*' 'com/daimajia/swipe/adapters/BaseSwipeAdapter*' 2>/dev/null || [ $? = 11 ]
      fi
    done
  done
}
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes" "$target/aar"

res=(-S "$base/src/main/res"); packages=com.flyco.tablayout
for dir in "$target"/aar/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  --extra-packages "$packages" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
# the given com.caldemex.tabindicator.library.R stays as it is (its ids are pinned by public.xml)
rm -rf "$target/generated-sources/r/com/caldemex/tabindicator"
# and so does the given com.caldemex.zkxms_jian.Manifest (aapt writes one a package for the declared permission)
find "$target/generated-sources/r" -name Manifest.java -delete

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.caldemex.zkxms_jian
PROPS
