#!/usr/bin/env python3
"""Puts AAR classes on Maven's class path and links Android resources with Debian's aapt.

Called by exec-maven-plugin (pom.xml) as: android-link.py BASEDIR TARGETDIR FRAMEWORK_RES_APK
- target/aars/main/*.aar  (AARs of compile/runtime scope, unzipped here): classes.jar and libs/*.jar into target/classes
- target/aars/test/*.aar  (the test scope's AARs not in main): into target/test-classes
- aapt links src/main/res with every AAR's res/ into target/app-resources.ap_ and writes the R
  classes of the AAR packages to target/generated-sources/aapt; the app's own R.java stays in src.
"""
import os, re, shutil, subprocess, sys, zipfile

base, target, framework = sys.argv[1:4]


def aar_dirs(kind):
    """Unzips each AAR that maven-dependency-plugin copied to target/aars/KIND into a folder beside it."""
    root = os.path.join(target, 'aars', kind)
    dirs = []
    for f in sorted(os.listdir(root)) if os.path.isdir(root) else []:
        if f.endswith('.aar'):
            d = os.path.join(root, f[:-4])
            if not os.path.isdir(d):
                zipfile.ZipFile(os.path.join(root, f)).extractall(d)
            dirs.append(d)
    return dirs


def extract_jars(aar, dest):
    jars = [os.path.join(aar, 'classes.jar')]
    libs = os.path.join(aar, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    if name.endswith('.class') or name.startswith('META-INF/') and name.endswith('.kotlin_module'):
                        z.extract(name, dest)


def old_aapt_res(res):
    """Copies an AAR's res/ with its values rewritten to the forms Debian's older aapt reads."""
    out = res + '-aapt'
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(res, out)
    for d in os.listdir(out):
        if d.startswith('values'):
            for f in os.listdir(os.path.join(out, d)):
                p = os.path.join(out, d, f)
                text = open(p, encoding='utf-8').read()
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                # android:lStar is API 31, newer than Debian's framework-res (API 29).
                text = re.sub(r'<attr name="android:lStar"\s*/>', '', text)
                open(p, 'w', encoding='utf-8').write(text)
    return out


main = aar_dirs('main')
main_names = {os.path.basename(d) for d in main}
test = [d for d in aar_dirs('test') if os.path.basename(d) not in main_names]
for d in main:
    extract_jars(d, os.path.join(target, 'classes'))
for d in test:
    extract_jars(d, os.path.join(target, 'test-classes'))

packages, res_dirs = [], [os.path.join(base, 'src', 'main', 'res')]
for d in main + test:
    manifest = os.path.join(d, 'AndroidManifest.xml')
    res = os.path.join(d, 'res')
    if os.path.isfile(manifest):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
        if m and m.group(1) not in packages:
            packages.append(m.group(1))
    if os.path.isdir(res) and os.listdir(res):
        res_dirs.append(old_aapt_res(res))

gen = os.path.join(target, 'generated-sources', 'aapt')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'),
       '-I', framework, '-J', gen, '-F', os.path.join(target, 'app-resources.ap_')]
for r in res_dirs:
    cmd += ['-S', r]
if packages:
    cmd += ['--extra-packages', ':'.join(packages)]
subprocess.run(cmd, check=True)
# The app's R.java is kept in src/main/java with the ids that res/values/public.xml pins.
os.remove(os.path.join(gen, 'id', 'galreria', 'app', 'R.java'))
