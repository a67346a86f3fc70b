#!/usr/bin/env python3
"""Writes the README section naming each file left out of the build and why (its first compile error against the build)."""
import os, re, subprocess, tempfile, collections
ROOT='/work/main'; SRC=ROOT+'/src/main/java'; T='/work/tools'
ex=[l.strip() for l in open(T+'/excluded.txt') if l.strip()]
mlines=[l.split(' #') for l in open(T+'/manual-excludes.txt') if l.strip() and not l.startswith('#')]
man=set(x[0].strip() for x in mlines)
mwhy=dict((x[0].strip(), x[1].strip()) for x in mlines if len(x) > 1)
exs=set(ex)
tree=tempfile.mkdtemp()
for d,_,fs in os.walk(SRC):
    for f in fs:
        r=os.path.relpath(os.path.join(d,f),SRC)
        if r.endswith('.java') and '.2.' not in r and r not in exs:
            os.makedirs(os.path.dirname(tree+'/'+r),exist_ok=True); os.symlink(SRC+'/'+r,tree+'/'+r)
R=os.path.expanduser('~/.m2/repository')
CP=':'.join([T+'/deps-classes',open(T+'/cp-jars.txt').read().strip(),T+'/kt-classes',R+'/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar'])
reason={}
javas=[e for e in ex if e.endswith('.java') and not any(e.startswith(m.rstrip('*')) for m in man if m.endswith('*')) and e not in man]
out=tempfile.mkdtemp()
p=subprocess.run(['javac','-J-Xmx6g','-nowarn','-Xmaxerrs','100000','-encoding','UTF-8','-implicit:none','-proc:none','-d',out,'-cp',CP,'-sourcepath',tree+':'+ROOT+'/stubs/android:'+ROOT+'/target/generated-sources/r']+[SRC+'/'+j for j in javas],capture_output=True,text=True)
lines=(p.stdout+p.stderr).split('\n')
for i,l in enumerate(lines):
    m=re.match(r'^'+re.escape(SRC)+r'/(\S+?\.java):\d+: error: (.*)',l)
    if m and m.group(1) not in reason:
        msg=m.group(2)
        if i+3<len(lines) and 'symbol:' in lines[i+3]: msg+=' '+lines[i+3].strip().replace('symbol:','').strip()
        reason[m.group(1)]=re.sub(r'\s+',' ',msg)
kts=[e for e in ex if e.endswith('.kt')]
kc=open(T+'/kc-cp.txt').read().strip()
p=subprocess.run(['java','-Xmx6g','-cp',kc,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','-nowarn','-jvm-target','17','-no-reflect','-no-stdlib','-Xnullability-annotations=@android.annotation:ignore',
   '-Xplugin='+R+'/org/jetbrains/kotlin/kotlin-lombok-compiler-plugin-embeddable/2.2.21/kotlin-lombok-compiler-plugin-embeddable-2.2.21.jar',
   '-Xjava-source-roots='+','.join([tree,ROOT+'/stubs/android',ROOT+'/target/generated-sources/r']),'-cp',CP,'-d',out]+[SRC+'/'+k for k in kts],capture_output=True,text=True,cwd=ROOT)
for l in (p.stdout+p.stderr).split('\n'):
    m=re.match(r'^src/main/java/(\S+?\.kt):\d+:\d+: error: (.*)',l)
    if m and m.group(1) not in reason: reason[m.group(1)]=m.group(2)
groups=collections.OrderedDict()
for e in ex:
    d=os.path.dirname(e)
    why=reason.get(e)
    if e in man or any(e.startswith(m.rstrip('*')) for m in man if m.endswith('*')):
        why=mwhy.get(e) or 'left out on purpose (see above)'
    groups.setdefault(d,[]).append((os.path.basename(e), why or 'reaches a file left out (it compiles only with it)'))
o=['### Files left out, by folder', '', 'Each line: the file, then the first compile error it meets against the build (a missing class or member, or a file',
   'that is itself left out).', '']
for d,items in groups.items():
    o.append('- `%s/`' % d)
    for f,w in items:
        o.append('  - `%s`: %s' % (f, w.replace('`',"'")))
open(T+'/readme-excludes.md','w').write('\n'.join(o)+'\n')
print(len(ex), 'files;', len(reason), 'with an error of their own')
