#!/usr/bin/env bash
# Build step that Maven has no plugin for here: unpacks the AARs onto the class paths, links the
# resources with aapt into R and target/resources.ap_, writes Robolectric's test config, and makes
# the stub server's self-signed certificate and the trust store that runs use.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

res=() packages=()
for scope in main test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  for aar in "$t/aars/$scope"/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out" -x 'META-INF/*'; fi
      done
    fi
    if [ $scope = main ]; then
      if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
      if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
      fi
    fi
  done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" -A src/main/assets -J "$t/generated-sources/r" \
  --extra-packages "$extra" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.zenvatix.dream11
PROPS

if [ ! -f "$t/stub-trust.p12" ]; then
  hosts=$(awk '/^[0-9]/ { for (i = 2; i <= NF; i++) printf ",dns:%s", $i }' stubs/hosts)
  keytool -genkeypair -keystore "$t/stub-server.p12" -storetype PKCS12 -storepass changeit -alias stub \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub -ext "SAN=${hosts#,}" 2>/dev/null
  keytool -exportcert -keystore "$t/stub-server.p12" -storepass changeit -alias stub -file "$t/stub.cer"
  keytool -importcert -noprompt -keystore "$t/stub-trust.p12" -storetype PKCS12 -storepass changeit \
    -alias stub -file "$t/stub.cer"
fi
