#!/usr/bin/env bash
# Build step (run by pom.xml in generate-sources): unpacks the AAR dependencies that
# maven-dependency-plugin copied to target/aars, puts their classes into target/classes,
# links src/main/res with each AAR's res/ through Debian's aapt and writes the R classes
# for the app's package and each package that imports R, plus Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p src/main/assets $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res_args=(-S src/main/res)
pkgs=(com.torrovia.doorbellphone com.garleno.zzwcamear com.garleno.zzwlib com.garleno.smarthouse
      com.torrovia.smarthouse.zzw.commonlib com.garleno.blelib com.garleno.distributedpush com.qq.e com.garleno.phone)
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1))
  fi
done
# support 28 and AndroidX define the same attrs: the later definition becomes a plain reference
python3 tools/dedupe_attrs.py "${res_args[@]}"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -A src/main/assets -I $FW -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.torrovia.smarthouse
PROPS
