#!/bin/bash
# Run by exec-maven-plugin in generate-sources, cwd = module basedir. $1 = ${project.build.directory}
set -euo pipefail
T=$1
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m \
  -M src/main/AndroidManifest.xml \
  -S src/main/res \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.zaldelin.wellnest
P
