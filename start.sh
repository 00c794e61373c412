#!/usr/bin/env bash
# Starts the app under Robolectric against the stand-ins in stubs/ (see README):
#   ./start.sh [--fresh] [--tap TEXT | --type HINT=TEXT]... [ActivityName]
#   e.g. ./start.sh --fresh, ./start.sh --tap "Daily News", ./start.sh ARAMainActivity
# prints the screen's visible text; the screenshot is target/start/screen.png
set -euo pipefail
cd "$(dirname "$0")"
taps=""
while [ $# -gt 0 ]; do
  case "$1" in
    --fresh) rm -rf target/app-state; shift ;;
    --tap|--type) taps="$taps$2|"; shift 2 ;;
    *) break ;;
  esac
done
pids=()
trap 'kill ${pids[@]} 2>/dev/null || true' EXIT
serve() { # $1 = stand-in source, $2 = port (0: a free one), then its other arguments; sets url to its base URL
  local log; log=$(mktemp); java "$@" >"$log" 2>&1 & local pid=$!; pids+=($pid); url=""
  for _ in $(seq 1 120); do
    url=$(grep -m1 '^listening on ' "$log" | cut -d' ' -f3 || true); [ -n "$url" ] && break
    kill -0 $pid 2>/dev/null || break; sleep 0.5
  done
}
# the saved edition keeps the API stand-in's URL: a later start serves on the same port; the server keeps its users
# and tokens in api-state.json
mkdir -p target/app-state
api_args=(stubs/api-data.json target/app-state/api-state.json)
serve stubs/ApiServer.java "$(cat target/app-state/api-port 2>/dev/null || echo 0)" "${api_args[@]}"
[ -n "$url" ] || serve stubs/ApiServer.java 0 "${api_args[@]}"
api=$url; api_port=${api##*:}; echo "${api_port%/}" > target/app-state/api-port
serve stubs/FeedServer.java 0; feed=${url#http://}
props=(-Dara.api="$api" -Dara.proxy="${feed%/}")
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "${props[@]}" -Dara.activity="${1:-}" -Dara.tap="$taps" >target/start.log 2>&1 \
  || { tail -40 target/start.log; exit 1; }
cat target/start/screen.txt
echo "screenshot: target/start/screen.png"
