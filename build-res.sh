# Run by pom.xml: unpacks the AARs; aapt makes R and target/app.apk.
set -e
cd target
rm -rf aar && mkdir -p aar gen classes
n=0
res=""
for aar in $(sed -n 's/^[^=]*=//p' aars.properties); do
  n=$((n + 1))
  unzip -qo "$aar" -d aar/$n
  if [ -f aar/$n/classes.jar ]; then unzip -qo aar/$n/classes.jar -d classes; fi
  if [ -d aar/$n/res ]; then res="$res -S aar/$n/res"; fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res -A ../src/main/assets \
  -J gen -F app.apk \
  --extra-packages android.support.compat:android.support.coordinatorlayout:android.support.v7.appcompat:android.support.v7.recyclerview
