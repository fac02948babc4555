#!/usr/bin/env bash
# Run by Maven (pom.xml) from target/: unzips the AARs that maven-dependency-plugin copied, puts their
# classes on the classpath (test-aar/ on the test one only), and runs Debian's aapt over the app's and
# the libraries' res, giving R for each package and resources.ap_, which Robolectric reads.
set -euo pipefail
app=$(cd .. && pwd)
res=(-S "$app/src/main/res")
packages=()
mkdir -p classes test-classes/com/android/tools generated-sources/r
for aar in aar/*.aar test-aar/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  into=classes
  [[ $aar == test-aar/* ]] && into=test-classes
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$into"
  if [ $into = classes ] && [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
for jar in aar/*.jar; do unzip -qo "$jar" -d classes -x 'META-INF/*'; done
aapt package -f -m --auto-add-overlay -M "$app/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$app/src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.quaderio.happyramadanphotoframes
EOF
