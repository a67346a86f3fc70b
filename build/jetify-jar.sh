#!/bin/bash
# jetify-jar.sh in.jar out.jar: the jar with its class files run through jetify.pl
set -e
in=$(readlink -f "$1"); out=$(readlink -m "$2"); here=$(cd "$(dirname "$0")" && pwd)
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
cd "$tmp" && unzip -q "$in" && find . -name '*.class' -print0 | xargs -0 -r perl "$here/jetify.pl"
mkdir -p "$(dirname "$out")" && rm -f "$out" && zip -qr "$out" .
