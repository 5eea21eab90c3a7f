#!/bin/sh
# Starts the web server ##${SERVER_NAME}## of the domain ##${DOMAIN_NAME}## in the background
# (made ##${DATE}## from ##${FLYINGSERVER_HOME}##/web/template): a Tomcat 6 installed in CATALINA_HOME,
# run with this server's folder as its base (conf/server.xml, conf/web.xml, work).
# Output goes to logs/##${SERVER_NAME}##.log, the process id to logs/##${SERVER_NAME}##.pid.
DOMAIN_PATH="##${DOMAIN_PATH}##"
SERVER_NAME="##${SERVER_NAME}##"
CATALINA_BASE="$DOMAIN_PATH/##${DOMAIN_NAME}##-domain/$SERVER_NAME"
if [ -z "$CATALINA_HOME" ]; then
	echo "set CATALINA_HOME to the Tomcat 6 installation"
	exit 1
fi
JAVA="java"
if [ -n "$JAVA_HOME" ]; then
	JAVA="$JAVA_HOME/bin/java"
fi
# options a newer JVM no longer knows (such as -XX:MaxPermSize) are skipped
"$JAVA" -XX:+IgnoreUnrecognizedVMOptions ##${JVM_ARGS}## ##${JAVA_OPTIONS}## \
	-Dorg.apache.catalina.SESSION_COOKIE_NAME=##${COOKIE_NAME}## \
	-Dcatalina.home="$CATALINA_HOME" -Dcatalina.base="$CATALINA_BASE" \
	-cp "$CATALINA_HOME/bin/bootstrap.jar" org.apache.catalina.startup.Bootstrap start \
	> "$DOMAIN_PATH/logs/$SERVER_NAME.log" 2>&1 < /dev/null &
echo $! > "$DOMAIN_PATH/logs/$SERVER_NAME.pid"
echo "web server $SERVER_NAME starting, log: $DOMAIN_PATH/logs/$SERVER_NAME.log"
