#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for here (run by exec-maven-plugin in generate-sources).

1. Stages src/main/java into target/src-built, less the files named in not-yet-built.txt.
2. Unpacks every AAR and puts its classes on the class path (target/classes).
3. Compiles src/main/res with the AARs' res through Debian's aapt into the R classes and
   target/resources.ap_, and writes the properties Robolectric reads to find them.
4. Builds the stand-in native libraries of stubs/native into target/native.
"""
import os, re, shutil, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(root, "target"))
sources = os.path.join(root, "src/main/java")
staged = os.path.join(target, "src-built")
java_home = sys.argv[2] if len(sys.argv) > 2 else os.environ.get("JAVA_HOME", "")
framework = "/usr/share/android-framework-res/framework-res.apk"


def not_yet_built():
    names = set()
    with open(os.path.join(root, "not-yet-built.txt")) as listing:
        for line in listing:
            line = line.split("#", 1)[0].strip()
            if line:
                names.add(line.rstrip("/"))
    return names


def listed(path, names):
    parts = path.split("/")
    return any("/".join(parts[:i]) in names for i in range(1, len(parts) + 1))


def stage_sources():
    names = not_yet_built()
    wanted = set()
    for folder, _, files in os.walk(sources):
        for name in files:
            path = os.path.relpath(os.path.join(folder, name), sources)
            if name.endswith((".kt", ".java")) and not listed(path, names):
                wanted.add(path)
    for folder, _, files in os.walk(staged):
        for name in files:
            path = os.path.relpath(os.path.join(folder, name), staged)
            if path not in wanted:
                os.remove(os.path.join(folder, name))
    for path in wanted:
        source, copy = os.path.join(sources, path), os.path.join(staged, path)
        if not os.path.exists(copy) or os.path.getmtime(copy) < os.path.getmtime(source):
            os.makedirs(os.path.dirname(copy), exist_ok=True)
            shutil.copy2(source, copy)


def aars():
    """Unpacks each AAR that copy-dependencies put in target/aar-files into target/aar/<name>."""
    files, folder = os.path.join(target, "aar-files"), os.path.join(target, "aar")
    unpacked = []
    for name in sorted(os.listdir(files)) if os.path.isdir(files) else []:
        aar = os.path.join(folder, name[:-len(".aar")])
        if not os.path.isdir(aar):
            with zipfile.ZipFile(os.path.join(files, name)) as archive:
                archive.extractall(aar)
        unpacked.append(aar)
    return unpacked


def unpack_classes():
    classes = os.path.join(target, "classes")
    os.makedirs(classes, exist_ok=True)
    for aar in aars():
        stamp = os.path.join(aar, ".classes-unpacked")
        if os.path.exists(stamp):
            continue
        jars = [os.path.join(aar, "classes.jar")]
        libs = os.path.join(aar, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, name) for name in os.listdir(libs) if name.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as archive:
                    for entry in archive.namelist():
                        if entry.endswith((".class", ".kotlin_module")) or not entry.startswith("META-INF/"):
                            archive.extract(entry, classes)
        open(stamp, "w").close()


ID_REF = re.compile(r"@\+?id/([A-Za-z0-9_.]+)")


def library_res():
    """Copies each AAR's res, rewriting the aapt2-era forms that aapt v1 refuses."""
    out = os.path.join(target, "aar-res")
    folders, packages, ids = [], [], set()
    for aar in aars():
        manifest = os.path.join(aar, "AndroidManifest.xml")
        if os.path.exists(manifest):
            found = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            if found:
                packages.append(found.group(1))
        res = os.path.join(aar, "res")
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        copy = os.path.join(out, os.path.basename(aar))
        folders.append(copy)
        for folder, _, files in os.walk(res):
            for name in files:
                source = os.path.join(folder, name)
                dest = os.path.join(copy, os.path.relpath(source, res))
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                if not name.endswith(".xml"):
                    shutil.copy2(source, dest)
                    continue
                text = open(source, encoding="utf-8").read()
                ids.update(ID_REF.findall(text))
                if os.path.basename(folder).startswith("values"):
                    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                    text = re.sub(r'<attr (format="[^"]*" )(name="android:[^"]+")', r"<attr \2", text)
                    text = re.sub(r'<attr (name="android:[^"]+") format="[^"]*"', r"<attr \1", text)
                open(dest, "w", encoding="utf-8").write(text)
    values = os.path.join(out, "_ids", "values")
    os.makedirs(values, exist_ok=True)
    with open(os.path.join(values, "ids.xml"), "w") as declared:
        declared.write("<resources>\n")
        for name in sorted(ids):
            declared.write(f'  <item type="id" name="{name}"/>\n')
        declared.write("</resources>\n")
    return folders + [os.path.dirname(values)], packages


def compile_resources():
    folders, packages = library_res()
    generated = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(generated, ignore_errors=True)
    os.makedirs(generated)
    manifest = os.path.join(root, "src/main/AndroidManifest.xml")
    apk = os.path.join(target, "resources.ap_")
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
               "-S", os.path.join(root, "src/main/res")]
    for folder in folders:
        command += ["-S", folder]
    assets = os.path.join(root, "src/main/assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    command += ["-I", framework, "-J", generated, "-F", apk,
                "--extra-packages", ":".join(packages + ["com.lanrevan.LanrevanUtils"])]
    subprocess.run(command, check=True)
    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as properties:
        properties.write(f"android_merged_manifest={manifest}\n")
        properties.write(f"android_resource_apk={apk}\n")
        properties.write("android_custom_package=com.lanrevan.taaalPro\n")


def build_native():
    folder, out = os.path.join(root, "stubs/native"), os.path.join(target, "native")
    os.makedirs(out, exist_ok=True)
    include = os.path.join(java_home, "include")
    for name in sorted(os.listdir(folder)):
        library = os.path.join(out, "lib" + name[:-len(".c")] + ".so")
        source = os.path.join(folder, name)
        if not os.path.exists(library) or os.path.getmtime(library) < os.path.getmtime(source):
            subprocess.run(["gcc", "-shared", "-fPIC", "-I", include, "-I", os.path.join(include, "linux"),
                            source, "-o", library], check=True)


stage_sources()
unpack_classes()
compile_resources()
build_native()
