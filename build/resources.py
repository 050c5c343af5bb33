#!/usr/bin/env python3
"""The build's resource step (run by Maven in generate-sources).

  resources.py <target dir> <android-all jar>

1. Unzips each AAR that Maven copied to target/aar-files: its classes.jar into target/classes
   (target/test-classes for the test ones; support-library names jetified to AndroidX where JETIFY
   says), its res/, R.txt and manifest into target/aars/<name>.
2. Hands the libraries' res/ to Debian's aapt through the seven rewrites of the resource decision
   (ids, macros, android:lStar, android attr formats, -v30+ folders, forward @id, % dimens).
3. Runs aapt on src/main/AndroidManifest.xml, src/main/res and the libraries' res: it writes
   target/res.apk (the resources Robolectric loads) and the R classes of the app and its modules.
4. Writes each library's R from the names in its own R.txt, with the values of the merged table.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# packages whose R the app's own code imports (beside com.taltevo.android itself)
MODULE_PACKAGES = [
    "com.taltevo.android.vendor.module.aclink",
    "com.taltevo.android.vendor.module.punch",
    "com.taltevo.android.vendor.module.meeting",
    "com.taltevo.android.vendor.module.rental",
    "com.taltevo.android.vendor.module.moment",
    "com.taltevo.android.sdk.widget",
    "com.taltevo.android.sdk.utils",
]


def unzip_aars(target):
    libs = []
    for kind, classes in (("main", "classes"), ("test", "test-classes")):
        folder = os.path.join(target, "aar-files", kind)
        if not os.path.isdir(folder):
            continue
        for name in sorted(os.listdir(folder)):
            if not name.endswith(".aar"):
                continue
            out = os.path.join(target, "aars", name[:-4])
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(folder, name)) as aar:
                for member in aar.namelist():
                    if member == "R.txt" or member == "AndroidManifest.xml" or member.startswith("res/"):
                        aar.extract(member, out)
                if "classes.jar" in aar.namelist():
                    names = next((v for k, v in JETIFY.items() if name.startswith(k)), None)
                    with aar.open("classes.jar") as raw, zipfile.ZipFile(raw) as jar:
                        for member in jar.namelist():
                            # Kotlin finds top-level functions through the .kotlin_module files
                            if not member.endswith((".class", ".kotlin_module")):
                                continue
                            if names:
                                path = os.path.join(target, classes, member)
                                os.makedirs(os.path.dirname(path), exist_ok=True)
                                open(path, "wb").write(jetify(jar.read(member), names))
                            else:
                                jar.extract(member, os.path.join(target, classes))
            if kind == "main":
                libs.append(out)
    return libs


# AARs built on the pre-AndroidX support library, and the AndroidX names their classes need
JETIFY = {"material-calendarview": [
    (b"android/support/annotation/", b"androidx/annotation/"),
    (b"android/support/v4/util/SparseArrayCompat", b"androidx/collection/SparseArrayCompat"),
    (b"android/support/v4/view/PagerAdapter", b"androidx/viewpager/widget/PagerAdapter"),
    (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
]}


def jetify(data, names):
    """The class file with its constant pool's support-library names replaced."""
    out = bytearray(data[:10])
    count = int.from_bytes(data[8:10], "big")
    pos, index = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = int.from_bytes(data[pos + 1:pos + 3], "big")
            text = data[pos + 3:pos + 3 + length]
            for old, new in names:
                text = text.replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            pos += 3 + length
        else:
            out += data[pos:pos + 1 + sizes[tag]]
            pos += 1 + sizes[tag]
        index += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])


API_QUALIFIER = re.compile(r"-v(\d+)(-|$)")


def rewrite(text, is_values, is_layout, macros):
    if is_values:
        text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
        text = re.sub(r"<id(\s[^>]*?)\s*/>", r'<item type="id"\1/>', text)
        text = re.sub(r"<id(\s[^>]*?)>\s*</id>", r'<item type="id"\1/>', text)
        text = re.sub(r'<attr\b[^>]*name="android:lStar"[^>]*/>', "", text)
        text = re.sub(r'<item\s+name="android:lStar"[^>]*>.*?</item>', "", text, flags=re.S)

        def attr(m):
            tag = m.group(0)
            if 'name="android:' in tag:
                tag = re.sub(r'\s+format="[^"]*"', "", tag)
            return tag
        text = re.sub(r"<attr\b[^>]*>", attr, text)
        text = re.sub(r'<dimen(\s+name="[^"]*")\s*>([^<]*%)</dimen>',
                      r'<item type="dimen" format="fraction"\1>\2</item>', text)
    text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
    if is_layout:
        text = text.replace('"@id/', '"@+id/')
    for name, value in macros.items():
        text = text.replace("@macro/" + name, value)
    return text


def rewrite_library(lib, out):
    res = os.path.join(lib, "res")
    macros = {}
    for root, _, files in os.walk(res):
        for f in files:
            if f.endswith(".xml") and os.path.basename(root).startswith("values"):
                text = open(os.path.join(root, f), encoding="utf-8").read()
                for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', text, re.S):
                    macros[m.group(1)] = m.group(2).strip()
    for folder in sorted(os.listdir(res)):
        m = API_QUALIFIER.search(folder)
        if m and int(m.group(1)) >= 30:
            continue
        src = os.path.join(res, folder)
        dst = os.path.join(out, folder)
        os.makedirs(dst, exist_ok=True)
        for f in os.listdir(src):
            path = os.path.join(src, f)
            if f.endswith(".xml"):
                text = open(path, encoding="utf-8").read()
                text = rewrite(text, folder.startswith("values"), folder.startswith("layout"), macros)
                open(os.path.join(dst, f), "w", encoding="utf-8").write(text)
            else:
                shutil.copyfile(path, os.path.join(dst, f))


def manifest_package(lib):
    path = os.path.join(lib, "AndroidManifest.xml")
    if not os.path.isfile(path):
        return None
    m = re.search(r'\bpackage="([^"]+)"', open(path, encoding="utf-8").read())
    return m.group(1) if m else None


def parse_r(path):
    """(type, name) -> value string, from an R.java that aapt wrote."""
    values = {}
    kind = None
    text = open(path, encoding="utf-8").read()
    text = re.sub(r"/\*.*?\*/", "", text, flags=re.S)
    for m in re.finditer(r"class (\w+) \{|public static final int(\[\])? (\w+)\s*=\s*(\{[^}]*\}|[^;]+);", text):
        if m.group(1):
            kind = m.group(1)
        else:
            values[(kind, m.group(3))] = re.sub(r"\s+", " ", m.group(4).strip())
    return values


def android_attrs(android_all):
    """android attr name -> id of the runtime's (API 35) framework."""
    out = subprocess.run(["javap", "-constants", "-cp", android_all, "android.R$attr"],
                         capture_output=True, text=True, check=True).stdout
    return {m.group(1): int(m.group(2)) for m in
            re.finditer(r"public static final int (\w+) = (-?\d+);", out)}


def library_r(package, rtxt_files, merged, android):
    """Java source of a library's R: its own names, the merged table's values."""
    types = {}
    for rtxt in rtxt_files:
        lines = [l.split(None, 3) for l in open(rtxt, encoding="utf-8") if l.strip()]
        i = 0
        while i < len(lines):
            jtype, rtype, name, value = lines[i]
            fields = types.setdefault(rtype, {})
            if jtype == "int[]":
                children = []
                i += 1
                while i < len(lines) and lines[i][0] == "int" and lines[i][1] == "styleable" \
                        and lines[i][2].startswith(name + "_"):
                    children.append(lines[i][2][len(name) + 1:])
                    i += 1
                ids = []
                for child in children:
                    if child.startswith("android_"):
                        ids.append((android.get(child[8:], 0), child))
                    else:
                        ids.append((int(merged.get(("attr", child), "0"), 0), child))
                ids.sort(key=lambda p: p[0] & 0xffffffff)
                fields[name] = ("int[]", "{ " + ", ".join("0x%08x" % (v & 0xffffffff) for v, _ in ids) + " }")
                for index, (_, child) in enumerate(ids):
                    fields[name + "_" + child] = ("int", str(index))
                continue
            fields[name] = ("int", merged.get((rtype, name), "0"))
            i += 1
    src = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(types):
        src.append("  public static final class %s {" % rtype)
        for name, (jtype, value) in sorted(types[rtype].items()):
            src.append("    public static final %s %s = %s;" % (jtype, name, value))
        src.append("  }")
    src.append("}")
    return "\n".join(src) + "\n"


def main():
    target, android_all = sys.argv[1], sys.argv[2]
    base = os.path.dirname(target)
    libs = unzip_aars(target)

    rewritten = os.path.join(target, "aar-res")
    shutil.rmtree(rewritten, ignore_errors=True)
    res_dirs = [os.path.join(base, "src", "main", "res")]
    packages = {}
    for lib in libs:
        package = manifest_package(lib)
        if os.path.isdir(os.path.join(lib, "res")) and os.listdir(os.path.join(lib, "res")):
            out = os.path.join(rewritten, os.path.basename(lib))
            rewrite_library(lib, out)
            res_dirs.append(out)
        rtxt = os.path.join(lib, "R.txt")
        if package and os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
            packages.setdefault(package, []).append(rtxt)

    full = os.path.join(target, "r-full")
    shutil.rmtree(full, ignore_errors=True)
    os.makedirs(full)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-J", full, "-F", os.path.join(target, "res.apk"),
           "--extra-packages", ":".join(MODULE_PACKAGES)]
    for d in res_dirs:
        cmd += ["-S", d]
    subprocess.run(cmd, check=True)

    generated = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(generated, ignore_errors=True)
    for package in ["com.taltevo.android"] + MODULE_PACKAGES:
        rel = os.path.join(*package.split("."), "R.java")
        os.makedirs(os.path.dirname(os.path.join(generated, rel)), exist_ok=True)
        shutil.copyfile(os.path.join(full, rel), os.path.join(generated, rel))

    merged = parse_r(os.path.join(full, "com", "taltevo", "android", "R.java"))
    android = android_attrs(android_all)
    for package, rtxts in packages.items():
        if package in MODULE_PACKAGES or package == "com.taltevo.android":
            continue
        path = os.path.join(generated, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, "w", encoding="utf-8").write(library_r(package, rtxts, merged, android))


if __name__ == "__main__":
    main()
