#!/usr/bin/env python3
"""Links the app's resources with its libraries' (build/prepare.sh calls it).

Usage: resources.py ROOT FRAMEWORK_RES_APK APP_PACKAGE

- Every AAR's res/ under target/aars is compiled once with aapt2 (a copy with <macro>s expanded, which this aapt2
  can't read). src/main/res is compiled on every run.
- Framework resources newer than framework-res.apk (API 29), such as android:attr/lStar, are declared in a small
  APK for package "android" (target/aapt/sup.apk, built by aapt 1) with their real ids read from android.R in the
  android-all jar, and given to aapt2 as a second -I.
- The ids of the first commit's R$*.java files are kept through --stable-ids (and those of the last link in the
  same target, for builds that compile only what changed).
- Robolectric reads a merged manifest (target/res/AndroidManifest.xml): the app's, with the components,
  meta-data and permissions of each library's manifest added, as the Android build's manifest merger adds them
  (so that Firebase's init provider and component registrars, and androidx.startup's initializers, are there).
- Writes R.java for the app's packages and every library package into target/generated-sources/r (and compiles
  them into target/classes), the resource APK target/res/resources.apk, and target/test-classes/com/android/tools/test_config.properties for Robolectric.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import jetify  # noqa: E402

root, fw, app_package = sys.argv[1:4]
t = os.path.join(root, 'target')
aapt_dir = os.path.join(t, 'aapt')
os.makedirs(aapt_dir, exist_ok=True)


def run(cmd, **kw):
    r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True, **kw)
    if r.returncode != 0:
        sys.stderr.write(r.stdout)
        raise SystemExit('failed: ' + ' '.join(cmd[:3]) + ' ...')
    return r.stdout


def lib_dirs():
    return sorted(d for d in glob.glob(os.path.join(t, 'aars', '*')) if os.path.isdir(d))


def lib_package(d):
    m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
    return m.group(1)


MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)


def compile_library(d):
    """aapt2-compiles one AAR's res/ (macros expanded) into target/aapt/NAME.zip; None when it has no res."""
    res = os.path.join(d, 'res')
    if not os.path.isdir(res) or not any(os.scandir(res)):
        return None
    out = os.path.join(aapt_dir, os.path.basename(d) + '.zip')
    if os.path.exists(out) and os.path.getmtime(out) >= os.path.getmtime(os.path.join(d, '.done')):
        return out
    copy = os.path.join(aapt_dir, 'res-' + os.path.basename(d))
    shutil.rmtree(copy, ignore_errors=True)
    shutil.copytree(res, copy)
    macros = {}
    for f in glob.glob(os.path.join(copy, 'values*', '*.xml')):
        macros.update(MACRO.findall(open(f, encoding='utf-8').read()))
    if macros:
        for f in glob.glob(os.path.join(copy, '*', '*.xml')):
            text = open(f, encoding='utf-8').read()
            new = MACRO.sub('', text)
            new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)].strip(), new)
            if new != text:
                open(f, 'w', encoding='utf-8').write(new)
    for f in glob.glob(os.path.join(copy, '*', '*.xml')):
        text = open(f, encoding='utf-8').read()
        if 'android.support.' in text:  # support-library views, moved to AndroidX as build/jetify.py moves classes
            for old, new in jetify.MOVES:
                text = text.replace(old.decode().replace('/', '.'), new.decode().replace('/', '.'))
            open(f, 'w', encoding='utf-8').write(text)
    run(['aapt2', 'compile', '--dir', copy, '-o', out])
    shutil.rmtree(copy)
    return out


def framework_supplement():
    """Builds sup.apk: the framework resources that android.R of android-all has and framework-res.apk lacks."""
    out = os.path.join(aapt_dir, 'sup.apk')
    if os.path.exists(out):
        return out
    have = set(re.findall(r'resource 0x[0-9a-f]+ (\w+/[\w.]+)', run(['aapt2', 'dump', 'resources', fw])))
    jar = glob.glob(os.path.expanduser('~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/*.jar'))[0]
    classes = [n for n in zipfile.ZipFile(jar).namelist() if re.fullmatch(r'android/R\$\w+\.class', n)]
    decls, publics = [], []
    for cls in classes:
        rtype = cls[len('android/R$'):-len('.class')]
        if rtype not in ('attr', 'color', 'dimen', 'string', 'style', 'integer', 'bool'):
            continue
        dump = run(['javap', '-constants', '-cp', jar, 'android.R$' + rtype])
        for name, value in re.findall(r'public static final int (\w+) = (-?\d+);', dump):
            res_name = name.replace('_', '.') if rtype == 'style' else name
            if rtype + '/' + res_name in have:
                continue
            ident = '0x%08x' % (int(value) & 0xffffffff)
            decls.append({'attr': '<attr name="%s"/>',
                          'color': '<color name="%s">#ff000000</color>',
                          'dimen': '<dimen name="%s">0dp</dimen>',
                          'string': '<string name="%s"></string>',
                          'style': '<style name="%s"/>',
                          'integer': '<integer name="%s">0</integer>',
                          'bool': '<bool name="%s">false</bool>'}[rtype] % res_name)
            publics.append('<public type="%s" name="%s" id="%s"/>' % (rtype, res_name, ident))
    work = os.path.join(aapt_dir, 'sup')
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(os.path.join(work, 'res', 'values'))
    open(os.path.join(work, 'AndroidManifest.xml'), 'w').write(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    open(os.path.join(work, 'res', 'values', 'values.xml'), 'w').write(
        '<resources>\n' + '\n'.join(decls + publics) + '\n</resources>\n')
    run(['aapt', 'package', '-f', '-x', '-M', os.path.join(work, 'AndroidManifest.xml'),
         '-S', os.path.join(work, 'res'), '-F', out])
    return out


def stable_ids():
    """package:type/name = 0x7f...... lines from the first commit's R files (styleables are not ids)."""
    ids = {}
    src = os.path.join(root, 'src', 'main', 'java')
    for f in sorted(glob.glob(os.path.join(src, '**', 'R$*.java'), recursive=True)
                    + glob.glob(os.path.join(src, '**', 'R.java'), recursive=True)):
        text = open(f, encoding='utf-8').read()
        base = os.path.basename(f)
        if base.startswith('R$'):
            blocks = [(base[2:].split('.')[0], text)]
        else:
            blocks = re.findall(r'class (\w+)\s*\{(.*?)\n\s*\}', text, re.S)
        for rtype, body in blocks:
            if rtype == 'styleable':
                # Numeric arrays hold attr ids: X = {0x7f04..., ...} with X_name = index.
                arrays = {n: re.findall(r'0x[0-9a-fA-F]+|\d+', v)
                          for n, v in re.findall(r'int\[\] (\w+) = \{([^}]*)\}', body)}
                for name, index in re.findall(r'static (?:final )?int (\w+) = (\d+);', body):
                    for array, values in arrays.items():
                        if name.startswith(array + '_') and values and int(index) < len(values):
                            attr = name[len(array) + 1:]
                            if attr.startswith('android_'):
                                continue
                            ids.setdefault(('attr', attr), int(values[int(index)], 0))
                continue
            for name, value in re.findall(r'static (?:final )?int (\w+) = (\d+);', body):
                ids.setdefault((rtype, name), int(value))
    seen = {}
    lines = []
    # A link after an earlier one in the same target keeps that one's ids (its --emit-ids), so that classes
    # compiled against them stay right when resources are added.
    emitted = os.path.join(t, 'res', 'ids.txt')
    if os.path.exists(emitted):
        for line in open(emitted).read().splitlines():
            m = re.match(r'[^:]+:(\w+)/(\S+) = (0x[0-9a-f]+)$', line)
            if m:
                seen[int(m.group(3), 16)] = m.group(2)
                lines.append(line)
    for (rtype, name), value in sorted(ids.items(), key=lambda kv: kv[1]):
        if value in seen:
            continue
        seen[value] = name
        res_name = name.replace('_', '.') if rtype == 'style' else name
        lines.append('%s:%s/%s = 0x%08x' % (app_package, rtype, res_name, value))
    path = os.path.join(aapt_dir, 'stable-ids.txt')
    open(path, 'w').write('\n'.join(lines) + '\n')
    return path


def main():
    libs = [(d, compile_library(d)) for d in lib_dirs()]
    sup = framework_supplement()
    app_res = os.path.join(root, 'src', 'main', 'res')
    app_zip = os.path.join(aapt_dir, 'app.zip')
    if os.path.exists(app_zip):
        os.remove(app_zip)
    if os.path.isdir(app_res):
        run(['aapt2', 'compile', '--dir', app_res, '-o', app_zip])
    manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
    # aapt2 checks the manifest against framework-res.apk (API 29), whose foregroundServiceType flags lack the
    # newer values (health, microphone...): the link reads a copy of the merged manifest without them.
    merged_manifest = os.path.join(t, 'res', 'AndroidManifest.xml')
    os.makedirs(os.path.dirname(merged_manifest), exist_ok=True)
    merge_manifest(manifest, [d for d, _ in libs], merged_manifest)
    link_manifest = os.path.join(aapt_dir, 'AndroidManifest.xml')
    open(link_manifest, 'w', encoding='utf-8').write(
        re.sub(r'\s+android:foregroundServiceType="[^"]*"', '', open(merged_manifest, encoding='utf-8').read()))
    packages = sorted(({lib_package(d) for d, _ in libs} | app_r_packages()) - {app_package})
    r_dir = os.path.join(t, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    apk = os.path.join(t, 'res', 'resources.apk')
    lib_zips = [z for _, z in libs if z]

    def link(manifest_path, inputs):
        cmd = ['aapt2', 'link', '-o', apk, '-I', fw, '-I', sup, '--manifest', manifest_path, '--auto-add-overlay',
               '--java', r_dir, '--custom-package', app_package, '--extra-packages', ':'.join(packages),
               '--stable-ids', stable_ids(), '--emit-ids', os.path.join(t, 'res', 'ids.txt'), '--no-version-vectors', '--output-text-symbols',
               os.path.join(t, 'res', 'R.txt')]
        for z in inputs:
            cmd += ['-R', z]
        return cmd

    cmd = link(link_manifest, lib_zips + ([app_zip] if os.path.exists(app_zip) else []))
    if os.environ.get('BUILD_ALL') == '1' and subprocess.run(cmd, stdout=subprocess.DEVNULL).returncode != 0:
        # A look at the whole tree's compile errors goes on without the app's own resources.
        print('resources.py: the app resources do not link; BUILD_ALL goes on without them')
        open(link_manifest, 'w').write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" '
                                       'package="%s"><application/></manifest>\n' % app_package)
        cmd = link(link_manifest, lib_zips)
    run(cmd)
    compile_r(r_dir)
    os.makedirs(os.path.join(t, 'res', 'assets'), exist_ok=True)
    open(os.path.join(t, 'test-classes', 'com', 'android', 'tools', 'test_config.properties'), 'w').write(
        'android_merged_manifest=%s\nandroid_merged_resources=%s\nandroid_merged_assets=%s\n'
        'android_resource_apk=%s\nandroid_custom_package=%s\n' % (
            os.path.join(t, 'res', 'AndroidManifest.xml'), app_res, os.path.join(t, 'res', 'assets'), apk,
            app_package))


def merge_manifest(manifest, lib_dirs, out):
    """Adds each library manifest's application components and meta-data, and its permissions, to the app's
    manifest. A component that two manifests declare (e.g. androidx.startup's InitializationProvider) is
    declared once, with the children of both."""
    android = 'http://schemas.android.com/apk/res/android'
    tools = 'http://schemas.android.com/tools'
    ET.register_namespace('android', android)
    ET.register_namespace('tools', tools)
    name = '{%s}name' % android

    def key(e):
        return e.tag, e.get(name)

    def strip_tools(e):
        for el in e.iter():
            for a in [a for a in el.attrib if a.startswith('{%s}' % tools)]:
                del el.attrib[a]
        return e

    merged = ET.parse(manifest).getroot()
    application = merged.find('application')
    components = {key(e): e for e in application}
    permissions = {key(e) for e in merged if e.tag == 'uses-permission'}
    for d in lib_dirs:
        text = open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read()
        lib = ET.fromstring(text.replace('${applicationId}', app_package))
        for e in lib:
            if e.tag == 'uses-permission' and key(e) not in permissions:
                permissions.add(key(e))
                merged.insert(0, strip_tools(e))
        for e in lib.findall('application/*'):
            # <property> is newer than this aapt2 (and Robolectric's parser) reads.
            for parent in e.iter():
                for p in parent.findall('property'):
                    parent.remove(p)
            if e.get(name) is None or e.tag == 'property':
                continue
            if key(e) not in components:
                components[key(e)] = strip_tools(e)
                application.append(e)
                continue
            have = {key(c) for c in components[key(e)]}
            for c in e:
                if c.get(name) is None or key(c) not in have:
                    components[key(e)].append(strip_tools(c))
    ET.ElementTree(merged).write(out, encoding='utf-8', xml_declaration=True)


def compile_r(r_dir):
    """Compiles the R classes (some millions of constants) into target/classes, in parallel and only when they
    changed: on the source path they would take javac minutes on every build."""
    files = sorted(glob.glob(os.path.join(r_dir, '**', 'R.java'), recursive=True))
    digest = hashlib.sha1(b''.join(open(f, 'rb').read() for f in files)).hexdigest()
    out = os.path.join(t, 'r-classes')
    stamp = os.path.join(out, '.sha1')
    if not (os.path.exists(stamp) and open(stamp).read() == digest):
        shutil.rmtree(out, ignore_errors=True)
        os.makedirs(out)
        batches = [files[i::6] for i in range(6)]
        procs = [subprocess.Popen(['javac', '-J-Xmx3g', '-nowarn', '-encoding', 'UTF-8', '-d', out] + b)
                 for b in batches if b]
        if any(p.wait() != 0 for p in procs):
            raise SystemExit('failed: javac of the R classes')
        open(stamp, 'w').write(digest)
    shutil.copytree(out, os.path.join(t, 'classes'), dirs_exist_ok=True,
                    ignore=shutil.ignore_patterns('.sha1'))


def app_r_packages():
    """The packages whose R the first commit holds (each gets the merged R, as the Android build gives it)."""
    src = os.path.join(root, 'src', 'main', 'java')
    pkgs = set()
    for f in glob.glob(os.path.join(src, '**', 'R$*.java'), recursive=True) + \
            glob.glob(os.path.join(src, '**', 'R.java'), recursive=True):
        pkgs.add(os.path.relpath(os.path.dirname(f), src).replace(os.sep, '.'))
    return pkgs


if __name__ == '__main__':
    main()
