#!/usr/bin/env bash
# The start command: builds the app, then runs it under Robolectric with the device stand-in (stubs/device) and the
# stub backend (stubs/server). Commands come from the file given last, else from standard input.
# Options: --keep <dir> keeps the app's stored data in <dir> from one run to the next (as a phone does);
# --offline starts with the backend down (`server start` brings it up).
set -euo pipefail
KEEP="" OFFLINE=false
while [[ "${1:-}" == --* ]]; do
    case "$1" in
        --keep) KEEP="$(realpath -m "$2")"; shift 2 ;;
        --offline) OFFLINE=true; shift ;;
        *) echo "unknown option $1" >&2; exit 2 ;;
    esac
done
SCRIPT="${1:+$(realpath "$1")}"
cd "$(dirname "$0")/../.."
mvn -q -B -ntp test-compile dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test < /dev/null
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -Ddevice.script="$SCRIPT" \
    -Ddevice.keep="$KEEP" -Ddevice.offline=$OFFLINE \
    -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" org.junit.runner.JUnitCore stubs.device.Device
