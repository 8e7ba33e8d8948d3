#!/usr/bin/env bash
# Dev-time only (CI runs `mvn test`): compiles test folders/files against MAIN_OUT (from
# tools/dev-compile.sh) and runs the named JUnit classes under Robolectric, as surefire would.
#   tools/dev-test.sh MAIN_OUT TEST_OUT "TEST_SRC..." CLASS...
#   e.g. tools/dev-test.sh /tmp/out-kit /tmp/test-kit "src/test/java/com/dortaro/suppply" com.dortaro.suppply.ui.TimeUtilTest
set -u
cd "$(dirname "$0")/.."
main=$1; tout=$2; srcs=$3; shift 3
if [ ! -s target/test-classpath.txt ] || [ pom.xml -nt target/test-classpath.txt ]; then
  mvn -B -ntp -q dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test >/dev/null || exit 2
fi
cp="$main:$PWD/target/test-classes:$PWD/target/classes:$(tr : "\n" < target/test-classpath.txt | grep -v "\.aar$" | paste -sd:)"
EXTRA_CP="$main:$PWD/target/test-classes:$(tr : "\n" < target/test-classpath.txt | grep -v "\.aar$" | paste -sd:)" tools/dev-compile.sh "$tout" $srcs || exit 1
mkdir -p "$tout"; cp src/test/resources/robolectric.properties "$tout/" 2>/dev/null
java -Xmx4g -Drobolectric.usePreinstrumentedJars=false -cp "$tout:$cp" org.junit.runner.JUnitCore "$@"
