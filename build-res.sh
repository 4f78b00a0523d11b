#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the aar libraries' classes into the classes
# folder, compiles the app's and the libraries' resources with Debian's aapt, writes the libraries'
# R classes (the app's own R.java is kept as given) and the file Robolectric reads them from.
set -euo pipefail
top=$(cd "$(dirname "$0")" && pwd)
out=$1
aars=$out/aars
libres=$out/aar-res
gen=$out/generated-sources/aapt
classes=$out/classes
mkdir -p "$libres" "$gen" "$classes/com/android/tools"

packages=()
res_args=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$libres/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" || true
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" || true; done
    if [ -d "$dir/res" ]; then
      # aapt 1 reads neither <id name=".."/> in library values nor a format on android: attrs.
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" -F "$out/resources.ap_"
# The app's R.java is in the sources with its given numbers; res/values/public.xml pins them.
rm -f "$gen/com/altevik/huibaike/R.java"

cat > "$classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.altevik.huibaike
EOF
