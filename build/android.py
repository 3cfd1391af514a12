#!/usr/bin/env python3
"""The Android steps Maven can't do, run by exec-maven-plugin in generate-sources:
1. each AAR's classes.jar and libs/*.jar unpacked into target/classes (test-only AARs: target/test-classes);
2. one aapt v1 run over the app's res and every AAR's res (copies rewritten for aapt v1) into
   target/resources.ap_, with the app's ids pinned by src/main/res/values/public.xml;
3. each library's R class from its R.txt with the ids aapt gave, compiled with javac;
4. Robolectric's com/android/tools/test_config.properties."""
import glob
import os
import re
import shutil
import subprocess
import zipfile

T = 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.abspath('src/main/AndroidManifest.xml')
main_aars = {os.path.basename(p) for p in glob.glob(f'{T}/aars/main/*.aar')}
aars = sorted(glob.glob(f'{T}/aars/all/*.aar'))


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                with z.open(name) as j, zipfile.ZipFile(j) as jar:
                    for e in jar.namelist():
                        if not re.match(r'META-INF/.*\.(SF|RSA|DSA|EC)$|module-info\.class$', e):
                            jar.extract(e, dest)


def rewrite_res(aar, dest, macros):
    """Copies an AAR's res/ to dest with what aapt v1 can't read rewritten; returns its package."""
    with zipfile.ZipFile(aar) as z:
        package = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml')).group(1).decode()
        if 'R.txt' in z.namelist():
            open(os.path.join(dest, 'R.txt'), 'wb').write(z.read('R.txt'))
        for name in z.namelist():
            m = re.match(r'res/([^/]+)/([^/]+)$', name)
            if not m or re.search(r'-v(\d+)', m.group(1)) and int(re.search(r'-v(\d+)', m.group(1)).group(1)) >= 30:
                continue
            data = z.read(name)
            if name.endswith('.xml'):
                text = data.decode('utf-8')
                for mm in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[mm.group(1)] = mm.group(2).strip()
                text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
                text = re.sub(r'<id name=', '<item type="id" name=', text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                              r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
                text = re.sub(r'\s*android:lStar="[^"]*"', '', text)
                text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
                text = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)
                if m.group(1).startswith('layout'):
                    text = text.replace('"@id/', '"@+id/')
                data = text.encode('utf-8')
            os.makedirs(os.path.join(dest, 'res', m.group(1)), exist_ok=True)
            open(os.path.join(dest, 'res', m.group(1), m.group(2)), 'wb').write(data)
    return package


def styleable(match):
    seen, out = set(), []
    for line in re.split(r'(?=<attr )', match.group(0)):
        m = re.match(r'<attr name="([^"]+)"', line)
        if m:
            if m.group(1) in seen:
                line = re.sub(r'^<attr [^>]*?/>', '', line)
            seen.add(m.group(1))
            if m.group(1).startswith('android:'):
                line = re.sub(r'^(<attr name="[^"]+")\s+format="[^"]*"', r'\1', line)
        out.append(line)
    return ''.join(out)


def expand_macros(root, macros):
    for path in glob.glob(f'{root}/*/res/*/*.xml'):
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)


def library_r(package, r_txts, ids, out_dir):
    """R.java for one library package: its R.txt symbols with the ids aapt gave the app."""
    classes = {}
    for line in sorted({l for r_txt in r_txts for l in open(r_txt)}):
        kind, typ, name = line.split()[:3]
        value = ids.get((typ, name), '{ }' if kind == 'int[]' else '0')
        classes.setdefault(typ, []).append(f'    public static {kind} {name} = {value};')
    body = ''.join(f'  public static final class {t} {{\n' + '\n'.join(f) + '\n  }\n' for t, f in classes.items())
    path = os.path.join(out_dir, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write(f'package {package};\n\npublic final class R {{\n{body}}}\n')
    return path


def main():
    for aar in aars:
        dest = f'{T}/classes' if os.path.basename(aar) in main_aars else f'{T}/test-classes'
        stamp = f'{T}/aars/{os.path.basename(aar)}.unpacked'
        if not os.path.exists(stamp):
            unpack_classes(aar, dest)
            open(stamp, 'w').close()
    res_root = f'{T}/aar-res'
    shutil.rmtree(res_root, ignore_errors=True)
    macros, packages = {}, {}
    for aar in aars:
        dest = os.path.join(res_root, os.path.basename(aar)[:-4])
        os.makedirs(dest)
        packages[dest] = rewrite_res(aar, dest, macros)
    expand_macros(res_root, macros)
    gen = f'{T}/aapt'
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(f'{gen}/java')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', MANIFEST,
           '-I', FRAMEWORK, '-S', 'src/main/res']
    for dest in packages:
        if os.path.isdir(f'{dest}/res'):
            cmd += ['-S', f'{dest}/res']
    cmd += ['--output-text-symbols', gen, '-J', f'{gen}/java', '-F', f'{T}/resources.ap_']
    subprocess.run(cmd, check=True)
    ids = {}
    for line in open(f'{gen}/R.txt'):
        kind, typ, name, value = line.rstrip('\n').split(' ', 3)
        ids[(typ, name)] = value
    r_txts = {}
    for d, p in packages.items():
        if os.path.exists(f'{d}/R.txt'):
            r_txts.setdefault(p, []).append(f'{d}/R.txt')
    sources = [library_r(p, r, ids, f'{gen}/libr') for p, r in r_txts.items()]
    subprocess.run(['javac', '-nowarn', '-d', f'{T}/classes', *sources], check=True)
    os.makedirs(f'{T}/test-classes/com/android/tools', exist_ok=True)
    with open(f'{T}/test-classes/com/android/tools/test_config.properties', 'w') as f:
        f.write(f'android_merged_manifest={MANIFEST}\n'
                f'android_resource_apk={os.path.abspath(T)}/resources.ap_\n'
                'android_custom_package=com.garratia.app\n')


if __name__ == '__main__':
    main()
