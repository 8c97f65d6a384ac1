#!/usr/bin/env bash
# Makes R (for the app and for the libraries whose code reads their own R) and the resources package
# with Debian's aapt. Debian's aapt writes R.java flat, so each package's copy is placed here.
# Usage (from app/): bash aapt.sh GEN_DIR APK_OUT
set -euo pipefail
gen="$1"; apk="$2"; tmp="$gen.tmp"
libs="cn.bingoogolapple.qrcode.core cn.bingoogolapple.qrcode.zxing com.tencent.bugly.beta"
rm -rf "$gen" "$tmp"; mkdir -p "$gen" "$tmp"
aapt package -f -M ../src/main/AndroidManifest.xml -S ../src/main/res \
  -S ../aars/target/res/bga-qrcodecore-1.1.7 -S ../aars/target/res/crashreport_upgrade-1.5.23 --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -J "$tmp" -F "$apk"
for p in lantetro.book.com.book $libs; do
  mkdir -p "$gen/${p//.//}"
  sed "s/^package .*;/package $p;/" "$tmp/R.java" > "$gen/${p//.//}/R.java"
done
rm -rf "$tmp"
