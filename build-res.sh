#!/bin/sh
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks each aar that
# dependency:copy-dependencies put in target/aars, puts its classes into target/classes, and makes
# R.java (the app's and each aar's package) and the resource apk that Robolectric loads, with aapt.
set -e
t=target
res="-S src/main/res"
pkgs=
for aar in $t/aars/*.aar; do
    d=${aar%.aar}
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'; fi
    if [ -d "$d/res" ]; then
        res="$res -S $d/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
    fi
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -M src/main/AndroidManifest.xml $res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.ap_
