#!/usr/bin/env bash
# Starts the app under Robolectric against the stand-ins in stubs/ (see README):
#   ./start.sh [--fresh] [ActivityName]     e.g. ./start.sh, ./start.sh --fresh, ./start.sh ARAMainActivity
# prints the screen's visible text; the screenshot is target/start/screen.png
set -euo pipefail
cd "$(dirname "$0")"
if [ "${1:-}" = --fresh ]; then rm -rf target/app-state; shift; fi
pids=()
trap 'kill ${pids[@]} 2>/dev/null || true' EXIT
serve() { # $1 = stand-in source; prints its base URL
  local log; log=$(mktemp); java "$1" 0 >"$log" 2>&1 & pids+=($!)
  for _ in $(seq 1 120); do grep -q '^listening on ' "$log" && break; sleep 0.5; done
  grep -m1 '^listening on ' "$log" | cut -d' ' -f3
}
api=$(serve stubs/ApiServer.java)
props=(-Dara.api="$api")
if [ -f stubs/FeedServer.java ]; then
  feed=$(serve stubs/FeedServer.java); feed=${feed#http://}; props+=(-Dara.proxy="${feed%/}")
fi
mkdir -p target
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "${props[@]}" -Dara.activity="${1:-}" >target/start.log 2>&1 \
  || { tail -40 target/start.log; exit 1; }
cat target/start/screen.txt
echo "screenshot: target/start/screen.png"
