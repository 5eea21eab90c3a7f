#!/bin/sh
# Stops the web server ##${SERVER_NAME}## (made ##${DATE}##): ends the process whose id its start wrote to logs/##${SERVER_NAME}##.pid.
PID_FILE="$(dirname "$0")/../logs/##${SERVER_NAME}##.pid"
if [ ! -f "$PID_FILE" ]; then
	echo "no pid file $PID_FILE"
	exit 1
fi
kill "$(cat "$PID_FILE")" && rm -f "$PID_FILE"
echo "web server ##${SERVER_NAME}## stopped"
