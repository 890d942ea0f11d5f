#!/usr/bin/env bash
# Builds the Android side of the app for Maven: unpacks the AARs that Maven copied to target/aars
# (classes into target/classes, resources into target/aar-res), runs Debian's aapt to make R and the
# resource apk, writes each library's R class, and the config Robolectric reads from the test class path.
# Usage: android-res.sh <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")"
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
PKG=com.elrelin.edge.lighting.colors
mkdir -p $T/classes $T/aar-res $T/generated-sources/r $T/test-classes/com/android/tools

# 1. Unpack each AAR once: classes (with the Kotlin module files), bundled jars, res, R.txt, package name.
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-res/$name
  [ -f "$dir/.done" ] && [ "$dir/.done" -nt "$aar" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir/x" 'classes.jar' 'libs/*.jar' 'res/*' 'R.txt' 'AndroidManifest.xml' 2>/dev/null || true
  for jar in "$dir"/x/classes.jar "$dir"/x/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qq -o "$jar" -d $T/classes -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' \
      'module-info.class' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]
  done
  [ -d "$dir/x/res" ] && mv "$dir/x/res" "$dir/res"
  [ -f "$dir/x/R.txt" ] && mv "$dir/x/R.txt" "$dir/R.txt"
  [ -f "$dir/x/AndroidManifest.xml" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/x/AndroidManifest.xml" | head -1 > "$dir/package"
  rm -rf "$dir/x"
  # What aapt v1 with the API-29 framework does not read, written in a form it does.
  if [ -d "$dir/res" ]; then
    for pct in $(grep -rhoE '<dimen name="[^"]*">[0-9.]+%</dimen>' "$dir/res" | sed -E 's/<dimen name="([^"]*)".*/\1/'); do
      grep -rl "@dimen/$pct\b" "$dir/res" | xargs -r sed -i -E "s/@dimen\/$pct\b/@fraction\/$pct/g"
    done
    find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<dimen name="([^"]*)">([0-9.]+)%<\/dimen>/<item name="\1" type="fraction">\2%<\/item>/g' \
      -e 's/@android:color\/system_[a-z_0-9]+/#FF808080/g' \
      -e 's/android:lStar/lStar/g'
    find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' -e 's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g'
  fi
  touch "$dir/.done"
done

# 2. Every @+id any layout mentions, declared up front (aapt v1 refuses forward references).
IDS=$T/ids-res/values
mkdir -p $IDS
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  { grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res stubs/res $T/aar-res/*/res 2>/dev/null || true; } | sed 's/@+id\///' | sort -u |
    sed 's/.*/<item type="id" name="&"\/>/'
  grep -qs 'name="lStar"' -r $T/aar-res/*/res/values/ || echo '<attr name="lStar" format="float"/>'
  echo '</resources>'
} > $IDS/ids.xml

# 3. aapt: the app's R and the resource apk.
RES=(-S src/main/res)
[ -d stubs/res ] && RES+=(-S stubs/res)
RES+=(-S $T/ids-res)
for d in $T/aar-res/*/res; do RES+=(-S "$d"); done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J $T/generated-sources/r \
  --output-text-symbols $T -F $T/resources.ap_

# 4. Each library's R class: the symbols of its own R.txt, valued as in the app's R.txt.
python3 - "$T" "$PKG" <<'EOF'
import os, re, sys
t, app = sys.argv[1], sys.argv[2]
values = {}
for line in open(os.path.join(t, 'R.txt')):
    kind, typ, name, val = line.rstrip('\n').split(' ', 3)
    values[(typ, name)] = (kind, val)
done = {app}
for lib in sorted(os.listdir(os.path.join(t, 'aar-res'))):
    d = os.path.join(t, 'aar-res', lib)
    rtxt, pf = os.path.join(d, 'R.txt'), os.path.join(d, 'package')
    if not (os.path.exists(rtxt) and os.path.exists(pf)):
        continue
    pkg = open(pf).read().strip()
    if not pkg or pkg in done:
        continue
    done.add(pkg)
    types = {}
    for line in open(rtxt):
        parts = line.split(' ', 3)
        if len(parts) < 4:
            continue
        typ, name = parts[1], parts[2]
        if (typ, name) in values:
            types.setdefault(typ, []).append(name)
        elif (typ, name.replace('_android_', '_')) in values:
            # an android: attribute the API-29 aapt lacks was read as a local one (lStar)
            values[(typ, name)] = values[(typ, name.replace('_android_', '_'))]
            types.setdefault(typ, []).append(name)
    out = ['package %s;' % pkg, 'public final class R {']
    for typ in sorted(types):
        out.append('  public static final class %s {' % typ)
        for name in sorted(set(types[typ])):
            kind, val = values[(typ, name)]
            out.append('    public static %s %s = %s;' % (kind, name, val.replace('{', 'new int[]{') if kind == 'int[]' else val))
        out.append('  }')
    out.append('}')
    path = os.path.join(t, 'generated-sources', 'r', *pkg.split('.'))
    os.makedirs(path, exist_ok=True)
    open(os.path.join(path, 'R.java'), 'w').write('\n'.join(out) + '\n')
EOF

# 5. What Robolectric reads to find the resources and the manifest.
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=$PKG
EOF
