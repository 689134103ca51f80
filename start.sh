#!/usr/bin/env bash
# Starts the app: the API stand-in of stubs/api on this machine, then the app in its host (Robolectric),
# which opens the launcher activity, loads the first screen from the stand-in and prints what it shows.
# Everything it started is stopped when it ends.  Usage: ./start.sh [port]
set -eu
cd "$(dirname "$0")"
port=${1:-8090}
python3 stubs/api/server.py --port "$port" &
api=$!
trap 'kill $api 2>/dev/null' EXIT
for _ in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/"$port") 2>/dev/null && break; sleep 0.1; done
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Danime.api.url="http://127.0.0.1:$port/"
