#!/usr/bin/env bash
# Compile Android resources with Debian's aapt (v1, package 'aapt', 10.0.0) against the
# Android 10 framework resources of package 'android-framework-res':
#   app res (src/main/res) + the res/ of every unpacked AAR  ->
#     GEN_DIR/<app package>/R.java           constant ids, from aapt
#     GEN_DIR/<library package>/R.java       one per AAR package, generated here the way the
#                                            Android Gradle Plugin does it: the symbols listed in
#                                            that AAR's R.txt, with the app's final values
#     OUT_APK (resources.ap_)                binary AndroidManifest.xml + resources.arsc + res/,
#                                            loaded by Robolectric (android_resource_apk)
#     OUT_DIR/R.txt                          the final symbol table
#
#     GEN_DIR/<extra package>/R.java         the app's R once more under each package the
#                                            code imports R from (what --extra-packages does)
#
# usage: aapt.sh MANIFEST APP_RES AAR_DIR SRC_DIR GEN_DIR OUT_APK FRAMEWORK_RES_APK "EXTRA_PACKAGES" [STUB_RES]
#   STUB_RES the resources of the stand-ins in stubs/ (used when the directory exists)
#   AAR_DIR  unpack-aars.sh output: one sub-directory per AAR, listed in AAR_DIR/order.txt
#            (Maven resolution order; an earlier -S wins when two define the same resource)
#   SRC_DIR  the (filtered) Java source root: a package that has a hand-written R.java there
#            gets NO generated R (javac would see a duplicate class). The library code then
#            runs against the hand-written fields: every R field it uses must be in there.
set -euo pipefail
shopt -s nullglob

MANIFEST=$1 APP_RES=$2 AAR_DIR=$3 SRC_DIR=$4 GEN_DIR=$5 OUT_APK=$6 FRAMEWORK=$7 EXTRA_PKGS=${8:-} STUB_RES=${9:-}
OUT_DIR=$(dirname "$OUT_APK")
IDS_RES="$OUT_DIR/ids-res"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

manifest_package() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
app_pkg=$(manifest_package "$MANIFEST")

res_args=(-S "$APP_RES" -S "$IDS_RES")
res_dirs=("$APP_RES")
if [ -n "$STUB_RES" ] && [ -d "$STUB_RES" ]; then res_args+=(-S "$STUB_RES"); res_dirs+=("$STUB_RES"); fi
declare -A lib_rtxt=()      # library package -> its AARs' R.txt files
skipped=()
while read -r name; do
    d="$AAR_DIR/$name"
    if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); res_dirs+=("$d/res"); fi
    [ -f "$d/AndroidManifest.xml" ] || continue
    pkg=$(manifest_package "$d/AndroidManifest.xml")
    [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] || continue
    if [ -f "$SRC_DIR/${pkg//.//}/R.java" ]; then skipped+=("$pkg"); continue; fi
    lib_rtxt[$pkg]="${lib_rtxt[$pkg]:-} $d/R.txt"
done < "$AAR_DIR/order.txt"
lib_pkgs=$(printf '%s\n' "${!lib_rtxt[@]}" | sort | paste -sd' ' -)

# aapt v1 rejects "@id/x" when x is only declared (@+id/x) further down the file; aapt2 accepts
# it, so real layouts do it (ConstraintLayout constraints; material >= 1.3.0's own layouts too).
# Declare every id that the app's and the AARs' resources mention in a generated values/ids.xml.
mkdir -p "$IDS_RES/values"
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    { grep -rhoE '@\+?id/[A-Za-z0-9_]+' "${res_dirs[@]}" || true; } | sed -E 's#@\+?id/##' | sort -u \
        | sed -E 's#(.*)#    <item type="id" name="\1"/>#'
    echo '</resources>'
} > "$OUT_DIR/ids.xml.new"
if cmp -s "$OUT_DIR/ids.xml.new" "$IDS_RES/values/ids.xml"; then rm "$OUT_DIR/ids.xml.new"
else mv "$OUT_DIR/ids.xml.new" "$IDS_RES/values/ids.xml"; fi

# Up-to-date check: skip when the .ap_ is newer than every input and the inputs are the same.
signature="${res_args[*]} | R: $lib_pkgs | $EXTRA_PKGS"
if [ -f "$OUT_APK" ] && [ -d "$GEN_DIR" ] && [ "$(cat "$OUT_APK.args" 2>/dev/null)" = "$signature" ] \
   && [ -z "$(find "$MANIFEST" "$APP_RES" "$IDS_RES/values/ids.xml" "$AAR_DIR/order.txt" "$AAR_DIR"/*/.unpacked \
              -newer "$OUT_APK" -print -quit)" ] \
   && { [ -z "$STUB_RES" ] || [ ! -d "$STUB_RES" ] || [ -z "$(find "$STUB_RES" -newer "$OUT_APK" -print -quit)" ]; }; then
    echo "aapt: resources up to date"
    exit 0
fi

rm -rf "$GEN_DIR"
mkdir -p "$GEN_DIR"
[ ${#skipped[@]} -eq 0 ] || echo "aapt: hand-written R.java found, no R generated for: ${skipped[*]}"
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs; R for $app_pkg + ${#lib_rtxt[@]} library packages"

# the app's assets (next to APP_RES) go into the package, where Robolectric's AssetManager reads them
asset_args=(); [ -d "$(dirname "$APP_RES")/assets" ] && asset_args=(-A "$(dirname "$APP_RES")/assets")

aapt package -f -m \
    --auto-add-overlay \
    "${asset_args[@]}" \
    -M "$MANIFEST" \
    -I "$FRAMEWORK" \
    "${res_args[@]}" \
    -J "$GEN_DIR" \
    -F "$OUT_APK" \
    --output-text-symbols "$OUT_DIR"

# Library R classes from R.txt. (aapt's own --extra-packages would write the app's full R - all
# ~4,500 symbols with javadoc - once per library package: 73 MB of Java for 40 packages here.)
# An AAR without R.txt gets every symbol.
write_library_r() { # package r.txt-files...
    local pkg=$1; shift
    local out="$GEN_DIR/${pkg//.//}/R.java" lists=()
    for f in "$@"; do [ -f "$f" ] && lists+=("$f"); done
    [ ${#lists[@]} -gt 0 ] || lists=("$OUT_DIR/R.txt")
    mkdir -p "$(dirname "$out")"
    awk -v pkg="$pkg" '
        FNR == NR { k = $2 " " $3; decl[k] = $1; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
        {
            k = $2 " " $3
            if (!(k in val) || (k in seen)) next
            seen[k] = 1
            if (!($2 in typeIdx)) { typeIdx[$2] = ++ntypes; types[ntypes] = $2 }
            body[$2] = body[$2] sprintf("        public static final %s %s = %s;\n", decl[k], $3, val[k])
        }
        END {
            printf "/* Generated by build/aapt.sh from the AAR R.txt and the final R.txt. Do not edit. */\n"
            printf "package %s;\n\npublic final class R {\n    private R() {}\n", pkg
            for (i = 1; i <= ntypes; i++) {
                t = types[i]
                printf "\n    public static final class %s {\n        private %s() {}\n%s    }\n", t, t, body[t]
            }
            printf "}\n"
        }' "$OUT_DIR/R.txt" "${lists[@]}" > "$out"
}
for pkg in "${!lib_rtxt[@]}"; do
    # shellcheck disable=SC2086
    write_library_r "$pkg" ${lib_rtxt[$pkg]}
done

app_r="$GEN_DIR/${app_pkg//.//}/R.java"
for pkg in $EXTRA_PKGS; do
    mkdir -p "$GEN_DIR/${pkg//.//}"
    sed "s/^package ${app_pkg//./\\.};/package $pkg;/" "$app_r" > "$GEN_DIR/${pkg//.//}/R.java"
done

echo "$signature" > "$OUT_APK.args"
