#!/usr/bin/env bash
# Run by the pom in generate-sources: unpacks each AAR that Maven copied to target/aars into its own
# folder, puts its classes in target/classes and makes R and target/resources.ap_ with Debian's aapt.
set -eu
cd "$(dirname "$0")/target"
mkdir -p classes generated-sources/r
res=()
for aar in $(find aars -name '*.aar' | sort); do
    dir=aar/${aar#aars/}
    dir=${dir%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d classes; fi
    done
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
done
packages=$(grep -ho 'package="[^"]*"' $(find aar -name AndroidManifest.xml) | cut -d'"' -f2 | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
    --extra-packages "$packages" -J generated-sources/r -F resources.ap_
