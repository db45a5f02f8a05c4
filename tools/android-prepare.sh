#!/usr/bin/env bash
# Android build steps that Maven cannot do, run by maven-antrun-plugin at generate-sources:
#  1. unpack the AARs that maven-dependency-plugin copied to target/aar/{main,test}-files;
#     their classes.jar (+ libs/*.jar) go into target/classes resp. target/test-classes,
#     so javac, kotlinc and surefire see them;
#  2. aapt: merge src/main/res with every AAR's res/ (overlays), write R.java for the app
#     package, the binary resource apk and R.txt; then R.java for every AAR package from its R.txt;
#  3. write com/android/tools/test_config.properties so Robolectric finds apk + manifest;
#  0. link the files of src/main/java that are in the build (sources.txt) into target/srcset.
# Usage: android-prepare.sh <basedir> <builddir>
set -euo pipefail
BASE=${1:?basedir}; OUT=${2:?builddir}
AAPT=${AAPT:-aapt}
# Framework resources to link against (aapt -I): Debian's framework-res.apk (API 29, package
# android-framework-res). AAR resources that name framework attrs newer than API 29 (android:lStar,
# android:windowSplashScreen*) lose just those items before aapt runs; the AAR R classes are written
# from each AAR's R.txt, so their styleables keep such attrs (by framework id) for the runtime (API 35).
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$OUT/generated-sources/aapt
RES_OUT=$OUT/android-resources
command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install aapt" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
mkdir -p "$RES_OUT" "$OUT/aar"
# public android:attr names of that framework, one per line
FW_ATTRS=$OUT/aar/framework-attrs.txt
[ "$FW_ATTRS" -nt "$FRAMEWORK" ] || "$AAPT" dump resources "$FRAMEWORK" 2>/dev/null |
  sed -n -E 's/^ +spec resource 0x[0-9a-f]+ android:attr\/([A-Za-z0-9_.]+): flags=0x4.*/\1/p' | sort -u > "$FW_ATTRS"
[ -s "$FW_ATTRS" ] || { echo "no attrs read from $FRAMEWORK" >&2; exit 1; }
export FW_ATTRS
command -v unzip >/dev/null || { echo "unzip missing: apt-get install unzip" >&2; exit 1; }

# 0. the part of src/main/java in the build: each line of sources.txt is a file or a folder
#    (relative to src/main/java; '#' comments), linked into target/srcset for kotlinc and javac
rm -rf "$OUT/srcset"; mkdir -p "$OUT/srcset"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASE/sources.txt" | while read -r f; do
  [ -n "$f" ] || continue
  [ -e "$BASE/src/main/java/$f" ] || { echo "sources.txt: $f missing" >&2; exit 1; }
  if [ -d "$BASE/src/main/java/$f" ]; then
    (cd "$BASE/src/main/java" && find "$f" -name '*.java' -o -name '*.kt') 
  else echo "$f"; fi
done | sort -u | while read -r f; do
  mkdir -p "$OUT/srcset/$(dirname "$f")"; ln -sf "$BASE/src/main/java/$f" "$OUT/srcset/$f"
done

# 1. AARs -> classes
unpack() { # $1 = files dir, $2 = unpack dir, $3 = classes dir
  mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$2/$(basename "$aar" .aar)
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$aar" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'R.txt' 'AndroidManifest.xml' 2>/dev/null || true
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$3" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/versions/*'
      done
      # aapt (v1) cannot read some newer AAR res syntax: rewrite it
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
        # drop only what aapt cannot link against $FRAMEWORK: style items, declare-styleable
        # children and XML attributes naming a framework attr that it lacks (logged on stderr)
        find "$d/res" -name '*.xml' -print0 | xargs -0 -r perl -0777 -i -pe '
          BEGIN { local $/ = "\n"; open my $f, "<", $ENV{FW_ATTRS} or die; while (<$f>) { chomp; $ok{$_} = 1 } }
          sub gone { print STDERR "android-prepare: $ARGV: dropped android:$_[0] (not in framework)\n"; "" }
          s{\s*<item\s+name="android:([\w.]+)"[^>]*(?<!/)>.*?</item>}{ $ok{$1} ? $& : gone($1) }gse;
          s{\s*<attr\s+name="android:([\w.]+)"[^>]*/>}{ $ok{$1} ? $& : gone($1) }ge;
          s{\s+android:([\w.]+)="[^"]*"}{ $ok{$1} ? $& : gone($1) }ge;'
      fi
      touch "$d/.done"
    fi
  done
}
unpack "$OUT/aar/main-files" "$OUT/aar/main" "$OUT/classes"
unpack "$OUT/aar/test-files" "$OUT/aar/test" "$OUT/test-classes"

# 2. aapt
args=(-S "$BASE/src/main/res")
pkgs=()
for d in "$OUT"/aar/main/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  args+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
[ -d "$BASE/src/main/assets" ] && args+=(-A "$BASE/src/main/assets")
rm -rf "$GEN"; mkdir -p "$GEN" "$RES_OUT/assets" "$OUT/test-classes/com/android/tools"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${args[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --output-text-symbols "$RES_OUT" --custom-package com.zalvomex \
  -F "$RES_OUT/resources.ap_"

# R.java for every AAR package, AGP style: only the symbols of the AAR's own R.txt, with the final
# ids of the app's R.txt.  (aapt --extra-packages would write the full app R into each package:
# 65 x 27k lines = 92 MB of Java here, +15 s of javac.)
# Styleables are rebuilt: array = the app's merged array plus the AAR's framework attrs (0x01......,
# kept even where aapt dropped them, e.g. android:lStar), sorted by id (obtainStyledAttributes needs
# ascending ids); index fields = positions in that array.
declare -A rtxt   # package -> R.txt files of the AARs with that package
for d in "$OUT"/aar/main/*/; do
  [ -s "$d/R.txt" ] || continue
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && rtxt[$p]+=" $d/R.txt"
done
for p in "${!rtxt[@]}"; do
  mkdir -p "$GEN/${p//.//}"
  # shellcheck disable=SC2086
  awk -v pkg="$p" '
    function hex8(x) { x = tolower(x); sub(/^0x/, "", x); while (length(x) < 8) x = "0" x; return "0x" x }
    function arr(prefix,   i) { cur = $3; nel = 0; for (i = 5; i < NF; i++) { x = $i; sub(/,$/, "", x); if (x != "") el[prefix, nel++] = x } }
    FILENAME == ARGV[1] {
      if ($1 == "int[]") { arr("app"); next }
      if ($2 == "styleable") { c = substr($3, length(cur) + 2)
        if (substr($3, 1, length(cur) + 1) != cur "_" || !(("app", $4) in el)) { print "R.txt: bad " $0 > "/dev/stderr"; bad = 1; next }
        id[cur, c] = hex8(el["app", $4]); kids[cur] = kids[cur] " " c; next }
      k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    $1 == "int[]" { arr(FILENAME); if (!("styleable" in seen)) { seen["styleable"] = 1; order[++n] = "styleable" }
      if (!(cur in sty)) { sty[cur] = 1; sorder[++ns] = cur }; next }
    $2 == "styleable" { c = substr($3, length(cur) + 2); e = el[FILENAME, $4]
      if (substr($3, 1, length(cur) + 1) != cur "_" || e == "") { print FILENAME ": bad " $0 > "/dev/stderr"; bad = 1; next }
      if (hex8(e) ~ /^0x01/) v = hex8(e); else if (("attr " c) in val) v = hex8(val["attr " c]); else { miss++; next }
      if ((cur, c) in id && id[cur, c] != v) { print pkg ": " cur "_" c " id " v " vs " id[cur, c] > "/dev/stderr"; bad = 1 }
      if (!((cur, c) in id)) { id[cur, c] = v; kids[cur] = kids[cur] " " c; added = added " " cur "_" c }
      if (!((cur, c) in mine)) { mine[cur, c] = 1; mykids[cur] = mykids[cur] " " c }; next }
    { k = $2 " " $3; if (!(k in val) || (k in done)) next; done[k] = 1
      if (!($2 in seen)) { seen[$2] = 1; order[++n] = $2 }
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[k] ";\n" }
    END {
      for (s = 1; s <= ns; s++) { S = sorder[s]; m = split(kids[S], ks, " "); na = 0
        for (i = 1; i <= m; i++) { v = id[S, ks[i]]; if (v in pos) continue; pos[v] = 1
          for (j = na; j > 0 && ids[j] > v; j--) ids[j + 1] = ids[j]; ids[j + 1] = v; na++ }  # hex8 strings sort like the numbers
        line = ""; for (i = 1; i <= na; i++) { line = line (i > 1 ? ", " : "") ids[i]; at[ids[i]] = i - 1; if (i > 1 && ids[i] <= ids[i-1]) bad = 1 }
        body["styleable"] = body["styleable"] "    public static final int[] " S " = { " line " };\n"
        m = split(mykids[S], ks, " ")
        for (i = 1; i <= m; i++) body["styleable"] = body["styleable"] "    public static final int " S "_" ks[i] " = " at[id[S, ks[i]]] ";\n"
        for (i = 1; i <= na; i++) { delete pos[ids[i]]; delete at[ids[i]] } }
      print "package " pkg ";\n\npublic final class R {"
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
      if (added != "") print "android-prepare: " pkg ": kept in styleables:" added > "/dev/stderr"
      if (miss) print "android-prepare: " pkg ": " miss " styleable children without an app attr" > "/dev/stderr"
      exit bad }' "$RES_OUT/R.txt" ${rtxt[$p]} > "$GEN/${p//.//}/R.java"
done
# R for each of the app's own packages that use R (res-packages.txt): the app's own symbols
# (those no AAR declares), with their final ids
cat "$OUT"/aar/main/*/R.txt 2>/dev/null | awk '{print $2, $3}' | sort -u > "$OUT/aar/aar-symbols.txt"
# ... less those that src/main/res defines too (an app string named like a library's is the app's own)
python3 - "$BASE/src/main/res" "$OUT/aar/aar-symbols.txt" <<'PY'
import os, re, sys
res, lib = sys.argv[1], sys.argv[2]
own = set()
for d in os.listdir(res):
    kind = d.split('-')[0]
    for f in os.listdir(os.path.join(res, d)):
        text = open(os.path.join(res, d, f), errors='replace').read() if f.endswith('.xml') else ''
        if kind == 'values':
            for tag, name in re.findall(r'<(string-array|integer-array|array|declare-styleable|\w+)\s[^>]*?name="([^"]+)"', text):
                if tag == 'item':
                    m = re.search(r'type="(\w+)"[^>]*name="' + re.escape(name) + '"|name="' + re.escape(name) + r'"[^>]*type="(\w+)"', text)
                    tag = (m.group(1) or m.group(2)) if m else None
                kinds = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}
                if tag and tag not in ('public', 'eat-comment'):
                    own.add((kinds.get(tag, tag), name.replace('.', '_')))
        else:
            own.add((kind, f.split('.')[0]))
        for name in re.findall(r'@\+id/(\w+)', text):
            own.add(('id', name))
keep = [l for l in open(lib) if tuple(l.split()) not in own]
open(lib, 'w').writelines(keep)
PY
sed -e 's/#.*//' -e '/^[[:space:]]*$/d' "$BASE/res-packages.txt" | while read -r p; do
  mkdir -p "$GEN/${p//.//}"
  awk -v pkg="$p" '
    FILENAME == ARGV[1] { lib[$1 " " $2] = 1; next }
    $2 != "styleable" && ($2 " " $3) in lib { next }
    $2 == "styleable" && $1 == "int" { n = $3; sub(/_.*/, "", n); if (("styleable " n) in lib) next }
    $2 == "styleable" && $1 == "int[]" && ("styleable " $3) in lib { next }
    { if (!($2 in seen)) { seen[$2] = 1; order[++k] = $2 }
      v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " v ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
      for (i = 1; i <= k; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}" }' "$OUT/aar/aar-symbols.txt" "$RES_OUT/R.txt" > "$GEN/${p//.//}/R.java"
done
cp "$BASE/src/main/AndroidManifest.xml" "$RES_OUT/AndroidManifest.xml"

# 3. tell Robolectric where they are
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$RES_OUT/resources.ap_
android_merged_manifest=$RES_OUT/AndroidManifest.xml
android_merged_assets=$RES_OUT/assets
PROPS
echo "android-prepare: -I $FRAMEWORK; ${#pkgs[@]} AAR res dirs, $(find "$GEN" -name R.java | wc -l) R.java, apk $(stat -c %s "$RES_OUT/resources.ap_") bytes"
