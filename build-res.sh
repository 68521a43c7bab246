#!/bin/sh
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to target/aar and
# target/test-aar, has Debian's aapt make R.java for the app and each library, and the resource package
# that Robolectric loads, then puts the libraries' classes on the class path (target/classes).
set -e
cd target
for a in aar/*.aar test-aar/*.aar; do
  rm -rf "${a%.aar}" && mkdir -p "${a%.aar}" && (cd "${a%.aar}" && jar xf "../$(basename "$a")")
done
# aapt v1 does not know the <id name="x"/> shorthand that some AARs use
sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' aar/*/res/values*/*.xml
res="" packages=""
for d in aar/*/; do
  if [ -d "$d/res" ]; then
    res="$res -S $d/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
mkdir -p generated-sources/r classes
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res -A ../src/main/assets \
  --extra-packages "${packages#:}" -J generated-sources/r -F app.ap_
for d in aar/*/; do (cd classes && jar xf "../$d/classes.jar"); done
