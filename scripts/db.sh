#!/usr/bin/env bash
# Starts a local PostgreSQL on 127.0.0.1:54329 (as the postgres user when run as root, installing
# the Debian package when missing) and loads the schema into a fresh database "mtransfer".
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=${MT_DB_PORT:-54329}
DATA=${MT_DB_DATA:-/tmp/mtransfer-pgdata}
BIN=$(ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -1 || true)
if [ -z "$BIN" ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
  BIN=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)
fi
as_pg() { if [ "$(id -u)" = 0 ]; then su postgres -s /bin/bash -c "$*"; else bash -c "$*"; fi; }
if ! as_pg "$BIN/pg_isready -q -h 127.0.0.1 -p $PORT"; then
  rm -rf "$DATA" && mkdir -p "$DATA"
  [ "$(id -u)" = 0 ] && chown postgres "$DATA"
  as_pg "$BIN/initdb -A trust -U mtransfer -D $DATA >/dev/null"
  as_pg "$BIN/pg_ctl -w -s -D $DATA -l $DATA/log -o '-p $PORT -k /tmp -c listen_addresses=127.0.0.1' start"
fi
SQL="$BIN/psql -q -v ON_ERROR_STOP=1 -h 127.0.0.1 -p $PORT -U mtransfer"
$SQL -d postgres -c "DROP DATABASE IF EXISTS mtransfer" -c "CREATE DATABASE mtransfer"
$SQL -d mtransfer -f src/main/resources/db/schema.sql
echo "PostgreSQL ready: jdbc:postgresql://127.0.0.1:$PORT/mtransfer?user=mtransfer"
