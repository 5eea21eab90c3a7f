#!/bin/sh
# Starts the flying server ##${SERVER_NAME}## of the domain ##${DOMAIN_NAME}## in the background
# (made ##${DATE}## from ##${FLYINGSERVER_HOME}##/app/template).
# CLASSPATH holds the program's jar and its libraries; jars and classes the services need go in the domain's app folder.
# Output goes to logs/##${SERVER_NAME}##.log, the process id to logs/##${SERVER_NAME}##.pid.
DOMAIN_PATH="##${DOMAIN_PATH}##"
SERVER_NAME="##${SERVER_NAME}##"
JAVA="java"
if [ -n "$JAVA_HOME" ]; then
	JAVA="$JAVA_HOME/bin/java"
fi
# options a newer JVM no longer knows (such as -XX:MaxPermSize) are skipped
"$JAVA" -XX:+IgnoreUnrecognizedVMOptions ##${JVM_ARGS}## ##${JAVA_OPTIONS}## \
	-cp "$DOMAIN_PATH/app:$DOMAIN_PATH/app/*:$CLASSPATH" \
	com.jalnovia.appframe.ext.flyingserver.server.FlyingServer \
	-f "$DOMAIN_PATH/##${DOMAIN_NAME}##-domain/$SERVER_NAME/conf/server.xml" -p "$DOMAIN_PATH/logs/$SERVER_NAME.pid" \
	> "$DOMAIN_PATH/logs/$SERVER_NAME.log" 2>&1 < /dev/null &
echo "flying server $SERVER_NAME starting, log: $DOMAIN_PATH/logs/$SERVER_NAME.log"
