#!/usr/bin/env bash
# Fetches the AARs below (group version artifacts) flat, unpacks their classes, and makes the resources
# and R classes with Debian's aapt.
set -e
t=$PWD/target m=$HOME/.m2/repository
cfg=$t/test-classes/com/android/tools/test_config.properties
[ -f $cfg ] && exit 0
mkdir -p $t/classes ${cfg%/*} $t/r $t/aar
while read g v arts; do for a in $arts; do
  p=${g//.//}/$a/$v/$a-$v.aar d=$t/aar/$a o=$t/classes
  [ -f $m/$p ] || curl -fsSL --create-dirs -o $m/$p https://repo.maven.apache.org/maven2/$p
  unzip -qo $m/$p -d $d
  [ $a = monitor ] && o=$t/test-classes
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d $o; done
  [ -d $d/res ] || continue
  find $d/res -path '*/values*/*.xml' -exec sed -i -E '/android:lStar/d; s#<id name="([^"]*)" */>#<item name="\1" type="id"/>#g' {} +
  res+=" -S $d/res" pk+=:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
done; done <<LIST
androidx.activity 1.9.3 activity activity-compose
androidx.compose.animation 1.7.6 animation-android animation-core-android
androidx.compose.foundation 1.7.6 foundation-android foundation-layout-android
androidx.compose.material 1.7.6 material-icons-core-android material-ripple-android
androidx.compose.material3 1.3.1 material3-android
androidx.compose.runtime 1.7.6 runtime-android runtime-saveable-android
androidx.compose.ui 1.7.6 ui-android ui-geometry-android ui-graphics-android ui-text-android ui-unit-android ui-util-android
androidx.lifecycle 2.8.7 lifecycle-livedata-core lifecycle-process lifecycle-runtime-android lifecycle-runtime-compose-android lifecycle-viewmodel-android lifecycle-viewmodel-savedstate
androidx.annotation 1.4.1 annotation-experimental
androidx.arch.core 2.2.0 core-runtime
androidx.autofill 1.0.0 autofill
androidx.core 1.13.1 core core-ktx
androidx.customview 1.0.0 customview-poolingcontainer
androidx.emoji2 1.3.0 emoji2
androidx.graphics 1.0.1 graphics-path
androidx.interpolator 1.0.0 interpolator
androidx.profileinstaller 1.3.1 profileinstaller
androidx.savedstate 1.2.1 savedstate savedstate-ktx
androidx.startup 1.1.1 startup-runtime
androidx.tracing 1.0.0 tracing
androidx.versionedparcelable 1.1.1 versionedparcelable
androidx.test 1.8.0 monitor
LIST
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/res.apk -m -J $t/r --extra-packages ${pk#:}
rm $t/r/com/quararo/marketplace/R.java
javac -d $t/classes $(find $t/r -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.quararo.marketplace\n' \
  $PWD/src/main/AndroidManifest.xml $t/res.apk > $cfg
