#!/bin/sh
# Run by Maven in generate-sources; target/aars.txt lists the AAR dependencies (':'-separated, in
# Maven's resolution order). Unpacks each AAR and puts its jars into target/classes, then runs aapt
# over the app's res plus every AAR's res. Output: the app's R.java (a source root, so that javac and
# kotlinc, which inline its ids, recompile when it changes), the libraries' R classes (compiled here),
# and target/resources.ap_ (binary resources + assets) for Robolectric.
set -e
cd "$(dirname "$0")"
T=target S= P= FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FW ] || [ ! -f /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf ]; then
  echo "android-res.sh: installing Debian's aapt and android-framework-res (needs root)"
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip fonts-dejavu-core >/dev/null
fi
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
rm -rf $T/aar $T/r && mkdir -p $T/aar $T/r $T/classes
for aar in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  # aapt 1 rejects <id> tags and re-declared formats of android: attrs (aapt2-only syntax) ...
  find "$d" -path '*/res/values*/*.xml' -exec sed -i -e 's/<id /<item type="id" /g' -e 's#</id>#</item>#g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  # ... and references to ids that a layout only declares (@+id) further down
  find "$d" -path '*/res/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then S="$S -S $d/res"; fi
  # an R class for each library whose code uses one (non-empty R.txt)
  if [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; then P="$P:$(pkg "$d/AndroidManifest.xml")"; fi
done
rm -f $T/classes/module-info.class
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res $S \
  -I $FW --extra-packages "com.dqh.basemoudle$P" -J $T/r -A src/main/assets -F $T/resources.ap_
A=$(pkg src/main/AndroidManifest.xml | tr . /)
mkdir -p $T/generated-sources/r/$A && mv $T/r/$A/R.java $T/generated-sources/r/$A/
javac -nowarn --release 17 -d $T/classes $(find $T/r -name R.java)
