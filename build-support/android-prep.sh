#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources). Does what the
# Android Gradle plugin would do for a unit-test build, with Debian's aapt:
#  1. unpacks every AAR that `dependency:list` wrote to $AAR_LIST,
#  2. copies each AAR's classes.jar (+ libs/*.jar) into target/classes
#     (compile/provided/runtime/system scope) or target/test-classes (test scope),
#  3. runs aapt once over the app's res dirs + all AAR res dirs: R.java for the
#     app package, for every AAR package and for $EXTRA_PACKAGES, plus a
#     resource APK and R.txt,
#  4. writes com/android/tools/test_config.properties for Robolectric.
# Inputs come as environment variables (set in pom.xml).
set -euo pipefail

: "${BUILD_DIR:?}" "${AAR_LIST:?}" "${MANIFEST:?}" "${RES_DIRS:?}"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"  # aapt -I (pom: android-all-14 jar)
EXTRA_PACKAGES="${EXTRA_PACKAGES:-}"     # colon separated
ASSETS_DIR="${ASSETS_DIR:-}"
AAPT_FLAGS="${AAPT_FLAGS:-}"             # e.g. --non-constant-id
MAX_RES_VERSION="${MAX_RES_VERSION:-}"   # e.g. 29: skip values-v30+ of AARs
STRIP_ATTRS="${STRIP_ATTRS:-}"           # e.g. "lStar": drop android:lStar from AAR res (API-29 framework only)
SANITIZE="${SANITIZE:-1}"                # 1: rewrite aapt2-only constructs in AAR res (sanitize-res.pl)
HERE="$(cd "$(dirname "$0")" && pwd)"
JETIFY="${JETIFY:-}"                     # comma separated groupIds whose AARs use android.support.*
JETIFIER_LIB="${JETIFIER_LIB:-}"         # folder with jetifier-processor and its jars (dependency:copy)
MIN_SDK="${MIN_SDK:-21}"
TARGET_SDK="${TARGET_SDK:-29}"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install -y unzip" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES (android-all jar copied by dependency:copy, or apt-get install -y android-framework-res for the API-29 apk)" >&2; exit 1; }

AARS_DIR="$BUILD_DIR/aars"
OUT="$BUILD_DIR/android"
GEN="$BUILD_DIR/generated-sources/aapt"
mkdir -p "$AARS_DIR" "$OUT" "$BUILD_DIR/classes" "$BUILD_DIR/test-classes"

res_args=()
IFS=':' read -r -a app_res <<< "$RES_DIRS"
for d in "${app_res[@]}"; do if [ -d "$d" ]; then res_args+=(-S "$d"); fi; done

pkgs=()
[ -n "$EXTRA_PACKAGES" ] && IFS=':' read -r -a pkgs <<< "$EXTRA_PACKAGES"

# dependency:list lines look like
#   "   androidx.core:core:aar:1.6.0:compile:~/.m2/.../core-1.6.0.aar"
# (outputAbsoluteArtifactFilename=true, outputScope=true). Maven 3.6+ may append " -- module x".
while read -r line; do
  line="${line%% -- *}"
  case "$line" in *:aar:*) ;; *) continue ;; esac
  path="${line#*:aar:*:*:}"
  rest="${line%%:/*}"
  scope="${rest##*:}"
  [ -f "$path" ] || { echo "AAR not found: $path ($line)" >&2; exit 1; }
  IFS=':' read -r g a _ <<< "$line"
  name="$g.$a"
  dir="$AARS_DIR/$name"
  stamp="$dir/.stamp"
  key="$path|$SANITIZE|$STRIP_ATTRS|$JETIFY"
  if [ ! -f "$stamp" ] || [ "$(cat "$stamp")" != "$key" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    src_aar="$path"
    case ",$JETIFY," in
      *",$g,"*)
        [ -d "$JETIFIER_LIB" ] || { echo "JETIFY names $g but JETIFIER_LIB ($JETIFIER_LIB) is missing" >&2; exit 1; }
        src_aar="$AARS_DIR/$name.jetified.aar"
        java -cp "$JETIFIER_LIB/*" "$HERE/Jetify.java" "$path" "$src_aar" 2> >(grep -v '^Note:' >&2)
        ;;
    esac
    unzip -q -o "$src_aar" -d "$dir"
    # classes.jar + libs/*.jar -> one folder, kotlin_module files renamed so
    # that two AARs with the same module name don't overwrite each other.
    mkdir -p "$dir/jar-classes"
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$dir/jar-classes"; fi
    done
    # no jar manifests/signatures, and never a module-info.class in target/classes
    rm -f "$dir"/jar-classes/META-INF/MANIFEST.MF "$dir"/jar-classes/META-INF/*.SF \
          "$dir"/jar-classes/META-INF/*.RSA "$dir"/jar-classes/META-INF/*.DSA "$dir"/jar-classes/module-info.class
    rm -rf "$dir"/jar-classes/META-INF/versions/*/module-info.class
    # (androidx.core itself keeps a few AIDL classes in android.support.v4.*)
    if case "$g" in androidx.*|com.google.android.*) false ;; *) true ;; esac &&
       grep -rlqE 'android/support/(annotation|v7|design)/|android/support/v4/(app|view|widget|content)/' "$dir/jar-classes" 2>/dev/null; then
      echo "WARNING: $g:$a uses android.support.* classes; add $g to android.jetify" >&2
    fi
    if [ -d "$dir/jar-classes/META-INF" ]; then
      for km in "$dir"/jar-classes/META-INF/*.kotlin_module; do
        if [ -f "$km" ]; then mv "$km" "$dir/jar-classes/META-INF/${name}__$(basename "$km")"; fi
      done
    fi
    # make aapt2-era resources digestible by aapt 1 (see sanitize-res.pl)
    if [ "$SANITIZE" = "1" ] && [ -d "$dir/res" ]; then
      STRIP_ATTRS="$STRIP_ATTRS" perl "$HERE/sanitize-res.pl" "$dir/res"
    fi
    echo "$key" > "$stamp"
  fi
  case "$scope" in
    test) dest="$BUILD_DIR/test-classes" ;;
    *)    dest="$BUILD_DIR/classes" ;;
  esac
  if [ -d "$dir/jar-classes" ]; then cp -R -f "$dir/jar-classes/." "$dest/"; fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  # every AAR package gets its own R class (the AAR's classes.jar has none)
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$p" ]; then pkgs+=("$p"); fi
  fi
done < "$AAR_LIST"

extra=""
if [ ${#pkgs[@]} -gt 0 ]; then
  extra=$(printf '%s\n' "${pkgs[@]}" | awk 'NF && !seen[$0]++' | paste -sd: -)
fi

rm -rf "$GEN"; mkdir -p "$GEN"
args=(package -f -m --auto-add-overlay --no-version-vectors
      -M "$MANIFEST" -I "$FRAMEWORK_RES"
      --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK"
      -J "$GEN" -F "$OUT/resources.ap_" --output-text-symbols "$OUT")
[ -n "$extra" ] && args+=(--extra-packages "$extra")
[ -n "$MAX_RES_VERSION" ] && args+=(--max-res-version "$MAX_RES_VERSION")
[ -n "$ASSETS_DIR" ] && [ -d "$ASSETS_DIR" ] && args+=(-A "$ASSETS_DIR")
# shellcheck disable=SC2206
[ -n "$AAPT_FLAGS" ] && args+=($AAPT_FLAGS)
args+=("${res_args[@]}")
printf '%s\n' "aapt ${args[*]}" > "$OUT/aapt-command.txt"
# aapt prints harmless "ResourceType W" warnings on stderr; keep errors visible
if ! aapt "${args[@]}" > "$OUT/aapt.log" 2>&1; then
  grep -v 'ResourceType W' "$OUT/aapt.log" >&2 || true
  echo "aapt failed; command in $OUT/aapt-command.txt" >&2
  exit 1
fi

# A stripped framework attribute (STRIP_ATTRS, linking against the API-29 framework-res.apk) leaves no
# R.styleable.X_android_A field, which AAR classes still read: point each at the AAR's own attribute X_A.
if [ -n "$STRIP_ATTRS" ]; then
  find "$GEN" -name R.java -print0 | STRIP_ATTRS="$STRIP_ATTRS" xargs -0 perl -0pi -e '
    for my $a (split /,/, $ENV{STRIP_ATTRS}) {
      s{(public static (?:final )?int (\w+)_\Q$a\E\s*=\s*(\w+);)}{index($_, "$2_android_$a") < 0 ? "$1 public static final int $2_android_$a = $3;" : $1}ge;
    }'
fi

# Robolectric "binary resources" build-system API (what AGP writes)
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
mkdir -p "$BUILD_DIR/test-classes/com/android/tools"
cat > "$BUILD_DIR/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_merged_assets=${ASSETS_DIR:-$OUT/assets}
android_custom_package=$pkg
EOF
echo "android-prep: $(grep -c -- '^' "$AAR_LIST") deps listed, $(( ${#res_args[@]} / 2 )) res dirs, R for: $pkg${extra:+:$extra}" | cut -c1-400
