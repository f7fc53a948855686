#!/usr/bin/env bash
# Packs obb/ into the expansion file OUTFILE (a zip), copying the stage templates
# (obb/stages/templates/<name>) under every stage name the game opens.
set -euo pipefail

if [ $# -ne 1 ]; then
    echo "usage: $0 OUTFILE" >&2
    exit 2
fi
src="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)/obb"
out="$1"
[ -d "$src/stages/templates" ] || { echo "missing $src/stages/templates" >&2; exit 1; }

tmp="$(mktemp -d)"
trap 'rm -rf "$tmp"' EXIT
cp -R "$src/." "$tmp/"
rm -rf "$tmp/stages/templates"

# stage N of a mode takes template list[(N - 1) % length]
stage() {
    local mode="$1" count="$2"; shift 2
    local templates=("$@") n
    for ((n = 1; n <= count; n++)); do
        mkdir -p "$tmp/stages/$mode"
        cp -R "$src/stages/templates/${templates[(n - 1) % ${#templates[@]}]}" "$tmp/stages/$mode/stage_$n"
    done
}
stage single_player 100 line pool mobile
stage multi_player 20 multi mobile

mkdir -p "$(dirname "$out")"
rm -f "$out"
jar=jar
if [ -n "${JAVA_HOME:-}" ] && [ -x "$JAVA_HOME/bin/jar" ]; then jar="$JAVA_HOME/bin/jar"; fi
"$jar" cfM "$out" -C "$tmp" .
