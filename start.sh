#!/bin/bash
# Starts the app under Robolectric against the studio's stand-in server (seeded from stubs/server/seed.json),
# prints the texts that its launcher screen shows and writes target/screen.png.
# An argument names another activity of the manifest, e.g. ./start.sh androidx.activity.ComponentActivity
cd "$(dirname "$0")"
export JAVA_HOME=${JAVA_HOME:-/usr/lib/jvm/temurin-25-jdk-amd64}
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.activity="${1:-}"
