#!/usr/bin/env bash
# Android resources for the Maven build: unpacks the AARs that Maven copied to target/aars, puts their
# classes on the class path (target/classes), links their res/ and src/main/res with Debian's aapt2
# into R (the app's and each library's package) and target/resources.ap_, and tells Robolectric where
# the linked resources are (com/android/tools/test_config.properties on the test class path).
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/res-flat" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/res-flat" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
links=(); pkgs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar/$name
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$T/res-flat/$name.zip"
    links+=(-R "$T/res-flat/$name.zip")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt2 compile --dir src/main/res -o "$T/res-flat/app.zip"
aapt2 link -I "$FW" --manifest src/main/AndroidManifest.xml "${links[@]}" -R "$T/res-flat/app.zip" \
  --auto-add-overlay --java "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -o "$T/resources.ap_"
mkdir -p "$T/assets"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_custom_package=com.galsavan.videomark
PROPS
