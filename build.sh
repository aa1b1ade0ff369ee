#!/usr/bin/env bash
# Builds the app with Maven: copies and unpacks the AARs, links the resources with Debian's aapt,
# lays out the first-commit sources that are in the build (all of src/main/java but those listed
# in still-out.txt), then runs Maven.
#   ./build.sh test     build and run every test
#   ./build.sh start    start the stub server and run the app from its launcher (writes target/start.png)
#   ./build.sh compile  build only
set -euo pipefail
cd "$(dirname "$0")"
goal="${1:-test}"
MVN="mvn -B -q"

# 1. The AARs: copied by maven-dependency-plugin, unpacked here, their classes merged into one jar.
if [ ! -f target/aar-classes.jar ] || [ pom.xml -nt target/aar-classes.jar ]; then
  rm -rf target/aar target/aar-files
  $MVN initialize -Daars.skip.copy=false
  python3 - <<'PY'
import glob, os, zipfile
os.makedirs('target/aar', exist_ok=True)
seen = set()
with zipfile.ZipFile('target/aar-classes.jar.tmp', 'w') as out:
    for f in sorted(glob.glob('target/aar-files/*.aar')):
        name = os.path.basename(f)[:-4]
        d = f'target/aar/{name}'
        zipfile.ZipFile(f).extractall(d)
        jars = [f'{d}/classes.jar'] + glob.glob(f'{d}/libs/*.jar')
        for j in jars:
            if not os.path.exists(j):
                continue
            with zipfile.ZipFile(j) as z:
                for e in z.infolist():
                    if e.filename in seen or e.filename.startswith('META-INF/MANIFEST'):
                        continue
                    seen.add(e.filename)
                    out.writestr(e, z.read(e.filename))
os.replace('target/aar-classes.jar.tmp', 'target/aar-classes.jar')
PY
fi

# 2. The first-commit sources in the build: a tree of links, less still-out.txt.
rm -rf target/src-in
python3 - <<'PY'
import os
out = set(l.strip() for l in open('still-out.txt') if l.strip() and not l.startswith('#'))
for root, _, files in os.walk('src/main/java'):
    for f in files:
        p = os.path.join(root, f)
        if p in out:
            continue
        dst = os.path.join('target/src-in', os.path.relpath(p, 'src/main/java'))
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        os.symlink(os.path.abspath(p), dst)
PY

# 3. Resources: the app's and each AAR's, linked by aapt into R classes and the resource APK.
S=""; P=""
for d in target/aar/*/; do
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's|<id name="([^"]*)" */>|<item type="id" name="\1"/>|g' {} +
    S="$S -S $d/res"
  fi
  pk=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$pk" ] && P="$P:$pk"
done
rm -rf target/generated-sources/r target/assets; mkdir -p target/generated-sources/r target/test-config/com/android/tools target/assets
for d in target/aar/*/assets; do [ -d "$d" ] && cp -r "$d"/. target/assets/; done
[ -d src/main/assets ] && cp -r src/main/assets/. target/assets/
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S --auto-add-overlay -A target/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${P#:}" -F target/resources.ap_
cat > target/test-config/com/android/tools/test_config.properties <<EOT
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=br.com.velrerix.jesuscopy
EOT

# 4. Maven.
case "$goal" in
  test) mvn -B test ;;
  compile) mvn -B test-compile ${MVN_ARGS:-} ;;
  start)
    mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
    java -cp "target/classes:$(cat target/classpath.txt)" stubserver.StubServer 8080 stubs/data > target/stub.log 2>&1 &
    stub=$!; trap 'kill $stub' EXIT; sleep 1
    mvn -B -q surefire:test -Dtest=StartApp -Dapp.args=-Dvelrerix.api.url=http://127.0.0.1:8080/
    echo "stub server log (target/stub.log):"; cat target/stub.log ;;
  *) echo "usage: $0 [test|start|compile]"; exit 2 ;;
esac
