#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the support-library AARs (classes into target/classes,
# res to aapt), makes R with Debian's aapt and writes Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")"
rm -rf target/aar-x target/generated-sources/r
mkdir -p target/aar-x target/generated-sources/r target/classes target/test-classes/com/android/tools
S=""; P="com.evroza.mylibrary"
for a in target/aar/*.aar; do
  d=target/aar-x/$(basename "$a" .aar); mkdir -p "$d"; unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d target/classes -x 'META-INF/*'; fi
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f)" ]; then
    S="$S -S $d/res"; P="$P:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
  fi
done
(cd target/monitor && unzip -qo monitor.aar classes.jar)
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  --auto-add-overlay -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -F target/resources.ap_ --extra-packages "$P"
B=$(pwd)
printf 'android_merged_manifest=%s/src/main/AndroidManifest.xml\nandroid_resource_apk=%s/target/resources.ap_\nandroid_merged_assets=%s/src/main/assets\nandroid_custom_package=com.ixvitia.engagement.invitationcard.maker\n' \
  "$B" "$B" "$B" > target/test-classes/com/android/tools/test_config.properties
