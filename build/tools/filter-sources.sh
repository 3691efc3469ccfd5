#!/bin/bash
# Copies the app's sources (src/main/java) into one folder that both the Kotlin and the Java
# compiler read, leaving out the files the pom's <excluded.sources> list names (paths relative to
# src/main/java, separated by whitespace). The files themselves stay where they are.
# usage: filter-sources.sh SRC_DIR OUT_DIR "EXCLUDED..."
set -euo pipefail
src=$(readlink -f "$1"); out=$2; excluded=${3:-}
rm -rf "$out"; mkdir -p "$out"
cp -r "$src/." "$out/"
n=0
for f in $excluded; do
  [ -e "$out/$f" ] || { echo "filter-sources: $f listed but not found" >&2; exit 1; }
  rm -f "$out/$f"; n=$((n + 1))
done
echo "filter-sources: $(find "$out" -name '*.java' -o -name '*.kt' | wc -l) files, $n left out"
