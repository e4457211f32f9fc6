#!/usr/bin/env python3
"""Compiles and writes every file's errors to a report, so each part sees its own.

usage: report.py [--whole | --java] [--out DIR] [--prefix P ...]
  --whole     compile the whole tree (only the '!' lines of build/excluded.txt apply)
  --java      every Java file with the build set's Kotlin files, so that javac's errors show
  --out DIR   the app build folder (default target/report-app; give each helper its own)
  --prefix P  print only the files under P (relative to src/main/java), e.g. com/torbelix/android/vpn
The report goes to DIR/errors.txt: one block a file (path relative to src/main/java), its errors under it.
Kotlin is compiled first: while it has errors javac does not run, so Java-only errors show after.
"""
import os, re, subprocess, sys
from collections import defaultdict

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), '..', '..'))
LINE = re.compile(r'(/[^\s\x1b]+?\.(?:kt|java))(?::(\d+):(\d+): error:|:\[(\d+),(\d+)\]) (.*)$')


def parse(log, src_prefix):
    errors = defaultdict(list)
    lines = log.splitlines()
    for i, line in enumerate(lines):
        m = LINE.search(line)
        if not m:
            continue
        path = m.group(1)
        rel = os.path.relpath(path, src_prefix) if path.startswith(src_prefix) else os.path.relpath(path, ROOT)
        row, col = m.group(2) or m.group(4), m.group(3) or m.group(5)
        msg = m.group(6)
        extra = []
        for follow in lines[i + 1:i + 3]:
            if follow.startswith('  symbol:') or follow.startswith('  location:'):
                extra.append(follow.strip())
        entry = '%s:%s %s%s' % (row, col, msg, (' [' + '; '.join(extra) + ']') if extra else '')
        if entry not in errors[rel]:
            errors[rel].append(entry)
    return errors


def main():
    args = sys.argv[1:]
    out = os.path.join(ROOT, 'target/report-app')
    prefixes = []
    whole = '--whole' in args
    if '--out' in args:
        out = os.path.abspath(args[args.index('--out') + 1])
    for i, a in enumerate(args):
        if a == '--prefix':
            prefixes.append(args[i + 1].rstrip('/'))
    cmd = ['mvn', '-B', '-q', 'compile', '-Dapp.out=' + out]
    if whole:
        cmd.append('-Dexcludes.mode=--permanent-only')
    elif '--java' in args:
        cmd.append('-Dexcludes.mode=--java-whole')
    r = subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True)
    log = r.stdout + r.stderr
    os.makedirs(out, exist_ok=True)
    open(os.path.join(out, 'build.log'), 'w').write(log)
    errors = parse(log, os.path.join(out, 'src') + '/')
    with open(os.path.join(out, 'errors.txt'), 'w') as f:
        for rel in sorted(errors):
            f.write(rel + '\n')
            for e in errors[rel]:
                f.write('    ' + e + '\n')
    shown = [p for p in sorted(errors) if not prefixes or any(p.startswith(x) for x in prefixes)]
    for rel in shown:
        print(rel)
        for e in errors[rel]:
            print('    ' + e)
    print('%d files with errors (%d shown); exit %d; report: %s' % (
        len(errors), len(shown), r.returncode, os.path.join(out, 'errors.txt')))
    return 0 if r.returncode == 0 else 1


if __name__ == '__main__':
    sys.exit(main())
