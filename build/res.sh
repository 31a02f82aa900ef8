# Makes the R classes and the resource apk: unzips each AAR (its classes into target/classes), then
# one aapt run over the app's res, every AAR's res and a public.xml that pins the first commit's ids.
set -e
T=target; B=build
rm -rf $T/aar-res $T/generated-sources/r $T/public-res; mkdir -p $T/aar-res $T/generated-sources/r $T/classes
rm -rf $T/aar; for f in $T/aar-files/*.aar; do n=$(basename $f .aar); mkdir -p $T/aar/$n; (cd $T/aar/$n && unzip -q -o ../../aar-files/$n.aar); done
S=""; P=""
for d in $T/aar/*/; do
  n=$(basename $d)
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -q -o ../aar/$n/classes.jar -x 'META-INF/*' 2>/dev/null || true)
  if [ -d $d/res ]; then python3 $B/fixres.py $d/res $T/aar-res/$n; S="$S -S $T/aar-res/$n"; P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)"; fi
done
python3 $B/public.py $T/public-res src/main/java src/main/res $T/aar-res
OWN=www.romateck.com.x:www.romateck.com.u:com.thl.mvp
OWN=$OWN:com.talnevik.ota_library
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res -S $T/public-res $S -J $T/generated-sources/r --extra-packages $OWN${P} -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
