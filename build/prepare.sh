#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml). Needs Debian's aapt, aapt2 and android-framework-res.
# 1. Unpacks every AAR that maven-dependency-plugin copied to target/deps: its classes.jar and libs/*.jar go to
#    target/classes (so they are on the compile and test class paths; old support-library names are moved to
#    AndroidX by build/jetify.py), its res/ and manifest stay in target/aars.
# 2. Links src/main/res with the AARs' resources (aapt2), keeping the first commit's resource ids (stable ids read
#    from its R$*.java files), and writes the R classes, the resource APK and Robolectric's test_config.properties.
# 3. Copies the sources that build/sources.txt names into target/selected-src (BUILD_ALL=1 copies every source,
#    for a look at the whole tree's errors).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
src=$root/src/main/java
fw=/usr/share/android-framework-res/framework-res.apk
app_package=com.lorvirio.alarmmobile.android
mkdir -p "$t/classes" "$t/aars" "$t/aapt" "$t/res" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

# 1. AARs
for aar in "$t"/deps/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aars/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ] || [ "$root/build/jetify.py" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$t/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'module-info.class' 2>/dev/null || true
      [ -f "$jar" ] && python3 "$root/build/jetify.py" "$jar" "$t/classes"
    done
    touch "$dir/.done"
  fi
done

# 2. Resources
python3 "$root/build/resources.py" "$root" "$fw" "$app_package"

# 3. Sources
python3 "$root/build/select_sources.py" "$root"
