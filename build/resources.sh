#!/bin/bash
# Build step run by Maven (pom.xml, generate-sources). Maven puts no AAR on a class path, so this
# unpacks the AARs that Maven copied, puts their classes into target/classes, and has Debian's aapt
# make R.java for the app's and every AAR's resource package, and the resources apk that Robolectric reads.
set -e
AAR="$1"; TARGET="$2"; BASE="$(cd "$(dirname "$0")/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$TARGET/classes" "$TARGET/generated-sources/r"
RES_ARGS=(); PACKAGES=()
for aar in "$AAR"/*.aar; do
  d="${aar%.aar}"
  rm -rf "$d"; mkdir -p "$d"; unzip -o -q "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -o -q "$d/classes.jar" -x "META-INF/*" -d "$TARGET/classes" 2>/dev/null || [ $? -eq 11 ]; fi
  [ -d "$d/res" ] || continue
  # aapt 10 reads neither <id name=".."/> nor API 31's android:lStar
  find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' \
    -e '/android:lStar/d' {} +
  # constraintlayout redeclares android: attributes with a format, more than once per styleable
  if [ "$(basename "$d")" = constraintlayout ]; then
    python3 - "$d/res/values/values.xml" <<'PY'
import re, sys
p = sys.argv[1]; s = open(p).read()
s = re.sub(r'<attr format="[^"]*" (name="android:[^"]*")', r'<attr \1', s)
s = re.sub(r'(<attr name="android:[^"]*") format="[^"]*"', r'\1', s)
def dedup(m):
    seen, out = set(), []
    for line in m.group(0).split('\n'):
        a = re.search(r'<attr name="(android:[^"]*)"', line)
        if a and a.group(1) in seen: continue
        if a: seen.add(a.group(1))
        out.append(line)
    return '\n'.join(out)
s = re.sub(r'<declare-styleable.*?</declare-styleable>', dedup, s, flags=re.S)
open(p, 'w').write(s)
PY
  fi
  RES_ARGS+=(-S "$d/res")
  PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
EXTRA="com.valmelor.android.base_api_keep:com.valmelor.base_api_plugin:com.tools.box:$(IFS=:; echo "${PACKAGES[*]}")"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" --extra-packages "$EXTRA" \
  -J "$TARGET/generated-sources/r" -F "$TARGET/resources.ap_"
