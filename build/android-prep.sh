#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied into target/aar-files/ into
#  - classes: every AAR's classes.jar (+ libs/*.jar) unzipped into target/classes (so kotlinc, javac and surefire see
#    them; see the -d note in pom.xml)
#  - R.java:   one aapt run over the app's res + every AAR's res, R generated for the app package, the extra
#              app package(s) and every library package  -> target/generated-sources/r
#  - resources.ap_ (binary resources + manifest + assets) for Robolectric, and
#  - com/android/tools/test_config.properties on the test class path.
# Usage: android-prep.sh <project basedir> <project build dir> <extra packages, colon separated>
set -euo pipefail
BASE=$(cd "$1" && pwd); T=$2; EXTRA_PKGS=${3:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "android-prep: '$AAPT' not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-prep: $FRAMEWORK not found (apt-get install android-framework-res)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-prep: unzip not found (apt-get install unzip)" >&2; exit 1; }

MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
[ -n "$EXTRA_PKGS" ] && PKGS+=("$EXTRA_PKGS")
shopt -s nullglob
for aar in "$T"/aar-files/*.aar; do
  d=$T/aars/$(basename "$aar" .aar)
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -q -o "$j" -d "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-only syntax that Debian's aapt (v1) rejects: <id name=..> shorthand and a format on android: attrs
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name=#<item type="id" name=#g' -e 's#</id>#</item>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    # forward references to ids declared later in the same layout: let aapt v1 create them
    find "$d/res" -mindepth 2 -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    RES_ARGS+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
  fi
done
rm -f "$T/classes/META-INF/MANIFEST.MF"
# kotlinc 1.7 crashes (InvalidProtocolBufferException) on .kotlin_module files newer than metadata 1.8 even with
# -Xskip-metadata-version-check (e.g. androidx.test:monitor 1.8.0 has 1.9.0): drop those (only Kotlin top-level
# functions of that library become invisible to Kotlin code; its classes stay usable)
for m in "$T"/classes/META-INF/*.kotlin_module; do
  read -r _ maj min _ <<<"$(od -An -t u4 --endian=big -N16 "$m")"
  if [ "${maj:-0}" -gt 1 ] || [ "${min:-0}" -gt 8 ]; then rm -f "$m"; fi
done
# target/src-included: links to src/main/java less the files README.md lists under "Left out of the build"
# (lines "- `path below src/main/java/belnolix/com/nextcricketscoring`: why"); kotlinc and javac compile that tree
SRC=$BASE/src/main/java/belnolix/com/nextcricketscoring; INC=$T/src-included/belnolix/com/nextcricketscoring
rm -rf "$INC"; mkdir -p "$INC"
LEFT_OUT=$(sed -n '/^## Left out of the build/,/^## /s/^- `\([^`]*\)`.*/\1/p' "$BASE/README.md")
(cd "$SRC" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##') | sort | while read -r f; do
  grep -qxF "$f" <<<"$LEFT_OUT" && continue
  mkdir -p "$INC/$(dirname "$f")"; ln -s "$SRC/$f" "$INC/$f"
done
ASSET_ARGS=(); [ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | tr ':' '\n' | sort -u | paste -sd: -)
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
