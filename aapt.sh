#!/bin/sh
# Unzips the AARs listed in target/aars.txt (written by dependency:build-classpath), puts their classes.jar content
# into target/classes, compiles the app's and the AARs' resources with aapt (v1) into target/app-res.apk (read by
# Robolectric) and generates R.java for the app, for the two packages that read the same resources
# (com.braririo.coreBase, com.braririo.oldCore, com.braririo.coreActivities) and for every AAR package that has resources.
set -e
cd "$(dirname "$0")"
T=target; APP_PKG=com.braririo.app; ALIASES="com.braririo.coreBase com.braririo.oldCore com.braririo.coreActivities"
FW=/usr/share/android-framework-res/framework-res.apk
# target/classes is rebuilt from scratch: a stale Hilt root marker there makes Hilt skip generating the component
rm -rf $T/classes && mkdir -p $T/classes $T/generated-sources/r $T/aar
RES="-S src/main/res"; PKGS="$ALIASES"
for aar in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aar/$(basename $aar .aar)
  if [ ! -d $d ]; then
    unzip -qo $aar -d $d
    # aapt2-only syntax that aapt v1 rejects: <id>/<font> shorthand tags, format= on android: attrs, android:lStar
    [ -d $d/res ] && find $d/res -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<font name="\([^"]*\)">\([^<]*\)</font>#<item type="font" name="\1">\2</item>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="android:lStar"/>#<attr format="float" name="android_lStar"/>#g' {} +
    # aapt v1 rejects forward references to ids declared later in the same file
    [ -d $d/res ] && find $d/res -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  [ -d $d/res ] && RES="$RES -S $d/res"
  [ -s $d/R.txt ] && PKGS="$PKGS $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
PKGS=$(echo $PKGS | tr ' ' '\n' | grep -v "^$APP_PKG\$" | sort -u | tr '\n' ':' | sed 's/:$//')
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml $RES -I $FW \
  -J $T/generated-sources/r --extra-packages $PKGS -F $T/app-res.apk
