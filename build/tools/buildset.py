#!/usr/bin/env python3
"""Recomputes the tail of build/excluded.txt: the files that do not compile yet.

usage: buildset.py [--keep]
Without --keep the tail starts as the files with errors in the whole-tree compile (report.py --whole);
with --keep it starts as it is. Then the build set is compiled again and again, each round adding the
files that failed, until it compiles. The '!' lines and the head of the file stay as they are.
"""
import os, subprocess, sys

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..', '..'))
EXCLUDED = os.path.join(ROOT, 'build/excluded.txt')
MARK = '# --- below: files that do not compile yet'


def failing(out):
    files = [l.strip() for l in open(os.path.join(out, 'errors.txt')) if not l.startswith(' ')]
    return [f for f in files if not f.startswith(('stubs/', 'src/', '/'))]


def report(*args):
    r = subprocess.run(['python3', os.path.join(ROOT, 'build/tools/report.py')] + list(args),
                       cwd=ROOT, capture_output=True, text=True)
    print(r.stdout.strip().splitlines()[-1] if r.stdout.strip() else 'no output', flush=True)
    return r.returncode


def main():
    text = open(EXCLUDED, encoding='utf-8').read()
    head = text[:text.index('\n', text.index(MARK)) + 1]
    if '--keep' not in sys.argv:
        out = os.path.join(ROOT, 'target/buildset-whole')
        report('--whole', '--out', out)
        open(EXCLUDED, 'w', encoding='utf-8').write(head + ''.join(f + '\n' for f in sorted(failing(out))))
    out = os.path.join(ROOT, 'target/buildset')
    while report('--out', out) != 0:
        files = failing(out)
        if not files:
            sys.exit('the build set fails outside src/main/java: see %s/build.log' % out)
        with open(EXCLUDED, 'a', encoding='utf-8') as f:
            f.writelines(x + '\n' for x in files)


if __name__ == '__main__':
    main()
