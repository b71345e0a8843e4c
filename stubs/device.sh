#!/usr/bin/env bash
# Starts the app on the device stand-in (see stubs/device/standin/Device.java) and reads typed lines.
# Usage: bash stubs/device.sh [activity class, e.g. demohotspot.MainActivity]
set -e
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.logging.enabled=false \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" standin.Device "$@"
