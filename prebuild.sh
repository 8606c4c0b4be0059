#!/bin/bash
# Build steps Maven can't do: builds com.app.resources.R (and the AARs' R classes) and the resource
# package with Debian's aapt, puts each AAR's classes.jar into the build, tells Robolectric where the
# resources are, and makes the TLS key of the replacement server (stubs/server), which the run trusts.
set -e
t=target
mkdir -p $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res=() pkgs=() assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
for f in $t/aar/*.aar; do
  a=${f%.aar}
  [ -d $a ] || unzip -qo $f -d $a
  out=$t/classes
  [ "$(basename $a)" = monitor ] && out=$t/test-classes
  [ -f $a/classes.jar ] && unzip -qqo $a/classes.jar -d $out
  if [ -d $a/res ] && [ -n "$(ls $a/res)" ]; then
    res+=(-S $a/res)
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $a/AndroidManifest.xml))
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --custom-package com.app.resources --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/resources.ap_" \
  "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
[ -f $t/server.p12 ] || keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=localhost -ext SAN=dns:localhost,ip:127.0.0.1 -storetype PKCS12 -keystore $t/server.p12 \
  -storepass changeit -keypass changeit 2>/dev/null
