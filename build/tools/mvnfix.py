#!/usr/bin/env python3
"""Runs `mvn test-compile`; files with compile errors are added to excluded.txt, until it passes (or N rounds)."""
import re, subprocess, sys
N = int(sys.argv[1]) if len(sys.argv) > 1 else 8
for i in range(N):
    p = subprocess.run(['mvn', '-q', '-B', 'test-compile'], cwd='/work/main', capture_output=True, text=True)
    out = p.stdout + p.stderr
    open('/tmp/mvn-tc.log', 'w').write(out)
    if p.returncode == 0:
        print('build ok'); sys.exit(0)
    bad = set(re.findall(r'target/src-filtered/(\S+?\.(?:java|kt))[:\]]', out))
    m = re.search(r'File being compiled: \S*target/src-filtered/(\S+)', out)
    if m: bad.add(m.group(1))
    import os
    SRC = '/work/main/src/main/java/'
    def src_of(rel):
        base = rel.rsplit('.', 1)[0]
        for ext in ('.kt', '.java'):
            if os.path.exists(SRC + base + ext): return base + ext
        return None
    for stub in re.findall(r'kaptStubs/compile/(\S+?\.java)[:\]]', out):
        f = src_of(stub)
        if f: bad.add(f)
    for cls in re.findall(r'look at \[([\w.$]+)\]', out):
        f = src_of(cls.split('$')[0].replace('.', '/') + '.x')
        if f: bad.add(f)
    bad = set(b for b in bad if os.path.exists(SRC + b))
    if not bad:
        print(out[-4000:]); sys.exit('no file to drop')
    ex = set(l.strip() for l in open('/work/tools/excluded.txt') if l.strip())
    ex |= bad
    open('/work/tools/excluded.txt', 'w').write('\n'.join(sorted(ex)) + '\n')
    subprocess.run(['python3', '/work/tools/apply-excludes.py'])
    print('round', i, 'dropped', len(bad), sorted(bad)[:5], flush=True)
sys.exit(1)
