# Writes a public.xml that gives each resource defined under res/ the id that R.java names.
# args: R.java, aapt's R.txt (the resources defined), the res folder
import os, re, sys, glob
from xml.sax.saxutils import quoteattr

rjava, rtxt, resdir = sys.argv[1:4]
ids, cls = {}, None
for line in open(rjava, encoding='utf-8'):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        cls = m.group(1)
        continue
    m = re.match(r'\s*public static final int (\w+) = (-?\d+);', line)
    if m and cls != 'styleable':
        ids[(cls, m.group(1))] = int(m.group(2)) & 0xffffffff

# real names of values that have dots (R.txt gives them with '_')
real = {}
for f in glob.glob(os.path.join(resdir, 'values*', '*.xml')):
    for t, n in re.findall(r'<(style|item|attr|declare-styleable)\s[^>]*name="([^"]+)"', open(f, encoding='utf-8').read()):
        real[n.replace('.', '_').replace(':', '_')] = n

print('<?xml version="1.0" encoding="utf-8"?>\n<resources>')
for line in open(rtxt, encoding='utf-8'):
    parts = line.split()
    if len(parts) < 4 or parts[0] != 'int' or parts[1] == 'styleable':
        continue
    t, n = parts[1], parts[2]
    if (t, n) not in ids:
        continue
    name = real.get(n, n)
    if t == 'id':
        print('  <item type="id" name=%s/>' % quoteattr(name))
    print('  <public type="%s" name=%s id="0x%08x"/>' % (t, quoteattr(name), ids[(t, n)]))
print('</resources>')
