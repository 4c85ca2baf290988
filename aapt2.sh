#!/usr/bin/env bash
# Links src/main/res with Debian's aapt2, giving every resource the id that the committed R.java holds,
# and tells Robolectric where the linked resources are.
set -euo pipefail
out=target
mkdir -p $out/assets $out/test-classes/com/android/tools
awk '/static final class/ { type = $5 }
	/static final int [A-Za-z_0-9]+ = 0x7f/ && type != "styleable" { gsub(";", "", $7); print "com.cmcc.metro:" type "/" $5 " = " $7 }' \
	src/main/java/com/cmcc/metro/R.java > $out/stable-ids.txt
rm -f $out/res.zip
aapt2 compile --dir src/main/res -o $out/res.zip
aapt2 link -o $out/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
	--manifest src/main/AndroidManifest.xml --stable-ids $out/stable-ids.txt $out/res.zip
cat > $out/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$out/assets
android_custom_package=com.cmcc.metro
PROPS
