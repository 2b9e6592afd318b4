#!/usr/bin/env bash
# Build step (generate-sources): puts each AAR's classes on the class paths and makes R with Debian's aapt.
# target/aars/main/*.aar -> target/classes, target/aars/test/*.aar -> target/test-classes (javac, kotlinc and
# surefire read those folders); support-library res folders are linked beside src/main/res.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar-res $T/generated-sources/r
unpack() { # aar, classes dir
  local aar=$1 out=$2 name tmp
  name=$(basename "$aar" .aar); tmp=$T/aar-x/$name
  [ -f "$tmp/.done" ] || { rm -rf "$tmp"; mkdir -p "$tmp"; unzip -qo "$aar" -d "$tmp"; touch "$tmp/.done"; }
  [ -f "$tmp/classes.jar" ] && unzip -qo "$tmp/classes.jar" -d "$out"
  for j in "$tmp"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  return 0
}
for a in $T/aars/main/*.aar; do unpack "$a" $T/classes; done
for a in $T/aars/test/*.aar; do [ -f "$a" ] && unpack "$a" $T/test-classes; done

# resources: the app's res, then each support-library AAR's res (androidx res clashes in aapt v1: its package only)
RES=(-S src/main/res) PKGS=()
for d in $T/aar-x/*; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
  case $(basename "$d") in androidx.*|com.google.android.material*) continue;; esac
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
done
# library R classes that the app's code names itself (com.qianfan.module.R in InfoFlowFollowAdapter.kt)
PKGS+=(com.qianfan.module)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -v '^com.pelmevex.app89845$' | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${RES[@]}" -A src/main/assets \
  -I $FRAMEWORK --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/resources.ap_
