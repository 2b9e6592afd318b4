#!/usr/bin/env python3
"""Writes the pom's compiler exclude list from the census (target/census/not-compiling.txt)."""
import re

ROOTS = ('src/main/java/', 'stubs/', 'target/generated-sources/r/')
names = []
for line in open('target/census/not-compiling.txt'):
    p = line.strip()
    for r in ROOTS:
        if p.startswith(r):
            names.append(p[len(r):])
pom = open('pom.xml').read()
block = ''.join('            <exclude>%s</exclude>\n' % n for n in sorted(set(names)))
pom = re.sub(r'(<!-- EXCLUDES:[^\n]*\n)(?:\s*<exclude>[^<]*</exclude>\n)*', lambda m: m.group(1) + block, pom)
open('pom.xml', 'w').write(pom)
print(len(names), 'files excluded')
