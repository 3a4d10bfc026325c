#!/bin/sh
# Unpacks the .aar libraries that Maven copied to target/aar, puts their classes into target/classes,
# then compiles src/main/res with their resources and writes R.java for the app and each library package.
set -e
cd "$(dirname "$0")/.."
mkdir -p target/classes target/generated-sources/r
res="-S src/main/res"
# the packages the app's own code takes R from, besides the manifest's com.jd.zhibao
pkgs=":com.jd.zhibao.main:com.jd.farmdemand:com.jd.pcenter:com.jd.flyerdemandhall:com.jd.flyerordersmanager:com.jd.ordersmanager:com.jd.messagecenter:com.jd.flyerhomepager:com.jd.demanddetail:com.jd.login:com.jd.share:com.jd.album:com.weltetia.ui:com.jd.drone.start:com.yourcompany.hellodemo"
for a in target/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "../$(basename "$a")")
  (cd target/classes && jar xf "../../$d/classes.jar")
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd target/classes && jar xf "../../$j"); done
  [ -d "$d/res" ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
rm -rf target/classes/META-INF
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_ --extra-packages "${pkgs#:}"
