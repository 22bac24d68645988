#!/usr/bin/env python3
"""Copies the sources that build/sources.txt puts in the build into target/selected-src (build/prepare.sh calls it).

build/sources.txt: one line a path under src/main/java, a folder meaning every file below it:
  in  PATH           the path is built
  out PATH  why      the path is not built yet (or left out), and why
The longest matching path decides; a file that no line matches is out. The first commit's R$*.java and R.java
files are never built: the resource link (build/resources.py) generates the same R classes. BUILD_ALL=1 takes
every source, for a look at the whole tree's errors.
"""
import os, re, shutil, sys

root = sys.argv[1]
src = os.path.join(root, 'src', 'main', 'java')
dest = os.path.join(root, 'target', 'selected-src')
rules = []
for line in open(os.path.join(root, 'build', 'sources.txt'), encoding='utf-8'):
    parts = line.split()
    if parts and parts[0] in ('in', 'out'):
        rules.append((parts[1].rstrip('/'), parts[0] == 'in'))
build_all = os.environ.get('BUILD_ALL') == '1'


def selected(rel):
    if re.fullmatch(r'R(\$\w+)?\.java', os.path.basename(rel)):
        return False
    if build_all:
        return True
    best = None
    for path, inside in rules:
        if rel == path or rel.startswith(path + '/'):
            if best is None or len(path) >= len(best[0]):
                best = (path, inside)
    return bool(best and best[1])


shutil.rmtree(dest, ignore_errors=True)
count = 0
for dirpath, _, files in os.walk(src):
    for f in files:
        if not f.endswith(('.kt', '.java')):
            continue
        rel = os.path.relpath(os.path.join(dirpath, f), src).replace(os.sep, '/')
        if selected(rel):
            os.makedirs(os.path.join(dest, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(dirpath, f), os.path.join(dest, rel))
            count += 1
print('selected %d sources' % count)
