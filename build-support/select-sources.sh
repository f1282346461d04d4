#!/usr/bin/env bash
# Called by Maven (phase generate-sources): copies the sources that are in the build to $OUT.
# The files still left out are listed in build-support/left-out.txt (paths below src/main/java,
# a folder or a file each); the list only shrinks as the missing parts are written.
set -euo pipefail
: "${SRC:?}" "${OUT:?}" "${LIST:?}"
rm -rf "$OUT"; mkdir -p "$OUT"
for d in $SRC; do if [ -d "$d" ]; then cp -R "$d/." "$OUT/"; fi; done
while read -r p; do
  case "$p" in ''|'#'*) continue ;; esac
  rm -rf "${OUT:?}/$p"
done < "$LIST"
echo "select-sources: $(find "$OUT" -name '*.kt' -o -name '*.java' | wc -l) source files in the build"
