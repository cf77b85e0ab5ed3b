#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): AARs onto the class path, resources through Debian's aapt.

1. Unpacks each AAR of target/aars: its classes.jar (and libs/*.jar) into target/classes, its res/ into
   target/aar/<name>/res, rewritten where aapt1 (API 29) rejects what the library ships.
2. Pins the ids of the committed com.welrivex.scltenders.R: a generated values dir holds public.xml (every
   resource that src/main/res defines, at its committed id) and ids.xml (the committed R.id names).
3. Links src/main/res with the libraries' res into target/resources.ap_, compiles the libraries' R classes
   into target/classes (the committed R classes stay), and checks that aapt kept every committed id.
4. Writes com/android/tools/test_config.properties for Robolectric.
Usage: python3 build/resources.py <framework-res.apk>
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = sys.argv[1]
TARGET = "target"
APP_R = "src/main/java/com/welrivex/scltenders/R.java"
COMMITTED_R = {"com.welrivex.scltenders", "androidx.recyclerview", "androidx.browser"}
# android: attributes newer than API 29 that libraries declare in styleables, with their platform ids.
NEW_ANDROID_ATTRS = {"lStar": 0x01010647}


def sh(*cmd):
    res = subprocess.run(cmd, capture_output=True, text=True)
    if res.returncode != 0:
        sys.exit("%s failed:\n%s%s" % (cmd[0], res.stdout, res.stderr))
    return res.stdout


def rewrite_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr [^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    for name in NEW_ANDROID_ATTRS:
        text = re.sub(r'\s*<attr name="android:%s"\s*/>' % name, "", text)
        text = re.sub(r'\s*<item name="android:%s">[^<]*</item>' % name, "", text)
    return text


def unpack_aars():
    packages, res_dirs = [], []
    os.makedirs(TARGET + "/classes", exist_ok=True)
    for aar in sorted(glob.glob(TARGET + "/aars/*.aar")):
        name = os.path.basename(aar)[:-4]
        out = "%s/aar/%s" % (TARGET, name)
        stamp = out + "/.done"
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            for jar in [out + "/classes.jar"] + glob.glob(out + "/libs/*.jar"):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for entry in z.namelist():
                            if entry.endswith(".kotlin_module") or entry.endswith(".class") and not entry.startswith("META-INF/"):
                                z.extract(entry, TARGET + "/classes")
            macros = {}
            for path in glob.glob(out + "/res/values*/*.xml"):
                with open(path, encoding="utf-8") as f:
                    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()):
                        macros[m.group(1)] = m.group(2).strip()
            for path in glob.glob(out + "/res/*/*.xml"):
                with open(path, encoding="utf-8") as f:
                    text = f.read()
                new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
                for _ in range(5):
                    new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], new)
                if "/values" in path:
                    new = rewrite_values(new)
                if new != text:
                    with open(path, "w", encoding="utf-8") as f:
                        f.write(new)
            open(stamp, "w").close()
        with open(out + "/AndroidManifest.xml", encoding="utf-8") as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        if package not in COMMITTED_R:
            packages.append(package)
        if os.path.isdir(out + "/res") and os.listdir(out + "/res"):
            res_dirs.append(out + "/res")
    return packages, res_dirs


def committed_ids(path):
    ids, kind = {}, None
    with open(path, encoding="utf-8") as f:
        for line in f:
            m = re.search(r"class (\w+) \{", line)
            if m:
                kind = m.group(1)
            m = re.search(r"int (\w+) = (0x[0-9a-f]+);", line)
            if m and kind != "styleable":
                ids[(kind, m.group(1))] = int(m.group(2), 16)
    return ids


def defined_resources():
    """(type, name) of every resource that src/main/res defines."""
    found = set()
    for path in glob.glob("src/main/res/*/*"):
        folder = os.path.basename(os.path.dirname(path)).split("-")[0]
        name = os.path.basename(path).split(".")[0]
        if folder != "values":
            found.add((folder, name))
            continue
        with open(path, encoding="utf-8") as f:
            for m in re.finditer(r'<(\w+)\s+(?:type="(\w+)"\s+)?name="([^"]+)"', f.read()):
                tag, typ, name = m.groups()
                typ = typ or {"item": None, "declare-styleable": None}.get(tag, tag)
                if typ:
                    found.add((typ, name))
    return found


def pin_values(ids, res_dirs):
    gen = TARGET + "/generated-res/values"
    os.makedirs(gen, exist_ok=True)
    defined = defined_resources()
    public, idnames = [], []
    # aapt1 wants an id that a library layout names before the layout that makes it with @+id declared up front.
    lib_ids = set()
    for res in res_dirs:
        for path in glob.glob(res + "/layout*/*.xml"):
            with open(path, encoding="utf-8") as f:
                lib_ids.update(re.findall(r"@\+id/(\w+)", f.read()))
    idnames += ['<item type="id" name="%s"/>' % name for name in sorted(lib_ids - {k[1] for k in ids if k[0] == "id"})]
    for (kind, field), value in sorted(ids.items(), key=lambda kv: kv[1]):
        name = field.replace("_", ".") if kind == "style" else field
        if kind == "id":
            idnames.append('<item type="id" name="%s"/>' % name)
        elif (kind, name) not in defined:
            continue
        public.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))
    for fname, rows in (("public.xml", public), ("ids.xml", idnames)):
        with open("%s/%s" % (gen, fname), "w", encoding="utf-8") as f:
            f.write("<resources>\n%s\n</resources>\n" % "\n".join(rows))
    return os.path.dirname(gen)


def restore_new_attrs(gen):
    """Puts the dropped android: attributes back into the libraries' R.styleable arrays, sorted, shifting indices."""
    for path in glob.glob(gen + "/**/R.java", recursive=True):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        changed = False
        for attr, attr_id in NEW_ANDROID_ATTRS.items():
            for styleable, res_dir in needs_attr(attr):
                m = re.search(r"(public static (?:final )?int\[\] %s = \{)([^}]*)(\};)" % styleable, text)
                if not m:
                    continue
                values = [int(v.strip(), 16) for v in m.group(2).split(",") if v.strip()]
                if attr_id in values:
                    continue
                values.append(attr_id)
                values.sort()
                at = values.index(attr_id)
                text = text[:m.start(2)] + " " + ", ".join("0x%08x" % v for v in values) + " " + text[m.end(2):]

                def shift(mm):
                    idx = int(mm.group(2))
                    return "%s%d;" % (mm.group(1), idx + 1 if idx >= at else idx)
                text = re.sub(r"(public static (?:final )?int %s_\w+ = )(\d+);" % styleable, shift, text)
                text = text.replace(m.group(1), "public static int %s_android_%s = %d;\n    %s" % (
                    styleable, attr, at, m.group(1)), 1)
                changed = True
        if changed:
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)


_NEEDS = {}


def needs_attr(attr):
    if attr not in _NEEDS:
        found = set()
        for path in glob.glob(TARGET + "/aar/*/R.txt"):
            with open(path, encoding="utf-8") as f:
                for line in f:
                    m = re.match(r"int styleable (\w+)_android_%s \d+" % attr, line)
                    if m:
                        found.add((m.group(1), path))
        _NEEDS[attr] = sorted(found)
    return _NEEDS[attr]


def main():
    packages, res_dirs = unpack_aars()
    ids = committed_ids(APP_R)
    gen_values = pin_values(ids, res_dirs)
    gen = TARGET + "/generated-sources/r"
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "--max-res-version", "29",
           "-M", "src/main/AndroidManifest.xml", "-A", "src/main/assets", "-I", FRAMEWORK, "-S", gen_values, "-S", "src/main/res"]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["--extra-packages", ":".join(sorted(set(packages))), "--non-constant-id", "-J", gen,
            "-F", TARGET + "/resources.ap_"]
    sh(*cmd)
    app_gen = gen + "/com/welrivex/scltenders/R.java"
    assigned = committed_ids(app_gen)
    wrong = ["%s.%s: committed 0x%08x, aapt 0x%08x" % (k[0], k[1], v, assigned.get(k, 0))
             for k, v in ids.items() if k in assigned and assigned[k] != v]
    if wrong:
        sys.exit("resource ids differ from the committed R.java:\n" + "\n".join(wrong))
    for package in COMMITTED_R:
        path = "%s/%s/R.java" % (gen, package.replace(".", "/"))
        if os.path.exists(path):
            os.remove(path)
    restore_new_attrs(gen)
    sources = glob.glob(gen + "/**/R.java", recursive=True)
    for path in sources:
        with open(path, encoding="utf-8") as f:
            text = re.sub(r"/\*.*?\*/", "", f.read(), flags=re.S)
        with open(path, "w", encoding="utf-8") as f:
            f.write(re.sub(r"\n\s*\n", "\n", text))
    sh("javac", "--release", "17", "-nowarn", "-d", TARGET + "/classes", *sources)
    props = TARGET + "/generated-test-resources/com/android/tools"
    os.makedirs(props, exist_ok=True)
    with open(props + "/test_config.properties", "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n"
                "android_custom_package=com.welrivex.scltenders\n" % (
                    os.path.abspath(TARGET + "/resources.ap_"), os.path.abspath("src/main/AndroidManifest.xml"),
                    os.path.abspath("src/main/assets")))


if __name__ == "__main__":
    main()
