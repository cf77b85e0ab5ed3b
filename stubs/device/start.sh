#!/usr/bin/env bash
# The start command: builds the app, then runs it under Robolectric with the device stand-in (stubs/device) and the
# stub backend (stubs/server). Commands come from the file given as $1, else from standard input.
set -euo pipefail
cd "$(dirname "$0")/../.."
mvn -q -B -ntp test-compile dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test < /dev/null
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -Ddevice.script="${1:-}" \
    -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" org.junit.runner.JUnitCore stubs.device.Device
