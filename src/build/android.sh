#!/usr/bin/env bash
# Build step run by Maven (generate-sources): takes the classes and resources of the AARs that
# maven-dependency-plugin copied into target/aar-files, and makes R and resources.ap_ with Debian's aapt.
#   $1 project folder, $2 target folder
set -euo pipefail
base=$1; target=$2
aars=$target/aar; mkdir -p "$aars"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/aapt"

res_args=(); packages=()
for file in "$target"/aar-files/*.aar; do
  name=$(basename "$file" .aar)
  dir=$aars/$name/
  if [ ! -d "$dir" ]; then
    unzip -qqo "$file" -d "$dir"
  fi
  # classes: the app's on the main class path; androidx.test:monitor (brought by Robolectric) on the tests'
  out=$target/classes
  [ "$name" = monitor ] && out=$target/test-classes
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qqo "$jar" -d "$out"; fi
  done
  # resources: the support 25.3.1 artifacts give classes only
  case "$name" in support-*|monitor) continue ;; esac
  if [ -d "$dir"res ]; then
    # aapt 10 does not know the <id name="x"/> tag
    { grep -rlZ '<id name=' "$dir"res --include='*.xml' || true; } | xargs -0r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
    res_args+=(-S "$dir"res)
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir"AndroidManifest.xml | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/aapt" --extra-packages "$extra" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.Ralviro.CRM
PROPS
