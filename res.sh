#!/usr/bin/env bash
# Unpacks the AARs Maven copied and compiles their and the app's resources with aapt into R classes and an apk.
set -e
cd target
rm -rf aar r
mkdir -p aar r
sources=()
packages=()
for aar in dependency/*.aar; do
  dir=aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d classes
  if [ -d "$dir/res" ]; then sources+=(-S "$dir/res"); fi
  packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
sed -i 's/<id \(name="[^"]*"\) *\/>/<item type="id" \1\/>/' aar/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${sources[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F app.apk --extra-packages "$(IFS=:; echo "${packages[*]}")"
javac -nowarn -d classes $(find r -name R.java)
