#!/usr/bin/env bash
# Stand-in for the app's backend (which can't be had): starts the HTTPS stand-in on 127.0.0.1:443 and Debian's
# mosquitto with a TLS listener on 127.0.0.1:8883, both with a localhost certificate made here once.
# Safe to call again: a port that already answers is left alone. Returns once both ports accept connections.
set -euo pipefail
HERE="$(cd "$(dirname "$0")" && pwd)"
ROOT="$(cd "$HERE/../.." && pwd)"
OUT="$ROOT/target/stubs"
GSON="$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar"
mkdir -p "$OUT/uploads"

answers() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

if [ ! -f "$OUT/truststore.p12" ]; then
    command -v openssl >/dev/null || { echo "openssl is needed to export the key for mosquitto" >&2; exit 1; }
    rm -f "$OUT/server.p12" "$OUT/server.crt" "$OUT/server.key"
    keytool -genkeypair -alias localhost -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
        -ext SAN=dns:localhost,ip:127.0.0.1 -keystore "$OUT/server.p12" -storetype PKCS12 \
        -storepass changeit -keypass changeit
    keytool -exportcert -rfc -alias localhost -keystore "$OUT/server.p12" -storepass changeit -file "$OUT/server.crt"
    openssl pkcs12 -in "$OUT/server.p12" -passin pass:changeit -nocerts -nodes -out "$OUT/server.key"
    chmod 644 "$OUT/server.key"
    keytool -importcert -noprompt -alias localhost -file "$OUT/server.crt" -keystore "$OUT/truststore.p12" \
        -storetype PKCS12 -storepass changeit
fi

if ! answers 443; then
    [ -f "$GSON" ] || (cd "$ROOT" && mvn -o -q dependency:resolve)
    rm -rf "$OUT/classes"
    javac -encoding UTF-8 -d "$OUT/classes" -cp "$GSON" "$HERE"/*.java
    nohup java -cp "$OUT/classes:$GSON" BackendServer "$HERE/data.json" "$OUT/server.p12" "$OUT/uploads" \
        </dev/null >"$OUT/server.log" 2>&1 &
fi

if ! answers 8883; then
    cat >"$OUT/mosquitto.conf" <<EOF
listener 8883 127.0.0.1
cafile $OUT/server.crt
certfile $OUT/server.crt
keyfile $OUT/server.key
allow_anonymous true
EOF
    nohup /usr/sbin/mosquitto -c "$OUT/mosquitto.conf" </dev/null >"$OUT/mosquitto.log" 2>&1 &
fi

for _ in $(seq 60); do
    if answers 443 && answers 8883; then
        echo "backend stand-in: https://localhost:443  broker: ssl://localhost:8883"
        echo "app JVM: -Djavax.net.ssl.trustStore=$OUT/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit"
        exit 0
    fi
    sleep 0.5
done
echo "stand-ins did not come up; see $OUT/server.log and $OUT/mosquitto.log" >&2
exit 1
