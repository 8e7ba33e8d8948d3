#!/usr/bin/env bash
# Dev-time only (CI uses the pom): compiles some source folders with kotlinc + javac into OUT, against
# target/classes (the AAR classes and R that `mvn generate-sources` puts there) and the locked jars.
# Lets several people compile their own folders side by side without touching the pom or target/classes.
#   tools/dev-compile.sh OUT DIR...      e.g. tools/dev-compile.sh /tmp/out-kit stubs/main src/main/java/com/dortaro/suppply
# Errors go to stdout as "e: file:line:col message". Exit code 1 when kotlinc or javac fails.
set -u
cd "$(dirname "$0")/.."
out=$1; shift
m2=${M2_REPO:-$HOME/.m2/repository}
kv=2.1.20
if [ ! -s target/classpath.txt ] || [ pom.xml -nt target/classpath.txt ]; then
  mvn -B -ntp -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=compile >/dev/null || exit 2
fi
kc="$m2/org/jetbrains/kotlin/kotlin-compiler/$kv/kotlin-compiler-$kv.jar:$m2/org/jetbrains/kotlin/kotlin-stdlib/$kv/kotlin-stdlib-$kv.jar:$m2/org/jetbrains/kotlin/kotlin-script-runtime/$kv/kotlin-script-runtime-$kv.jar:$m2/org/jetbrains/kotlin/kotlin-reflect/$kv/kotlin-reflect-$kv.jar:$m2/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$m2/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar:$m2/org/jetbrains/annotations/13.0/annotations-13.0.jar"
plugin="$m2/org/jetbrains/kotlin/kotlin-compose-compiler-plugin/$kv/kotlin-compose-compiler-plugin-$kv.jar"
cp="$PWD/target/classes:$(tr : "\n" < target/classpath.txt | grep -v "\.aar$" | paste -sd:)${EXTRA_CP:+:$EXTRA_CP}"
rm -rf "$out"; mkdir -p "$out"
# at most ${KOTLINC_SLOTS:-3} compiles at once on this machine (memory): wait for a free slot
exec 9>/dev/null
while :; do
  for i in $(seq 1 ${KOTLINC_SLOTS:-3}); do exec 9>/tmp/kotlinc-slot-$i.lock; flock -n 9 && break 2; done
  sleep 5
done
java -Xmx${KOTLINC_XMX:-4g} -cp "$kc" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -no-stdlib -no-reflect -jvm-target 17 -nowarn -Xplugin="$plugin" -Xjava-source-roots=$PWD/src/main/java,$PWD/stubs/main \
  -opt-in=androidx.compose.material.ExperimentalMaterialApi,androidx.compose.ui.ExperimentalComposeUiApi,androidx.compose.foundation.ExperimentalFoundationApi,androidx.compose.animation.ExperimentalAnimationApi,kotlinx.coroutines.ExperimentalCoroutinesApi \
  -classpath "$cp" -d "$out" "$@" 2>&1 | grep -v '^warning:' 
rc=${PIPESTATUS[0]}
[ "$rc" = 0 ] || exit 1
java_files=$(find "$@" -name '*.java' 2>/dev/null)
if [ -n "$java_files" ]; then
  javac -nowarn -proc:none -encoding UTF-8 --release 17 -cp "$out:$cp" -d "$out" $java_files 2>&1 | grep -v '^Note:' || true
  [ "${PIPESTATUS[0]}" = 0 ] || exit 1
fi
echo "dev-compile: ok"
