"""Build step run by Maven (antrun) before compiling.

Unpacks the AAR dependencies (classes onto the class paths, res/ for aapt), mends the resource
forms that Debian's aapt v1 rejects, pins the app's resources to the ids of the given R.java
with a generated public.xml, runs aapt (R classes of the libraries and target/resources.ap_) and
writes Robolectric's test_config.properties.
Usage: python3 build/aapt.py <project dir> <build dir>
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# The first -S wins: the app first, then these libraries, then the rest.
RES_ORDER = ['com.github.rey5137.material-', 'com.prolificinteractive.', 'com.google.android.material.',
             'androidx.constraintlayout.', 'androidx.swiperefreshlayout.', 'androidx.appcompat.appcompat-1',
             'androidx.appcompat.appcompat-resources', 'androidx.fragment.', 'androidx.core.core-']
GIVEN_R = ['com/gardalio/barcode/R.java', 'androidx/recyclerview/R.java']
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'array': 'array',
              'string-array': 'array', 'integer-array': 'array', 'bool': 'bool', 'integer': 'integer',
              'plurals': 'plurals'}


def extract_classes(folder, dest):
    for jar in [os.path.join(folder, 'classes.jar')] + glob.glob(os.path.join(folder, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(dest, [n for n in z.namelist() if not n.startswith('META-INF/')])


def mend_res(res):
    ids = set()
    for path in glob.glob(os.path.join(res, '**', '*.xml'), recursive=True):
        with open(path, encoding='utf-8') as f:
            text = f.read()
        if os.path.basename(os.path.dirname(path)).startswith('values'):
            fixed = re.sub(r'<id(\s+name=)', r'<item type="id"\1', text).replace('</id>', '</item>')
            fixed = re.sub(r'<attr format="[^"]*" (name="android:)', r'<attr \1', fixed)
            fixed = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', fixed)
            if fixed != text:
                with open(path, 'w', encoding='utf-8') as f:
                    f.write(fixed)
        else:
            ids.update(re.findall(r'@\+?id/(\w+)', text))
    if ids:
        os.makedirs(os.path.join(res, 'values'), exist_ok=True)
        with open(os.path.join(res, 'values', 'aar-ids.xml'), 'w', encoding='utf-8') as f:
            f.write('<resources>\n%s</resources>\n' % ''.join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)))


def unpack(aar, out, classes):
    folder = os.path.join(out, os.path.basename(aar)[:-4])
    if not os.path.exists(os.path.join(folder, '.done')):
        shutil.rmtree(folder, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(folder)
        extract_classes(folder, classes)
        if os.path.isdir(os.path.join(folder, 'res')):
            mend_res(os.path.join(folder, 'res'))
        open(os.path.join(folder, '.done'), 'w').close()
    return folder


def public_xml(r_java, res):
    """<public> entries for each resource of the given R.java that res/ defines."""
    defined = set()
    ids = set()
    for path in glob.glob(os.path.join(res, '*', '*')):
        kind = os.path.basename(os.path.dirname(path)).split('-')[0]
        name = os.path.basename(path).split('.')[0]
        if kind != 'values':
            defined.add((kind, name))
            if path.endswith('.xml'):
                with open(path, encoding='utf-8') as f:
                    ids.update(re.findall(r'@\+?id/(\w+)', f.read()))
            continue
        with open(path, encoding='utf-8') as f:
            text = f.read()
        for tag, name in re.findall(r'<([\w-]+)\s+name="([^"]+)"', text):
            if tag in VALUE_TAGS:
                defined.add((VALUE_TAGS[tag], name))
        defined.update(re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', text))
    defined.update(('id', i) for i in ids)
    by_field = {(k, n.replace('.', '_')): n for k, n in defined}
    lines = []
    declared_ids = []
    with open(r_java, encoding='utf-8') as f:
        kind = None
        for line in f:
            m = re.search(r'class (\w+)\s*\{', line)
            if m:
                kind = m.group(1)
            m = re.search(r'int (\w+) = (0x[0-9a-f]+);', line)
            if m and (kind, m.group(1)) in by_field:
                name = by_field[(kind, m.group(1))]
                lines.append('<public type="%s" name="%s" id="%s"/>\n' % (kind, name, m.group(2)))
                if kind == 'id':
                    declared_ids.append('<item type="id" name="%s"/>\n' % name)
    return '<resources>\n%s%s</resources>\n' % (''.join(declared_ids), ''.join(lines))


def main(base, target):
    classes = os.path.join(target, 'classes')
    test_classes = os.path.join(target, 'test-classes')
    out = os.path.join(target, 'aar-x')
    main_aars = sorted(glob.glob(os.path.join(target, 'aar', 'main', '*.aar')))
    names = {os.path.basename(a) for a in main_aars}
    libs = [unpack(a, out, classes) for a in main_aars]
    for aar in sorted(glob.glob(os.path.join(target, 'aar', 'test', '*.aar'))):
        if os.path.basename(aar) not in names:
            unpack(aar, os.path.join(target, 'aar-test-x'), test_classes)

    app_res = os.path.join(target, 'app-res')
    shutil.rmtree(app_res, ignore_errors=True)
    shutil.copytree(os.path.join(base, 'src', 'main', 'res'), app_res)
    os.makedirs(os.path.join(app_res, 'values'), exist_ok=True)
    with open(os.path.join(app_res, 'values', 'public.xml'), 'w', encoding='utf-8') as f:
        f.write(public_xml(os.path.join(base, 'src', 'main', 'java', 'com', 'gardalio', 'barcode', 'R.java'), app_res))

    def rank(folder):
        name = os.path.basename(folder)
        return next((i for i, p in enumerate(RES_ORDER) if name.startswith(p)), len(RES_ORDER)), name
    packages = []
    res_args = ['-S', app_res]
    for folder in sorted(libs, key=rank):
        with open(os.path.join(folder, 'AndroidManifest.xml'), encoding='utf-8') as f:
            packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
        if os.path.isdir(os.path.join(folder, 'res')) and os.listdir(os.path.join(folder, 'res')):
            res_args += ['-S', os.path.join(folder, 'res')]

    gen = os.path.join(target, 'generated-sources', 'aapt')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'),
           '-I', FRAMEWORK] + res_args + ['--extra-packages', ':'.join(sorted(set(packages))), '-J', gen,
                                           '-F', os.path.join(target, 'resources.ap_')]
    run = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if run.returncode != 0:
        print(run.stdout)
        sys.exit(run.returncode)
    for given in GIVEN_R:
        if os.path.exists(os.path.join(gen, given)):
            os.remove(os.path.join(gen, given))

    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\n' % os.path.abspath(os.path.join(target, 'resources.ap_')))


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
