#!/usr/bin/env bash
# Build step run by Maven (pom.xml, generate-sources): unpacks the AARs that Maven copied to
# target/aar, merges their classes for javac and surefire, links the app's and every library's
# resources with aapt into R classes and a resources .ap_, and writes the config that tells
# Robolectric where the manifest and the resources are.
set -euo pipefail
target=$1
base=$2
framework=/usr/share/android-framework-res/framework-res.apk
for kind in main test; do
    rm -rf "$target/aar/$kind-unpacked" "$target/aar/$kind-classes"
    mkdir -p "$target/aar/$kind-classes"
    for aar in "$target/aar/$kind"/*.aar; do
        dir="$target/aar/$kind-unpacked/$(basename "$aar" .aar)"
        mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$target/aar/$kind-classes"; fi
    done
done

# aapt 1 knows no <id name="x"/>, which aapt2 writes into some libraries' values.
find "$target/aar/main-unpacked" -path '*/res/values*' -name '*.xml' \
    -exec sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +

resources=(-S "$base/src/main/res")
packages=()
for dir in "$target/aar/main-unpacked"/*; do
    if [ -d "$dir/res" ]; then resources+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${resources[@]}" -A "$base/src/main/assets" -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")"

mkdir -p "$target/robolectric/com/android/tools"
cat > "$target/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=vmax.com.citizenbuddy
PROPS
