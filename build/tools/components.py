#!/usr/bin/env python3
"""Lists the concrete Activity/Service/BroadcastReceiver/ContentProvider classes among the project's compiled classes.
Usage: components.py CLASSES_DIR (project packages only)."""
import os, struct, sys
root = sys.argv[1]
PROJECT = ('com/ixvenor', 'com/peldetor', 'com/jallaza', 'com/briroza', 'com/dalrifen', 'com/caltelix', 'com/zalsator', 'com/api', 'com/download', 'com/google/android/cameraview', 'app/', 'commondialog')
info = {}
def parse(path):
    d = open(path, 'rb').read()
    n = struct.unpack('>H', d[8:10])[0]; pos = 10; cp = [None] * n; i = 1
    while i < n:
        tag = d[pos]
        if tag == 1:
            l = struct.unpack('>H', d[pos+1:pos+3])[0]; cp[i] = d[pos+3:pos+3+l].decode('utf-8', 'replace'); pos += 3 + l
        elif tag == 7:
            cp[i] = ('class', struct.unpack('>H', d[pos+1:pos+3])[0]); pos += 3
        else:
            pos += {3:5,4:5,5:9,6:9,8:3,9:5,10:5,11:5,12:5,15:4,16:3,17:5,18:5,19:3,20:3}[tag]
            if tag in (5, 6): i += 1
        i += 1
    acc, this, sup = struct.unpack('>HHH', d[pos:pos+6])
    name = lambda k: cp[cp[k][1]] if k else None
    return name(this), name(sup), acc
for dp, _, fs in os.walk(root):
    for f in fs:
        if f.endswith('.class'):
            try:
                t, s, a = parse(os.path.join(dp, f)); info[t] = (s, a)
            except Exception:
                pass
KINDS = {'android/app/Activity': 'activity', 'android/app/Service': 'service', 'android/content/BroadcastReceiver': 'receiver', 'android/content/ContentProvider': 'provider'}
def kind(c, depth=0):
    while c and depth < 40:
        if c in KINDS: return KINDS[c]
        c = info.get(c, (None,))[0]; depth += 1
    return None
for c, (s, a) in sorted(info.items()):
    if not c.startswith(PROJECT) or a & 0x0400 or a & 0x0200 or '$' in c:
        continue
    k = kind(s)
    if k:
        print(k, c.replace('/', '.'))
