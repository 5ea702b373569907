#!/usr/bin/env bash
# Runs one business class through the engine's stand-in runner (com.dogma.busClass.Host):
#   scripts/run.sh <class> [NAME=value ...] [--fire=N] [--step=N]
set -euo pipefail
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
mvn -q -B -f "$ROOT/pom.xml" compile dependency:build-classpath -Dmdep.outputFile="$ROOT/target/classpath.txt" >&2
exec java -cp "$ROOT/target/classes:$(cat "$ROOT/target/classpath.txt")" com.dogma.busClass.Host "$@"
