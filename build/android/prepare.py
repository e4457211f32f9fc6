#!/usr/bin/env python3
"""Unpacks the Android libraries and makes R.java and the resource package with Debian's aapt (aapt1).

usage: prepare.py ROOT OUT
  ROOT  the checkout (src/main/AndroidManifest.xml, src/main/res)
  OUT   target/android: aars/ (fetched by build/android/pom.xml), aar/<name>/ (classes.jar, libs/),
        libres/<name>/ (library res rewritten for aapt1), gen/ (R.java), resources.ap_,
        test-config/com/android/tools/test_config.properties (read by Robolectric)

aapt1 can't read every library's res as it comes; these rewrites make it read them (shared/GUIDE.md):
drop -v30 and higher folders; <id name=x/> as <item type="id"/>; @macro/x replaced by its value;
repeated attrs in a declare-styleable and the format of android: attrs dropped; "@id/ as "@+id/ in
layouts; % dimens as fractions; android:lStar dropped. The old com.android.support and android.arch
res are left out (only the old generation uses them, and its code names no library R).
"""
import fcntl, hashlib, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.torbelix.android'
# R classes aapt makes besides the app's: com.torbelix.android.ui and the module packages whose R the code
# names or whose R.java in the tree holds ids (the tree's copies stay out of the build, build/excluded.txt;
# res/values/public.xml keeps their ids)
APP_R_PACKAGES = ['com.torbelix.android.ui'] + ['com.torbelix.android.' + p for p in (
    'adblock', 'core', 'logic', 'mediavault', 'mediavault.impl', 'metafs', 'repo.main', 'reward', 'utils',
    'vpn', 'widgets')]


def extract(out):
    aars, dest = os.path.join(out, 'aars'), os.path.join(out, 'aar')
    for name in sorted(os.listdir(aars)):
        if not name.endswith('.aar'):
            continue
        target = os.path.join(dest, name[:-4])
        src = os.path.join(aars, name)
        if os.path.exists(os.path.join(target, '.done')) and \
                os.path.getmtime(os.path.join(target, '.done')) >= os.path.getmtime(src):
            continue
        shutil.rmtree(target, ignore_errors=True)
        os.makedirs(target)
        with zipfile.ZipFile(src) as z:
            for entry in z.namelist():
                if entry == 'classes.jar' or entry == 'AndroidManifest.xml' or \
                        (entry.startswith('libs/') and entry.endswith('.jar')) or \
                        (entry.startswith('res/') and not entry.endswith('/')):
                    z.extract(entry, target)
        if not os.path.exists(os.path.join(target, 'classes.jar')):
            # an aar without classes still has to stand on the class path
            zipfile.ZipFile(os.path.join(target, 'classes.jar'), 'w').close()
        open(os.path.join(target, '.done'), 'w').close()


def manifest_package(path):
    m = re.search(r'package="([^"]+)"', open(path, encoding='utf-8').read())
    return m.group(1) if m else None


V_HIGH = re.compile(r'(^|-)v(\d+)($|-)')
MACRO_DEF = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
STYLEABLE = re.compile(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', re.S)
ATTR = re.compile(r'<attr\b[^>]*?(/>|>.*?</attr>)', re.S)


def fix_styleable(body):
    seen, parts, last = set(), [], 0
    for m in ATTR.finditer(body):
        parts.append(body[last:m.start()])
        last = m.end()
        text = m.group(0)
        name = re.search(r'name="([^"]+)"', text).group(1)
        if name in seen or name == 'android:lStar':
            continue
        seen.add(name)
        if name.startswith('android:'):
            text = re.sub(r'\s+format="[^"]*"', '', text)
        parts.append(text)
    parts.append(body[last:])
    return ''.join(parts)


def rewrite_values(text, macros):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = MACRO_DEF.sub('', text)
    text = STYLEABLE.sub(lambda m: m.group(1) + fix_styleable(m.group(2)) + m.group(3), text)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)\s*</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'\s*<item\s+name="android:lStar"[^>]*>[^<]*</item>', '', text)
    return text


def prepare_library(src_res, dest_res):
    macros = {}
    for folder in os.listdir(src_res):
        if folder.startswith('values'):
            for f in os.listdir(os.path.join(src_res, folder)):
                for m in MACRO_DEF.finditer(open(os.path.join(src_res, folder, f), encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2).strip()
    for folder in os.listdir(src_res):
        v = V_HIGH.search(folder)
        if v and int(v.group(2)) >= 30:
            continue
        os.makedirs(os.path.join(dest_res, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src_res, folder)):
            src, dst = os.path.join(src_res, folder, f), os.path.join(dest_res, folder, f)
            if not f.endswith('.xml'):
                shutil.copyfile(src, dst)
                continue
            text = open(src, encoding='utf-8').read()
            text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            if folder.startswith('values'):
                text = rewrite_values(text, macros)
            else:
                text = text.replace('"@id/', '"@+id/')
            open(dst, 'w', encoding='utf-8').write(text)


def fingerprint(paths):
    h = hashlib.sha1()
    for base in paths:
        h.update(str(os.path.getmtime(base)).encode())  # a file (the manifest) has no walk
        for dirpath, dirs, files in sorted(os.walk(base)):
            dirs.sort()
            for f in sorted(files):
                p = os.path.join(dirpath, f)
                h.update(p.encode())
                h.update(str(os.path.getmtime(p)).encode())
    h.update(open(__file__, 'rb').read())
    return h.hexdigest()


def main():
    root, out = os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2])
    os.makedirs(out, exist_ok=True)
    lock = open(os.path.join(out, 'prepare.lock'), 'w')
    fcntl.flock(lock, fcntl.LOCK_EX)  # several builds may share target/android
    extract(out)
    manifest = os.path.join(root, 'src/main/AndroidManifest.xml')
    app_res = os.path.join(root, 'src/main/res')
    stamp_file = os.path.join(out, 'resources.stamp')
    app_assets = os.path.join(root, 'src/main/assets')
    stamp = fingerprint([app_res, app_assets, os.path.join(out, 'aars'), manifest])
    if os.path.exists(stamp_file) and open(stamp_file).read() == stamp:
        return 0
    libres, packages = [], []
    for name in sorted(os.listdir(os.path.join(out, 'aar'))):
        lib = os.path.join(out, 'aar', name)
        if name.startswith(('com.android.support.', 'android.arch.')):
            continue
        pkg = manifest_package(os.path.join(lib, 'AndroidManifest.xml')) \
            if os.path.exists(os.path.join(lib, 'AndroidManifest.xml')) else None
        if not os.path.isdir(os.path.join(lib, 'res')):
            continue
        dest = os.path.join(out, 'libres', name)
        done = dest + '.done'
        if not os.path.exists(done) or os.path.getmtime(done) < os.path.getmtime(os.path.join(lib, '.done')):
            shutil.rmtree(dest, ignore_errors=True)
            prepare_library(os.path.join(lib, 'res'), dest)
            open(done, 'w').close()
        libres.append(dest)
        if pkg and pkg not in packages:
            packages.append(pkg)
    extra = APP_R_PACKAGES + [p for p in packages if p != APP_PACKAGE]
    tmp = out + '/tmp-aapt-%d' % os.getpid()
    shutil.rmtree(tmp, ignore_errors=True)
    os.makedirs(tmp + '/gen')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-J', tmp + '/gen', '-M', manifest, '-I', FRAMEWORK, '-F', tmp + '/resources.ap_',
           '--extra-packages', ':'.join(extra)]
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    if os.path.isdir(app_assets):
        cmd += ['-A', app_assets]
    for d in libres:
        cmd += ['-S', d]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        shutil.rmtree(tmp, ignore_errors=True)
        if os.environ.get('CI') or not os.path.exists(os.path.join(out, 'resources.ap_')):
            return 1
        # while res/ is being worked on, a failed run keeps the last R and package that aapt made
        sys.stderr.write('aapt failed: keeping the last R and resource package (with CI set this fails)\n')
        return 0
    for dirpath, dirs, files in os.walk(tmp + '/gen'):  # androidx.core reads android:lStar (dropped) on API 31+:
        for f in files:                                    # it gets the index of the library's own lStar
            p = os.path.join(dirpath, f)
            text = open(p, encoding='utf-8').read()
            if 'ColorStateListItem_lStar =' in text and 'ColorStateListItem_android_lStar' not in text:
                text = re.sub(r'(\n(\s*)public static final int ColorStateListItem_lStar = (\d+);)',
                              r'\1\n\2public static final int ColorStateListItem_android_lStar = \3;', text)
                open(p, 'w', encoding='utf-8').write(text)
    for name in ('gen', 'resources.ap_'):
        target = os.path.join(out, name)
        if os.path.exists(target):
            os.rename(target, os.path.join(tmp, name + '.old'))
        os.rename(os.path.join(tmp, name), target)
    shutil.rmtree(tmp, ignore_errors=True)
    config = os.path.join(out, 'test-config/com/android/tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_resource_apk=%s\n' % os.path.join(out, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)
    open(stamp_file, 'w').write(stamp)
    return 0


if __name__ == '__main__':
    sys.exit(main())
