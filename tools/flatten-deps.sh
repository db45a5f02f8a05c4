#!/usr/bin/env bash
# Runs ../shared/tools/flatten-deps on deps.txt, with firebase, picasso, wdullaer, appauth and the
# support library flattened too (they publish AARs), and writes the list into pom.xml between its markers.
set -euo pipefail
cd "$(dirname "$0")/.."
tool=$(sed "s/FLATTEN_PREFIXES = (/FLATTEN_PREFIXES = ('com.google.firebase', 'com.squareup.picasso', 'com.wdullaer', 'net.openid', 'com.android.support', /" ../shared/tools/flatten-deps)
python3 -c "$tool" deps.txt > target/deps.xml
python3 - <<'PY'
import re
p = open('pom.xml').read()
d = open('target/deps.xml').read().rstrip('\n')
# kotlinx-coroutines-play-services names play-services-tasks as a jar: the AAR is in the list already
d = d.replace('<version>1.6.4</version></dependency>', '<version>1.6.4</version><exclusions><exclusion><groupId>*</groupId>'
              '<artifactId>*</artifactId></exclusion></exclusions></dependency>')
p = re.sub(r'(<!-- BEGIN generated[^\n]*\n).*?(\n\s*<!-- END generated)', lambda m: m.group(1) + d + m.group(2), p, flags=re.S)
open('pom.xml', 'w').write(p)
PY
