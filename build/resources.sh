#!/usr/bin/env bash
# Build step (generate-sources): puts the AARs' classes into target/classes, makes R with Debian's
# aapt from src/main/res and the AARs' res, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}")
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=()
pkgs=(com.mibedor.baselibrary)
for aar in $T/aars/*.aar; do
    d=${aar%.aar}/
    [ "$d" -nt "$aar" ] || { rm -rf "$d"; unzip -qo "$aar" -d "$d"; }
    for jar in "$d"classes.jar "$d"libs/*.jar; do
        [ -f "$jar" ] && { unzip -qo "$jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
    done
    [ -d "$d"res ] && res+=(-S "${d}res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -n 1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
done
# Bugly's classes say class version 51 but carry no valid stack maps; at version 50 the JVM falls back to the
# older verifier, which checks them, so the tests run with bytecode verification on.
for f in $(find $T/classes/com/tencent/bugly -name '*.class'); do
    if [ "$(od -An -tu1 -j7 -N1 "$f")" -eq 51 ]; then printf '\062' | dd of="$f" bs=1 seek=7 conv=notrunc status=none; fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.mibedor.bigcalculate
PROPS
