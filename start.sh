#!/usr/bin/env bash
# Starts the API stand-in (stubs/) and launches the app under Robolectric as its launcher icon
# does, printing each screen it reaches. PORT picks the stand-in's port (8080).
set -eu
cd "$(dirname "$0")"
port=${PORT:-8080}
python3 stubs/server.py --port "$port" --data stubs/data.json &
stub=$!
trap 'kill $stub' EXIT
mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
    -Dcitizenbuddy.baseUrl="http://localhost:$port/"
