#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the support AARs' classes, compiles
src/main/res with Debian's aapt into target/resources.ap_, pinning every resource to the id that
the committed R.java gives it, checks aapt's ids against R.java, and writes Robolectric's
test_config.properties. aapt's own R for the app is not compiled; the recyclerview R is."""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
RES = os.path.join(BASE, "src", "main", "res")
MANIFEST = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
R_JAVA = os.path.join(BASE, "src", "main", "java", "com", "solvovia", "business", "R.java")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
RECYCLER = "com.android.support.recyclerview-v7-28.0.0.aar"
VALUE_TYPES = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
               "attr": "attr", "string-array": "array", "integer-array": "array", "array": "array",
               "integer": "integer", "bool": "bool", "drawable": "drawable"}


def unpack_aars():
    """classes.jar of each AAR into the class output (androidx.test ones into the tests' output)."""
    aars = os.path.join(TARGET, "aars")
    for name in sorted(os.listdir(aars)):
        out = os.path.join(TARGET, "test-classes" if name.startswith("androidx.test") else "classes")
        with zipfile.ZipFile(os.path.join(aars, name)) as aar:
            if "classes.jar" in aar.namelist():
                jar = os.path.join(TARGET, "aars", name + ".classes.jar")
                with open(jar, "wb") as f:
                    f.write(aar.read("classes.jar"))
                with zipfile.ZipFile(jar) as classes:
                    classes.extractall(out)
                os.remove(jar)
            if name == RECYCLER:
                for entry in aar.namelist():
                    if entry.startswith("res/"):
                        aar.extract(entry, os.path.join(TARGET, "aar-res", "recyclerview"))


def read_r(path):
    """(type, field) -> int value of every int field of an R.java."""
    ids, kind = {}, None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r"static final int (\w+)\s*=\s*(-?(?:0x[0-9a-fA-F]+|\d+));", line)
        if m and kind:
            ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


def present_resources():
    """(type, name) of each resource that src/main/res declares, name as written."""
    found = set()
    for folder in sorted(os.listdir(RES)):
        kind = folder.split("-")[0]
        for file in sorted(os.listdir(os.path.join(RES, folder))):
            path = os.path.join(RES, folder, file)
            if kind != "values":
                found.add((kind, file.split(".")[0]))
                continue
            for el in ET.parse(path).getroot().iter():
                if el.tag == "public" or not el.get("name") or el.get("name").startswith("android:"):
                    continue
                if el.tag == "item" and el.get("type"):
                    found.add((el.get("type"), el.get("name")))
                elif el.tag in VALUE_TYPES:
                    found.add((VALUE_TYPES[el.tag], el.get("name")))
    return found


def write_public(r_ids, present):
    out = os.path.join(TARGET, "generated-res", "values")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "ids.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n")
        for (kind, name) in sorted(r_ids):
            if kind == "id":
                f.write('    <item type="id" name="%s"/>\n' % name)
        f.write("</resources>\n")
    with open(os.path.join(out, "public.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n")
        names = {(kind, name.replace(".", "_")): name for (kind, name) in present}
        for (kind, field), value in sorted(r_ids.items(), key=lambda e: e[1]):
            if kind == "styleable":
                continue
            name = field if kind == "id" else names.get((kind, field))
            if name:
                f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, value))
        f.write("</resources>\n")


def run_aapt():
    gen = os.path.join(TARGET, "aapt-r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay",
                    "--extra-packages", "android.support.v7.recyclerview",
                    "-M", MANIFEST, "-S", RES, "-S", os.path.join(TARGET, "generated-res"),
                    "-S", os.path.join(TARGET, "aar-res", "recyclerview", "res"),
                    "-I", FRAMEWORK, "-F", os.path.join(TARGET, "resources.ap_"), "-J", gen],
                   check=True)
    return gen


def main():
    if not os.path.exists(os.path.join(TARGET, "aar-res")):
        unpack_aars()
    r_ids = read_r(R_JAVA)
    write_public(r_ids, present_resources())
    gen = run_aapt()
    aapt_ids = read_r(os.path.join(gen, "com", "solvovia", "business", "R.java"))
    wrong = ["%s.%s: R.java %d, aapt %d" % (k[0], k[1], r_ids[k], v)
             for k, v in sorted(aapt_ids.items()) if k in r_ids and r_ids[k] != v]
    if wrong:
        sys.exit("aapt's ids differ from R.java:\n" + "\n".join(wrong))
    src = os.path.join(TARGET, "generated-sources", "aapt", "android", "support", "v7", "recyclerview")
    os.makedirs(src, exist_ok=True)
    shutil.copy(os.path.join(gen, "android", "support", "v7", "recyclerview", "R.java"), src)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\n"
                "android_custom_package=com.solvovia.business\n"
                % (os.path.join(TARGET, "resources.ap_"), MANIFEST))


main()
