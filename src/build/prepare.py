#!/usr/bin/env python3
"""Android build steps that Maven has no plug-in for, run in generate-sources.

1. Unpacks every AAR: its classes onto the class path, its res/ for aapt (rewritten for aapt v1).
2. Merges the AARs' manifest components into the app manifest (Robolectric reads them from the APK).
3. Runs Debian's aapt: R.java for the app, resources.ap_ for Robolectric; R classes for each library package.
4. Writes Robolectric's test_config.properties.
Usage: prepare.py BASEDIR TARGETDIR
"""
import re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET
from pathlib import Path

APP = "jp.selroren.ticket"
FRAMEWORK = Path("/usr/share/android-framework-res/framework-res.apk")
ANDROID = "http://schemas.android.com/apk/res/android"
TOOLS = "http://schemas.android.com/tools"

base, target = Path(sys.argv[1]), Path(sys.argv[2])
ET.register_namespace("android", ANDROID)
ET.register_namespace("tools", TOOLS)


def unpack(aar_dir, out_dir, classes_dir):
    dirs = []
    for aar in sorted(Path(aar_dir).glob("*.aar")):
        dest = out_dir / aar.stem
        if not (dest / ".done").exists():
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
            jars = [dest / "classes.jar"] + sorted((dest / "libs").glob("*.jar"))
            for jar in jars:
                if jar.exists():
                    with zipfile.ZipFile(jar) as z:
                        for name in z.namelist():
                            if name.endswith("/") or name == "META-INF/MANIFEST.MF" or name.endswith("module-info.class") \
                                    or re.match(r"META-INF/.*\.(SF|RSA|DSA|EC)$", name):
                                continue
                            z.extract(name, classes_dir)
            if (dest / "res").exists():
                rewrite_res(dest / "res")
            (dest / ".done").touch()
        dirs.append(dest)
    return dirs


def rewrite_res(res):
    for d in list(res.iterdir()):
        m = re.search(r"-v(\d+)$", d.name)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(d)
            continue
        for f in d.glob("*.xml"):
            text = orig = f.read_text(encoding="utf-8")
            if d.name.startswith("values"):
                text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
                text = re.sub(r"<attr\s+format=\"[^\"]*\"\s+name=\"(android:[^\"]+)\"\s*/>", r'<attr name="\1"/>', text)
                text = re.sub(r"<attr\s+name=\"(android:[^\"]+)\"\s+format=\"[^\"]*\"\s*/>", r'<attr name="\1"/>', text)
                text = re.sub(r"<dimen\s+name=\"([^\"]+)\">([^<]*%)</dimen>",
                              r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            else:
                text = text.replace('"@id/', '"@+id/')
            if text != orig:
                f.write_text(text, encoding="utf-8")


def merge_manifest(aar_dirs):
    tree = ET.parse(base / "src/main/AndroidManifest.xml")
    root = tree.getroot()
    app = root.find("application")
    name = "{%s}name" % ANDROID
    have = {(e.tag, e.get(name)): e for e in list(app) + list(root)}
    for d in aar_dirs:
        mf = d / "AndroidManifest.xml"
        if not mf.exists():
            continue
        lib = ET.fromstring(mf.read_text(encoding="utf-8").replace("${applicationId}", APP))
        lib_app = lib.find("application")
        extra = [(app, e) for e in (list(lib_app) if lib_app is not None else [])]
        extra += [(root, e) for e in lib.findall("uses-permission")]
        for parent, e in extra:
            key = (e.tag, e.get(name))
            if key in have:
                if parent is app and key[1] is not None:
                    own = {(c.tag, c.get(name)) for c in have[key]}
                    have[key].extend(c for c in e if (c.tag, c.get(name)) not in own)
                continue
            parent.append(e)
            have[key] = e
    for e in root.iter():
        for a in [a for a in e.attrib if a.startswith("{%s}" % TOOLS)]:
            del e.attrib[a]
    tree.write(target / "AndroidManifest.xml", encoding="utf-8", xml_declaration=True)


def library_r(aar_dirs, rdir):
    app_r = rdir / APP.replace(".", "/") / "R.java"
    text = app_r.read_text().replace("public static final class", "public static class")
    app_r.write_text(text)
    kinds = re.findall(r"public static class (\w+)", text)
    packages = set()
    for d in aar_dirs:
        mf = d / "AndroidManifest.xml"
        if mf.exists():
            m = re.search(r'package="([^"]+)"', mf.read_text(encoding="utf-8"))
            if m and m.group(1) != APP:
                packages.add(m.group(1))
    for pkg in sorted(packages):
        out = rdir / pkg.replace(".", "/") / "R.java"
        out.parent.mkdir(parents=True, exist_ok=True)
        body = "".join("  public static class %s extends %s.R.%s {}\n" % (k, APP, k) for k in kinds)
        out.write_text("package %s;\n\npublic final class R {\n%s}\n" % (pkg, body))


def main():
    if not shutil.which("aapt") or not FRAMEWORK.exists():
        sys.exit("aapt or framework-res.apk missing: apt-get install -y aapt android-framework-res")
    classes, test_classes = target / "classes", target / "test-classes"
    classes.mkdir(parents=True, exist_ok=True)
    test_classes.mkdir(parents=True, exist_ok=True)
    aars = unpack(target / "aar-files", target / "aars", classes)
    unpack(target / "aar-test-files", target / "aars-test", test_classes)

    app_res = target / "app-res"
    shutil.rmtree(app_res, ignore_errors=True)
    if (base / "src/main/res").exists():
        shutil.copytree(base / "src/main/res", app_res)
    else:
        app_res.mkdir()
    merge_manifest(aars)
    rdir = target / "generated-sources/r"
    shutil.rmtree(rdir, ignore_errors=True)
    rdir.mkdir(parents=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
           "-M", str(target / "AndroidManifest.xml"), "-I", str(FRAMEWORK), "-S", str(app_res)]
    cmd += [a for d in aars if (d / "res").exists() for a in ("-S", str(d / "res"))]
    assets = [base / "src/main/assets"] + [d / "assets" for d in aars]
    cmd += [a for d in assets if d.exists() for a in ("-A", str(d))]
    cmd += ["-J", str(rdir), "-F", str(target / "resources.ap_")]
    subprocess.run(cmd, check=True)
    library_r(aars, rdir)

    config = test_classes / "com/android/tools/test_config.properties"
    config.parent.mkdir(parents=True, exist_ok=True)
    config.write_text("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                      % (target / "AndroidManifest.xml", target / "resources.ap_", APP))


main()
