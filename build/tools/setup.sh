#!/bin/bash
# Sets up /work/tools for the maintenance scripts in this folder (they are not part of the build):
#   genres.py          writes the resources the code refers to (R.<type>.<name>) into src/main/res
#   fixpoint.py        finds the files that compile (kotlinc + javac) and writes /work/tools/excluded.txt
#   apply-excludes.py  writes excluded.txt + manual-excludes.txt into pom.xml's exclude list
#   mvnfix.py          runs mvn test-compile, adding files with errors to the exclude list until it passes
#   genmanifest.py     writes src/main/AndroidManifest.xml from the compiled components (needs target/classes)
#   check, check-kt, why  compile given files against the tree / against the build, printing their errors
#   readme-excludes.py the README's list of files left out, with each one's first error
# Run from the project root: bash build/tools/setup.sh
set -euo pipefail
T=/work/tools; mkdir -p $T
find build/tools -maxdepth 1 -type f -exec cp {} $T/ \;
mvn -q -B generate-sources >/dev/null 2>&1 || true
mvn -q -B dependency:build-classpath -Dmdep.outputFile=$T/cp.txt -Dmdep.includeScope=compile >/dev/null
tr ':' '\n' < $T/cp.txt | grep -v '\.aar$' | paste -sd: > $T/cp-jars.txt
rm -rf $T/deps-classes $T/r-src; cp -r target/classes $T/deps-classes; cp -r target/generated-sources/r $T/r-src
R=$HOME/.m2/repository
mvn -q dependency:get -Dartifact=org.jetbrains.kotlin:kotlin-compiler-embeddable:2.2.21 >/dev/null
ls $R/org/jetbrains/kotlin/kotlin-compiler-embeddable/2.2.21/kotlin-compiler-embeddable-2.2.21.jar $R/org/jetbrains/kotlin/kotlin-stdlib/2.2.21/kotlin-stdlib-2.2.21.jar \
   $R/org/jetbrains/kotlin/kotlin-script-runtime/2.2.21/kotlin-script-runtime-2.2.21.jar $R/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar \
   $R/org/jetbrains/kotlin/kotlin-daemon-embeddable/2.2.21/kotlin-daemon-embeddable-2.2.21.jar $R/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar \
   $R/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar $R/org/jetbrains/annotations/13.0/annotations-13.0.jar | paste -sd: > $T/kc-cp.txt
mkdir -p $T/kt-classes
