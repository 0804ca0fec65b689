#!/usr/bin/env python3
"""The Android part of the Maven build (run by pom.xml in generate-sources).

- unpacks the AAR dependencies that maven-dependency-plugin copied to target/aars/{main,test}: their
  classes go to target/classes (test AARs: target/test-classes), their resources and manifests are kept;
- rewrites the AAR resources that Debian's aapt v1 cannot read as written for aapt2;
- merges the AAR manifests into the app's manifest and runs aapt, which makes target/resources.ap_
  (the package Robolectric loads) and the app's R;
- writes an R class, with the app's final ids, for every AAR package and every own package that reads R,
  except the packages whose R.java the source tree holds;
- writes com/android/tools/test_config.properties for Robolectric.

usage: android.py <project dir> <target dir> <framework-res.apk>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

APP_PACKAGE = "com.quatefen.tv"

base, target, framework = sys.argv[1:4]
src_subset = os.path.join(target, "src-subset")
unpacked = os.path.join(target, "aars", "unpacked")
gen_r = os.path.join(target, "generated-sources", "r")


def read(path):
    with open(path, encoding="utf-8") as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


def unpack_classes(aar_dir, classes_dir):
    jars = [os.path.join(aar_dir, "classes.jar")]
    libs = os.path.join(aar_dir, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes_dir)


def unpack(kind, classes_dir):
    """Unpacks each AAR of target/aars/<kind>; returns [(name, dir)]."""
    result = []
    folder = os.path.join(target, "aars", kind)
    if not os.path.isdir(folder):
        return result
    for aar in sorted(os.listdir(folder)):
        if not aar.endswith(".aar") or (kind == "test" and os.path.exists(os.path.join(target, "aars/main", aar))):
            continue
        name = aar[:-4]
        out = os.path.join(unpacked, name)
        stamp = os.path.join(out, ".stamp")
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(folder, aar)) as z:
                z.extractall(out)
            write(stamp, "")
        unpack_classes(out, classes_dir)
        result.append((name, out))
    return result


# ---- resources written for aapt2, rewritten for aapt v1 -------------------------------------------

def fix_values(text):
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1/>", text)
    text = re.sub(r'(<item type="id" name="[^"]*")\s*>\s*</id>', r"\1/>", text)
    # fraction dimens
    text = re.sub(r'<dimen name="([^"]*)"\s*>([^<]*%p?)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        body = m.group(2)
        seen = set()

        def attr(a):
            name = re.search(r'name="([^"]*)"', a.group(0)).group(1)
            if name in seen:
                return ""
            seen.add(name)
            if name.startswith("android:"):
                return '<attr name="%s"/>' % name
            return a.group(0)
        body = re.sub(r"<attr\b[^>]*/>|<attr\b[^>]*>.*?</attr>", attr, body, flags=re.S)
        return m.group(1) + body + m.group(3)
    text = re.sub(r"(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)", styleable, text, flags=re.S)
    return text


def macros(res_dir):
    found = {}
    for d in os.listdir(res_dir):
        if d.startswith("values"):
            for f in os.listdir(os.path.join(res_dir, d)):
                p = os.path.join(res_dir, d, f)
                for m in re.finditer(r'<macro name="([^"]*)">([^<]*)</macro>', read(p)):
                    found["@macro/" + m.group(1)] = m.group(2).strip()
    return found


def copy_res(src, dst):
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree(src, dst)
    macro = macros(dst)
    for d in os.listdir(dst):
        for f in os.listdir(os.path.join(dst, d)):
            p = os.path.join(dst, d, f)
            if not f.endswith(".xml"):
                continue
            text = read(p)
            new = text
            if d.startswith("values"):
                new = fix_values(re.sub(r'\s*<macro name="[^"]*">[^<]*</macro>', "", new))
            else:
                new = re.sub(r'"@id/', '"@+id/', new)
            for k, v in macro.items():
                new = new.replace('"%s"' % k, '"%s"' % v)
            if new != text:
                write(p, new)


# ---- manifests ---------------------------------------------------------------------------------------

def manifest_package(path):
    return re.search(r'package="([^"]*)"', read(path)).group(1)


def merge_manifests(app_manifest, aars, out):
    text = read(app_manifest)
    perms, parts = [], []
    have = set(re.findall(r'android:name="([^"]*)"', text))
    index = {}  # component name -> its place in parts, for merging the meta-data of later copies
    for _, d in aars:
        m = os.path.join(d, "AndroidManifest.xml")
        if not os.path.isfile(m):
            continue
        t = re.sub(r"<!--.*?-->", "", read(m), flags=re.S)
        t = t.replace("${applicationId}", APP_PACKAGE)
        for p in re.findall(r"<uses-permission\b[^>]*/>", t):
            n = re.search(r'android:name="([^"]*)"', p).group(1)
            if n not in have:
                have.add(n)
                perms.append(p)
        app = re.search(r"<application\b[^>]*?(?:/>|>(.*?)</application>)", t, flags=re.S)
        if app and app.group(1):
            for c in re.finditer(r"<(provider|service|receiver|activity|meta-data)\b(?:[^>]*/>|[^>]*[^/]>.*?</\1>)",
                                 app.group(1), flags=re.S):
                n = re.search(r'android:name="([^"]*)"', c.group(0))
                if n and n.group(1) not in have:
                    have.add(n.group(1))
                    index[n.group(1)] = len(parts)
                    parts.append(re.sub(r'\s(tools:[\w]+)="[^"]*"', "", c.group(0)))
                elif n and n.group(1) in index and c.group(1) != "meta-data":
                    # Another AAR declares the same component (Firebase's ComponentDiscoveryService):
                    # like the manifest merger, keep one element holding the meta-data of all.
                    i = index[n.group(1)]
                    end = "</%s>" % c.group(1)
                    extra = [x for x in re.findall(r"<meta-data\b[^>]*/>", c.group(0)) if x not in parts[i]]
                    if extra and end in parts[i]:
                        parts[i] = parts[i].replace(end, "\n".join(extra) + "\n" + end, 1)
    text = text.replace("</application>", "\n".join(parts) + "\n</application>", 1)
    text = re.sub(r"(<application\b)", "\n".join(perms) + "\n\\1", text, count=1)
    write(out, text)


# ---- R classes ----------------------------------------------------------------------------------------

def read_symbols(path):
    """aapt's R.txt: 'int type name value' or 'int[] styleable name { ... }'."""
    symbols = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(package, keys, symbols):
    by_type = {}
    for key in keys:
        if key in symbols:
            by_type.setdefault(key[0], []).append(key)
    lines = ["package %s;" % package, "", "public final class R {"]
    for t in sorted(by_type):
        lines.append("  public static final class %s {" % t)
        for key in sorted(set(by_type[t])):
            jtype, value = symbols[key]
            if jtype == "int[]":
                value = "{ %s }" % value.strip("{} ")
            lines.append("    public static final %s %s = %s;" % (jtype, key[1], value))
        lines.append("  }")
    lines.append("}")
    write(os.path.join(gen_r, package.replace(".", "/"), "R.java"), "\n".join(lines) + "\n")


def packages_reading_r():
    """Own packages whose code reads an R class that the tree doesn't hold."""
    found = set()
    for root, _, files in os.walk(src_subset):
        for f in files:
            if not f.endswith((".kt", ".java")):
                continue
            text = read(os.path.join(root, f))
            for m in re.finditer(r"^import ([\w.]+)\.R(?:\.\w+)*;?\s*$", text, flags=re.M):
                found.add(m.group(1))
            pkg = re.search(r"^package ([\w.]+)", text, flags=re.M)
            if pkg and re.search(r"(?<![\w.])R\.\w+\.\w", text):
                found.add(pkg.group(1))
    found.discard("android")
    return found


def main():
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    aars = unpack("main", classes)
    unpack("test", test_classes)

    res_dirs, aar_packages = [], {}
    for name, d in aars:
        m = os.path.join(d, "AndroidManifest.xml")
        if os.path.isfile(m) and os.path.isfile(os.path.join(d, "R.txt")):
            aar_packages.setdefault(manifest_package(m), []).append(os.path.join(d, "R.txt"))
        if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res")):
            fixed = os.path.join(target, "aars", "res", name)
            copy_res(os.path.join(d, "res"), fixed)
            res_dirs.append(fixed)

    manifest = os.path.join(target, "AndroidManifest.xml")
    merge_manifests(os.path.join(base, "src/main/AndroidManifest.xml"), aars, manifest)

    aapt_gen = os.path.join(target, "aapt-gen")
    symbols_dir = os.path.join(target, "aapt-symbols")
    for d in (aapt_gen, symbols_dir):
        os.makedirs(d, exist_ok=True)
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", framework, "-S", os.path.join(base, "src/main/res")]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(base, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for _, d in aars:  # the AARs' assets (ThreeTenABP's time-zone data) go into the package too
        if os.path.isdir(os.path.join(d, "assets")):
            cmd += ["-A", os.path.join(d, "assets")]
    cmd += ["-J", aapt_gen, "--output-text-symbols", symbols_dir, "-F", apk]
    subprocess.run(cmd, check=True)

    symbols = read_symbols(os.path.join(symbols_dir, "R.txt"))
    shutil.rmtree(gen_r, ignore_errors=True)
    own_r = set()
    for root, _, files in os.walk(os.path.join(base, "src/main/java")):
        if "R.java" in files:
            own_r.add(os.path.relpath(root, os.path.join(base, "src/main/java")).replace(os.sep, "."))
    for package, txts in aar_packages.items():
        keys = []
        for txt in txts:
            keys += list(read_symbols(txt).keys())
        if package not in own_r:
            write_r(package, keys, symbols)
    for package in (packages_reading_r() | {APP_PACKAGE}) - own_r - set(aar_packages):
        write_r(package, symbols.keys(), symbols)

    write(os.path.join(test_classes, "com/android/tools/test_config.properties"),
          "android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n"
          % (apk, manifest, APP_PACKAGE))


main()
