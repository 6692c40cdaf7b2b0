#!/usr/bin/env bash
# Unpacks the AARs (target/aar-files) and puts their classes beside the app's own.
# Links the app's res/ with the res/ of every unpacked AAR (target/aar) using Debian's aapt:
# writes R.java for the app's package and for each other package whose R is read, and the
# resource apk plus the test_config.properties through which Robolectric finds them.
set -euo pipefail
out=$(mkdir -p "${1:-target}" && cd "${1:-target}" && pwd)
for f in "$out"/aar-files/*.aar; do
  d="$out/aar/$(basename "$f" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out/classes" 2>/dev/null || true
    # this aapt knows <item type="id"> but not the shorter <id> tag, takes no format on the
    # framework's attributes and wants "@+id" where an id is named before it is declared
    [ -d "$d/res/values" ] && sed -i -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' "$d"/res/values/*.xml
    [ -d "$d/res" ] && find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
  fi
done
res=(-S src/main/res)
pkgs=com.prilaren.teldabex:com.jalvolia.sdk
for aar in "$out"/aar/*/; do
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_resource_apk=$out/resources.ap_
android_custom_package=com.selnenix.loyalty
PROPS
