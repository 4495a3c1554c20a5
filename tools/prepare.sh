#!/bin/bash
# Build step run by Maven (generate-resources):
#  1. unzips the classes.jar of each AAR dependency (the support library into target/classes,
#     Robolectric's androidx.test AARs into target/test-aar for the tests);
#  2. builds the resource table with Debian's aapt so that every resource gets the id that the
#     committed R.java gives it (a generated public.xml); src/test/resources points Robolectric at it.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p src/main/assets $T/classes $T/aar $T/res-gen/values $T/res-sym

for aar in $T/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  tmp=$T/aar/$name.d
  if [ ! -f "$tmp/classes.jar" ]; then
    mkdir -p "$tmp" && unzip -qo "$aar" classes.jar -d "$tmp"
  fi
  case "$name" in
    support-*) (cd $T/classes && unzip -qo "../aar/$name.d/classes.jar") ;;
    *) mkdir -p $T/test-aar && (cd $T/test-aar && unzip -qo "../aar/$name.d/classes.jar") ;;
  esac
done

# pass 1: which resources are defined
rm -rf $T/res-sym/* $T/res-gen/values/*
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res -I $FRAMEWORK \
  -J $T/res-sym --output-text-symbols $T/res-sym >/dev/null
# public.xml with R.java's numbers
python3 tools/public_xml.py src/main/java/com/welnovo/fxhealth/R.java $T/res-sym/R.txt src/main/res \
  > $T/res-gen/values/public.xml
# pass 2: the resource package
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -S $T/res-gen --auto-add-overlay \
  -A src/main/assets -I $FRAMEWORK -F $T/fxhealth.ap_

