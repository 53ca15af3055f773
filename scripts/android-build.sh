#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (argument: ${project.basedir}).
#  1. unzip each AAR that maven-dependency-plugin:copy-dependencies put in target/aar-files/{main,test}
#  2. put every AAR's classes.jar + libs/*.jar on the class path by unzipping them into
#     target/classes (main AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor)
#  3. scripts/merge-res.py merges src/main/res + every AAR's res/ into target/merged-res (aapt v1
#     cannot take them as they are), then Debian's aapt links it against framework-res.apk (API 29):
#     R.java for the app (+ $EXTRA_PACKAGES) -> target/generated-sources/r, resources + binary
#     manifest -> target/resources.ap_; small R stubs for every AAR package
#  4. writes com/android/tools/test_config.properties (Robolectric: manifest + resource apk)
#  5. links every source file of 001_com, 002_plugin and stubs/ into target/sources, less those
#     that excluded-sources.txt names (files that don't compile yet; the README says why)
set -euo pipefail
cd "${1:-.}"
T=target
MAIN=001_com/src/main
SRC_ROOTS=(001_com/src/main/java 002_plugin/src/main/java stubs)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in aapt unzip python3; do command -v $tool >/dev/null || { echo "$tool missing: apt-get install aapt android-framework-res unzip python3" >&2; exit 1; }; done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

uz() { unzip -qq -o "$@" 2>/dev/null || [ $? -eq 11 ]; }   # exit 11 = a pattern matched nothing

# support-library / android.arch AARs first, so that androidx classes overwrite the few duplicates
# (android.support.v4.os.ResultReceiver, INotificationSideChannel, IconCompatParcelizer, ...)
is_legacy() { case "$(basename "$1")" in com.android.support.*|android.arch.*) return 0;; *) return 1;; esac; }
ordered() { local f; for f in "$1"/*.aar; do is_legacy "$f" && echo "$f"; done; for f in "$1"/*.aar; do is_legacy "$f" || echo "$f"; done; }

extract_aars() { # $1 = dir with .aar files, $2 = dest, $3 = class output dir, $4 = dir whose aars to skip
  mkdir -p "$2" "$3"
  local aar name d jar stamp
  for aar in $(ordered "$1"); do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ -n "${4:-}" ] && [ -e "$4/$name.aar" ] && continue
    d="$2/$name"
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"
      uz "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 'assets/*' -d "$d"
      touch "$d/.done"
    fi
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] || continue
      stamp="$3/.aar-stamps/$name.$(basename "$jar")"
      if [ ! -f "$stamp" ] || [ "$jar" -nt "$stamp" ]; then
        uz "$jar" -d "$3" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*'
        mkdir -p "$3/.aar-stamps"; touch "$stamp"
      fi
    done
  done
}
extract_aars "$T/aar-files/main" "$T/aar/main" "$T/classes"
extract_aars "$T/aar-files/test" "$T/aar/test" "$T/test-classes" "$T/aar-files/main"

# ---- resources: app res first (wins), then androidx & others, then support-28/arch (lowest)
RES=($MAIN/res)
for aar in $(ordered "$T/aar-files/main"); do is_legacy "$aar" || { d="$T/aar/main/$(basename "$aar" .aar)/res"; [ -d "$d" ] && RES+=("$d"); }; done
RES+=(--legacy)
for aar in $(ordered "$T/aar-files/main"); do is_legacy "$aar" && { d="$T/aar/main/$(basename "$aar" .aar)/res"; [ -d "$d" ] && RES+=("$d"); }; done
python3 scripts/merge-res.py --framework="$FRAMEWORK" "$T/merged-res" "${RES[@]}"

pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
PKGS=; LEGACY_PKGS=
for aar in $(ordered "$T/aar-files/main"); do
  p=$(pkg_of "$T/aar/main/$(basename "$aar" .aar)/AndroidManifest.xml")
  [ -z "$p" ] && continue
  if is_legacy "$aar"; then LEGACY_PKGS="$LEGACY_PKGS:$p"; else PKGS="$PKGS:$p"; fi
done
APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $MAIN/AndroidManifest.xml | head -1)
# R packages that the code imports or names besides the app's own: made from the same table (stubs below)
OWN_PKGS=$({ grep -rhoE '^import ([a-z0-9_]+\.)+R(\.[a-z]+)?;?$' "${SRC_ROOTS[@]}" | sed -E 's/^import //; s/\.R(\.[a-z]+)?;?$//'
  grep -rhoE '\b([a-z][a-z0-9_]*\.)+R\.[a-z]+\.' "${SRC_ROOTS[@]}" | sed -E 's/\.R\.[a-z]+\.$//'; } 2>/dev/null |
  sort -u | grep -vx -e "$APP_PACKAGE" -e android | tr '\n' ':' || true)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M $MAIN/AndroidManifest.xml -I "$FRAMEWORK" -S "$T/merged-res" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" $([ -d $MAIN/assets ] && echo -A $MAIN/assets) \
  --output-text-symbols "$T"
python3 scripts/merge-res.py --patch-r "$T/generated-sources/r" "$T/merged-res"
# R for every AAR package: small subclasses of the app's R (see merge-res.py r_stubs)
python3 scripts/merge-res.py --r-stubs "$T/generated-sources/r" "$APP_PACKAGE" "$PKGS:$OWN_PKGS" "$LEGACY_PKGS"

# ---- Robolectric: where the manifest and the compiled resources are
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$MAIN/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS

# ---- sources: every file of the source roots but those excluded-sources.txt names
rm -rf "$T/sources"; mkdir -p "$T/sources"
{ grep -v '^\s*\(#\|$\)' excluded-sources.txt || true; } | sed 's/\s.*//' > "$T/excluded.txt"
for root in "${SRC_ROOTS[@]}"; do
  [ -d "$root" ] || continue
  find "$root" -type f \( -name '*.java' -o -name '*.kt' \) | { grep -vxF -f "$T/excluded.txt" || true; } |
  while read -r f; do
    rel=${f#"$root"/}; mkdir -p "$T/sources/$(dirname "$rel")"; ln -sf "$PWD/$f" "$T/sources/$rel"
  done
done
