#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) from the project's root, with the app's package as $1.
# Unpacks the AARs that Maven copied into target/aars and target/test-aars, puts their classes on
# the main and test class paths, links the app's and the libraries' resources with Debian's aapt
# into R.java (app and library packages) and target/app.apk, and points Robolectric at them.
set -euo pipefail
pkg=$1
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r

res=(-S src/main/res)
pkgs=()
unpack() { # $1: the AAR, $2: where its classes go
    d=$t/aar/$(basename "$1" .aar)
    unzip -qo "$1" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*'; fi
    done
}
for aar in $t/aars/*.aar; do
    unpack "$aar" $t/classes
    if [ -d "$d/res" ]; then
        # aapt v1 reads ids only in the <item type="id"> form.
        find "$d/res" -path '*/values*' -name '*.xml' -exec \
            sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$d/res")
    fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
for aar in $t/test-aars/*.aar; do
    unpack "$aar" $t/test-classes
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/app.apk

cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.apk
android_custom_package=$pkg
EOF
