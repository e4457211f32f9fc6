#!/usr/bin/env python3
"""Lays out the build's source set: src/main/java less what build/excluded.txt leaves out.

usage: sources.py ROOT EXCLUDES OUT MODE [CLASSES]
Each line of EXCLUDES is a path pattern relative to src/main/java (fnmatch: * also crosses folders),
then its reason after ' # '. A line starting with '!' stays out for good (a second copy of a class,
code nothing calls that needs a runtime no registry serves); the others stay out until they compile.
With --permanent-only (the whole-tree report) only the '!' lines apply; with --java-whole the other lines
leave out Kotlin files only, so that javac shows the errors of every Java file beside the build set's Kotlin.
The files are hard links (copies where links fail) in OUT, which is laid anew each run, and CLASSES
(the compiler's output) is emptied, so that no class of a file now left out stays behind.
"""
import fnmatch, os, shutil, sys


def patterns(path, permanent_only, java_whole=False):
    out = []
    for line in open(path, encoding='utf-8'):
        line = line.split(' #', 1)[0].strip()
        if not line or line.startswith('#'):
            continue
        permanent = line.startswith('!')
        if permanent_only and not permanent:
            continue
        pat = line.lstrip('!').strip()
        if java_whole and not permanent and not pat.endswith('.kt'):
            continue
        out.append(pat)
    return out


def main():
    root, excludes, out = sys.argv[1:4]
    pats = patterns(excludes, '--permanent-only' in sys.argv, '--java-whole' in sys.argv)
    src = os.path.join(root, 'src/main/java')
    shutil.rmtree(out, ignore_errors=True)
    if len(sys.argv) > 5:
        shutil.rmtree(sys.argv[5], ignore_errors=True)
    kept = left = 0
    for dirpath, dirs, files in os.walk(src):
        rel_dir = os.path.relpath(dirpath, src)
        for f in files:
            rel = f if rel_dir == '.' else rel_dir + '/' + f
            if any(fnmatch.fnmatchcase(rel, p) for p in pats):
                left += 1
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            try:
                os.link(os.path.join(dirpath, f), dest)
            except OSError:
                shutil.copyfile(os.path.join(dirpath, f), dest)
            kept += 1
    print('sources: %d in the build, %d left out (%s)' % (kept, left, excludes))


if __name__ == '__main__':
    main()
