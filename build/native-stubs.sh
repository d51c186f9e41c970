#!/usr/bin/env bash
# Builds the native stand-ins in stubs/native for this machine into target/native, where the tests'
# java.library.path points. $1 is the JDK home (for jni.h).
set -euo pipefail
cd "$(dirname "$0")/.."
jdk="$1"
mkdir -p target/native
cc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" \
  -o target/native/libtelvoraUtils.so stubs/native/telvoraUtils.c
