#!/bin/sh
# Builds the stand-in signing library into target/native/libsignature.so (run from the repo root).
set -e
cd "$(dirname "$0")/../.."
JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p target/native
gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o target/native/libsignature.so stubs/native/signature.c
