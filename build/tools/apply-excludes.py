#!/usr/bin/env python3
"""Writes /work/tools/excluded.txt (+ manual excludes) into pom.xml's exclude list."""
import re
ex = [l.strip() for l in open('/work/tools/excluded.txt') if l.strip()]
man = [l.split(' #')[0].strip() for l in open('/work/tools/manual-excludes.txt') if l.strip() and not l.startswith('#')]
allx = sorted(set(x for x in ex if not any(x.startswith(m.rstrip('*')) for m in man if m.endswith('*'))) | set(m for m in man if not m.endswith('*')) | set(m.rstrip('*') + '**' for m in man if m.endswith('*')))
p = '/work/main/pom.xml'; s = open(p).read()
body = ''.join('                    <exclude>%s</exclude>\n' % x.replace('$', '?') for x in allx)
s = re.sub(r'(<!-- EXCLUDES:[^\n]*\n).*?(\s*</excludes>)', lambda m: m.group(1) + body.rstrip('\n') + m.group(2), s, flags=re.S)
open(p, 'w').write(s)
print(len(allx), 'excluded')
