#!/usr/bin/env bash
# Starts the OMDb stand-in (stubs/omdb) on 127.0.0.1, port $OMDB_PORT (8765 if unset), waits
# until it answers, runs the command it is given and stops the stand-in after.
set -euo pipefail
port=${OMDB_PORT:-8765}
python3 "$(dirname "$0")/omdb/server.py" "$port" &
server=$!
trap 'kill $server' EXIT
for _ in $(seq 100); do
	if (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; then break; fi
	kill -0 $server
	sleep 0.1
done
"$@"
