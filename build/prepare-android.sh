#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied to target/aars, compiles the
# resources with Debian's aapt into target/resources.ap_ and the R classes, runs protoc on
# src/main/proto, and writes the Robolectric config that points at the compiled resources.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
# R packages that no AAR brings and the tree does not hold (written by aapt with the app's ids)
own_packages=""
[ -f "$base/build/r-packages.txt" ] && own_packages=$(grep -v '^#' "$base/build/r-packages.txt" | tr '\n' ':')

mkdir -p "$target/classes" "$target/test-classes" "$target/aars/unpacked"
unpack() { # aar file, classes dir; prints the res dir and package if the AAR has resources
  local aar=$1 out=$2 dir
  dir="$target/aars/unpacked/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"; fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    echo "$dir/res $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
}
res_args=() packages=$own_packages
while read -r res pkg; do
  res_args+=(-S "$res"); packages="$packages$pkg:"
done < <(for aar in "$target"/aars/main/*.aar; do unpack "$aar" "$target/classes"; done)
for aar in "$target"/aars/test/*.aar; do
  [ -f "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes" >/dev/null
done

rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages "${packages%:}" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  $([ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets") -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"
# The tree holds the Manifest class of the manifest's own permission; aapt writes the same class.
rm -f "$target/generated-sources/r/com/ld/xhbstu/Manifest.java"

if compgen -G "$base/src/main/proto/*.proto" >/dev/null; then
  mkdir -p "$target/generated-sources/proto"
  protoc -I"$base/src/main/proto" --java_out="$target/generated-sources/proto" "$base"/src/main/proto/*.proto
fi

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.ld.xhbstu
PROPS

# The stub servers' host (see stubs/server/stubserver/StubServers.java): one loopback address a build,
# named for every host of the product's URLs, and a self-signed certificate for them.
hosts=$(grep -rhoE '[a-z0-9.-]+\.example\b' "$base/src/main/java" | sort -u | tr '\n' ' ')
if [ ! -f "$target/stub-hosts" ]; then
  printf "127.%s.%s.%s %s\n127.0.0.1 localhost\n" $((RANDOM % 200 + 20)) $((RANDOM % 250 + 1)) $((RANDOM % 250 + 1)) "$hosts" > "$target/stub-hosts"
fi
if [ ! -f "$target/stub-keystore.jks" ]; then
  san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)
  keytool -genkeypair -keystore "$target/stub-keystore.jks" -storepass changeit -keypass changeit -alias stub \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub -ext "SAN=${san%,}" >/dev/null 2>&1
fi
