#!/usr/bin/env bash
# Android build step for a plain Maven build (no Gradle, no SDK); exec-maven-plugin runs it in generate-sources.
#  1. Unpacks every AAR that maven-dependency-plugin:build-classpath listed (transitive ones included) into
#     target/aar/<repository path>/ and merges its classes.jar + libs/*.jar into target/classes (main AARs)
#     or target/test-classes (test-only AARs), so kotlinc, javac and surefire see them.
#  2. Compiles resources with Debian's aapt2 (default) or aapt v1: src/main/res + every AAR's res/
#     (class-path order: dependents override their dependencies, the app overrides all), writes R.java for the
#     app package and for each AAR package that has resources (non-empty R.txt), and target/app.ap_, the
#     resource package Robolectric loads (binary resources mode).
#  Pinned ids: src/main/res/values/public.xml (<public type= name= id=>). aapt v1 reads it directly (but cannot
#  pin attrs: "First type is not attr!"); for aapt2 it is turned into --stable-ids (aapt2 mis-numbers attrs
#  when given public.xml with ids).
# Usage: android-prepare.sh <basedir> <local-repo> <platform-apk> [aapt2|aapt] [own packages that share the app R, a:b]
set -euo pipefail
BASEDIR=$1; LOCALREPO=${2%/}; PLATFORM=$3; TOOL=${4:-aapt2}; OWN_PKGS=${5:-}
T=$BASEDIR/target; GEN=$T/generated-sources/r
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml; APPRES=$BASEDIR/src/main/res; ASSETS=$BASEDIR/src/main/assets
PUBLIC=$APPRES/values/public.xml
command -v "$TOOL" >/dev/null || { echo "$TOOL not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$PLATFORM" ] || { echo "platform apk $PLATFORM missing: apt-get install -y android-framework-res" >&2; exit 1; }
JAR=${JAVA_HOME:+$JAVA_HOME/bin/}jar
manifest_pkg() { tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p'; }
APP_PKG=$(manifest_pkg "$MANIFEST")

extract() { # extract <archive> <dest> [unzip args...]
  local a=$1 d=$2; shift 2; mkdir -p "$d"
  if command -v unzip >/dev/null; then unzip -qqo "$a" "$@" -d "$d" || [ $? -eq 11 ]   # 11: nothing matched
  else (cd "$d" && "$JAR" xf "$a"); rm -f "$d/META-INF/MANIFEST.MF"; fi
}

# attrs the platform apk defines (API 29 for Debian's framework-res.apk)
PATTRS=$T/platform-attrs.txt
if [ ! -s "$PATTRS" ] || [ "$PLATFORM" -nt "$PATTRS" ]; then
  aapt dump resources "$PLATFORM" | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$PATTRS"
fi

# Make AAR resources (written by/for aapt2 against newer platforms) acceptable (edits the unpacked copy only):
#  - <id name="x"/>                       -> <item name="x" type="id"/>          (aapt v1)
#  - <attr format=".." name="android:x"/> -> <attr name="android:x"/>            (aapt v1: "already been defined")
#  - android:x unknown to the platform (lStar, API 31, in androidx.core >= 1.7) -> local attr android_x, so the
#    R.styleable field keeps the name the library code reads (Foo_android_x); usages android:x="..." are dropped
ANYFMT='reference|string|integer|boolean|color|float|dimension|fraction'
sanitize_res() {
  local res=$1 unknown a
  [ -d "$res" ] || return 0
  unknown=$(grep -rhoE '(<attr name="android:[A-Za-z0-9_]+"|[[:space:]]android:[A-Za-z0-9_]+=)' --include='*.xml' "$res" \
            | sed -E 's/.*android:([A-Za-z0-9_]+).*/\1/' | sort -u | comm -23 - "$PATTRS" || true)
  local sedargs=(-e 's#<id name="\([^"]*\)"/>#<item name="\1" type="id"/>#g'
                 -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
                 -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g')
  for a in $unknown; do
    sedargs+=(-e "s#<attr name=\"android:$a\"/>#<attr name=\"android_$a\" format=\"$ANYFMT\"/>#g" -e "s# android:$a=\"[^\"]*\"##g")
    echo "android-prepare: ${res#$T/}: android:$a unknown to the platform -> android_$a" >&2
  done
  find "$res" -name '*.xml' -print0 | xargs -0 -r sed -i "${sedargs[@]}"
  # res qualified for API 30+ names platform resources that the API 29 platform lacks: the defaults serve instead
  find "$res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
}

# ---- 1. unpack AARs, merge classes ------------------------------------------------------------------------
lib_res=(); lib_assets=(); pkgs=()
for scope in main test; do
  list=$T/aar-$scope.txt; classes=$T/classes; [ $scope = test ] && classes=$T/test-classes
  [ -s "$list" ] || continue
  mkdir -p "$classes"
  while IFS= read -r aar || [ -n "$aar" ]; do   # the list has no trailing newline
    [ -n "$aar" ] || continue
    rel=${aar#"$LOCALREPO"/}; dir=$T/aar/$(dirname "$rel")
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ] || [ ! -f "$classes/.aar-merged" ]; then
      rm -rf "$dir"; extract "$aar" "$dir"
      for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$j" ] && extract "$j" "$classes" -x 'META-INF/MANIFEST.MF'
      done
      sanitize_res "$dir/res"
      touch "$dir/.unpacked"
    fi
    [ $scope = main ] && [ -f "$dir/AndroidManifest.xml" ] || continue
    [ -d "$dir/res" ] && lib_res+=("$dir/res")
    [ -d "$dir/assets" ] && lib_assets+=("$dir/assets")
    pkg=$(manifest_pkg "$dir/AndroidManifest.xml")
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [ -s "$dir/R.txt" ]; then pkgs+=("$pkg"); fi
  done < <(tr ':' '\n' < "$list")
  touch "$classes/.aar-merged"
done
extra=$(printf '%s\n' "${pkgs[@]}" $(tr ':' ' ' <<<"$OWN_PKGS") | sort -u | paste -sd: - || true)

# ---- 2. resources (skipped when nothing changed) -------------------------------------------------------------
stamp=$( { echo "$TOOL $PLATFORM $extra"; printf '%s\n' "${lib_res[@]}" "${lib_assets[@]}";
           find "$APPRES" "$ASSETS" "$MANIFEST" "$0" -type f -printf '%p %T@\n' 2>/dev/null | sort; } | md5sum)
if [ -f "$T/app.ap_" ] && [ -d "$GEN" ] && [ "$(cat "$T/android-res.stamp" 2>/dev/null)" = "$stamp" ]; then
  echo "android-prepare: resources up to date"; exit 0
fi
rm -rf "$GEN" "$T/app.ap_"; mkdir -p "$GEN"
# one asset folder for aapt and Robolectric: the AARs' assets (jlatexmath's fonts, …) under the app's own
MERGED=$T/merged-assets; rm -rf "$MERGED"; mkdir -p "$MERGED"
for a in "${lib_assets[@]}" "$ASSETS"; do [ -d "$a" ] && cp -r "$a"/. "$MERGED"/; done
asset_args=(-A "$MERGED")

if [ "$TOOL" = aapt ]; then
  app_res=$APPRES
  if [ -f "$PUBLIC" ] && grep -q '<public[^>]*type="attr"' "$PUBLIC"; then   # v1 aborts on attr pins
    echo "android-prepare: WARNING aapt v1 cannot pin attr ids; attr lines of public.xml ignored" >&2
    app_res=$T/res-app-v1; rm -rf "$app_res"; cp -r "$APPRES" "$app_res"
    sed -i '/<public[^>]*type="attr"/d' "$app_res/values/public.xml"
  fi
  res_args=(-S "$app_res"); for r in "${lib_res[@]}"; do res_args+=(-S "$r"); done   # first -S wins
  aapt package -f -m --auto-add-overlay --no-version-vectors -M "$MANIFEST" -I "$PLATFORM" \
    "${res_args[@]}" "${asset_args[@]}" -J "$GEN" --output-text-symbols "$T" \
    ${extra:+--extra-packages "$extra"} -F "$T/app.ap_"
else
  A2=$T/aapt2; mkdir -p "$A2/libs"; rm -rf "$A2/app"; mkdir -p "$A2/app"
  overlays=()
  for ((i=${#lib_res[@]}-1; i>=0; i--)); do       # later -R wins: dependencies first, dependents after
    r=${lib_res[$i]}; z=$A2/libs/$(echo "${r#$T/aar/}" | tr '/' '_').zip
    [ -f "$z" ] && [ "$z" -nt "$(dirname "$r")/.unpacked" ] || aapt2 compile --dir "$r" -o "$z"
    overlays+=(-R "$z")
  done
  ids=$A2/stable-ids.txt; : > "$ids"
  if [ -f "$PUBLIC" ]; then
    grep -o '<public [^>]*>' "$PUBLIC" | while read -r l; do
      t=$(sed -n 's/.*type="\([^"]*\)".*/\1/p' <<<"$l"); n=$(sed -n 's/.*name="\([^"]*\)".*/\1/p' <<<"$l")
      id=$(sed -n 's/.*id="\([^"]*\)".*/\1/p' <<<"$l"); [ -n "$id" ] && echo "$APP_PKG:$t/$n = $id"
    done > "$ids"
  fi
  find "$APPRES" -type f ! -path "$PUBLIC" -print0 | xargs -0 aapt2 compile -o "$A2/app"
  for f in "$A2"/app/*.flat; do overlays+=(-R "$f"); done    # the app overrides every library
  aapt2 link -I "$PLATFORM" --manifest "$MANIFEST" --auto-add-overlay --no-version-vectors \
    "${overlays[@]}" "${asset_args[@]}" --stable-ids "$ids" --java "$GEN" --output-text-symbols "$T/R.txt" \
    ${extra:+--extra-packages "$extra"} -o "$T/app.ap_"
fi
echo "$stamp" > "$T/android-res.stamp"
echo "android-prepare: $TOOL: app + ${#lib_res[@]} AAR res dirs; R for $APP_PKG + ${#pkgs[@]} library packages -> target/app.ap_"
