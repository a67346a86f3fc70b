#!/usr/bin/env python3
"""Finds the largest set of project files that compiles: drops files with errors until kotlinc and javac pass.
Writes /work/tools/excluded.txt (paths relative to src/main/java). Usage: fixpoint.py [manual-excludes-file]"""
import os, re, subprocess, sys, shutil, tempfile
ROOT = '/work/main'; SRC = ROOT + '/src/main/java'; T = '/work/tools'
R = os.path.expanduser('~/.m2/repository')
ANDROID = R + '/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar'
CP = ':'.join([T + '/deps-classes', open(T + '/cp-jars.txt').read().strip(), ANDROID])
LOMBOK = R + '/org/projectlombok/lombok/1.18.34/lombok-1.18.34.jar'
manual = set()
if len(sys.argv) > 1:
    manual = set(l.split(' #')[0].strip() for l in open(sys.argv[1]) if l.strip() and not l.startswith('#'))
allf = []
for d, _, fs in os.walk(SRC):
    for f in fs:
        if (f.endswith('.java') or f.endswith('.kt')) and '.2.' not in f:
            allf.append(os.path.relpath(os.path.join(d, f), SRC))
stubs = []
for d, _, fs in os.walk(ROOT + '/stubs/android'):
    stubs += [os.path.join(d, f) for f in fs if f.endswith('.java') or f.endswith('.kt')]
rsrc = []
for d, _, fs in os.walk(ROOT + '/target/generated-sources/r'):
    rsrc += [os.path.join(d, f) for f in fs if f.endswith('.java')]
cand = set(f for f in allf if f not in manual and not any(f.startswith(m.rstrip('*')) for m in manual if m.endswith('*')))
err_re = re.compile(r'^(\S+?\.(?:java|kt)):\d+(?::\d+)?: error', re.M)
def rel(p):
    p = os.path.realpath(os.path.join(ROOT, p))
    if p.startswith(ROOT + '/stubs/'): return 'STUB:' + p
    return os.path.relpath(p, SRC) if p.startswith(SRC + '/') else None
kt_out = T + '/kt-classes'
def run_kotlin():
    kts = sorted(f for f in cand if f.endswith('.kt'))
    jroot = tempfile.mkdtemp()
    for f in allf:
        if f.endswith('.java'):
            os.makedirs(os.path.dirname(os.path.join(jroot, f)), exist_ok=True)
            os.symlink(os.path.join(SRC, f), os.path.join(jroot, f))
    shutil.rmtree(kt_out, ignore_errors=True); os.makedirs(kt_out)
    kc = open(T + '/kc-cp.txt').read().strip()
    cmd = ['java', '-Xmx8g', '-cp', kc, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-nowarn', '-jvm-target', '17', '-no-reflect', '-no-stdlib', '-Xnullability-annotations=@android.annotation:ignore',
           '-Xplugin=' + R + '/org/jetbrains/kotlin/kotlin-lombok-compiler-plugin-embeddable/2.2.21/kotlin-lombok-compiler-plugin-embeddable-2.2.21.jar',
           '-Xjava-source-roots=' + ','.join([jroot, ROOT + '/stubs/android', ROOT + '/target/generated-sources/r']), '-cp', CP, '-d', kt_out] + [os.path.join(SRC, f) for f in kts]
    if not kts:
        return set(), ''
    p = subprocess.run(cmd, capture_output=True, text=True, cwd=ROOT)
    out = p.stdout + p.stderr
    shutil.rmtree(jroot, ignore_errors=True)
    bad = set(filter(None, (rel(m) for m in err_re.findall(out))))
    m = re.search(r'File being compiled: (\S+)', out)
    if m and rel(m.group(1)): bad.add(rel(m.group(1)))
    if p.returncode != 0 and not bad:
        print(out[-3000:]); sys.exit('kotlinc failed without file errors')
    return bad, out
def run_java():
    js = sorted(f for f in cand if f.endswith('.java'))
    out_dir = tempfile.mkdtemp()
    argf = tempfile.mktemp()
    open(argf, 'w').write('\n'.join([os.path.join(SRC, f) for f in js] + stubs + rsrc))
    cmd = ['javac', '-J-Xmx8g', '-XDshould-stop.ifError=FLOW', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '-proc:full', '-processorpath', LOMBOK,
           '-cp', CP + ':' + kt_out, '-d', out_dir, '@' + argf]
    p = subprocess.run(cmd, capture_output=True, text=True, cwd=ROOT)
    out = p.stdout + p.stderr
    shutil.rmtree(out_dir, ignore_errors=True)
    bad = set(filter(None, (rel(m) for m in err_re.findall(out))))
    # Lombok does not run while some class cannot be resolved: drop first only the files that miss a class or a
    # package; their members (getters, setters, builders) are judged once every class resolves.
    lines = out.split('\n'); classbad = set()
    for i, l in enumerate(lines):
        m = re.match(r'^(\S+?\.java):\d+: error: (.*)', l)
        if not m: continue
        nxt = ' '.join(lines[i+1:i+5])
        if 'does not exist' in m.group(2) or re.search(r'symbol:\s+class ', nxt):
            r = rel(m.group(1))
            if r: classbad.add(r)
    if classbad:
        bad = classbad
    sb = [b for b in bad if b.startswith('STUB:')]
    for b in sb:
        stubs.remove(b[5:]); bad.discard(b); print('dropped stub', b[5:]); dropped_stubs.append(b[5:])
    if p.returncode != 0 and not bad and not sb:
        print(out[-3000:]); sys.exit('javac failed without project-file errors')
    return bad, out, p.returncode
dropped_stubs = []
rnd = 0
while True:
    rnd += 1
    while True:
        bad, out = run_kotlin()
        print('kotlin round', rnd, 'drops', len(bad), flush=True)
        open(T + '/drops.log', 'a').write('kotlin %d: %s\n' % (rnd, ' '.join(sorted(bad))))
        if not bad: break
        cand -= bad
    bad, out, rc = run_java()
    print('java round', rnd, 'drops', len(bad), flush=True)
    open(T + '/drops.log', 'a').write('java %d: %s\n' % (rnd, ' '.join(sorted(bad))))
    open(T + '/last-javac.txt', 'w').write(out)
    if rc == 0: break
    cand -= bad
excl = sorted(set(allf) - cand)
open(T + '/excluded.txt', 'w').write('\n'.join(excl) + '\n')
open(T + '/dropped-stubs.txt', 'w').write('\n'.join(dropped_stubs) + '\n')
print('compiling', len(cand), 'excluded', len(excl), 'stubs dropped', len(dropped_stubs))
