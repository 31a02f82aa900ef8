"""Writes values/public.xml so that aapt gives each resource the id that the first commit's
R$id, R$string and R$drawable files hold. Every id is declared here; strings and drawables are
pinned where the given res folders define them.
Usage: public.py OUT_RES_DIR SRC_DIR RES_DIR..."""
import glob, os, re, sys

out, src, res = sys.argv[1], sys.argv[2], sys.argv[3:]
ids = {}
for f in glob.glob(os.path.join(src, '**', 'R$*.java'), recursive=True):
    kind = f.rsplit('$', 1)[1][:-5]
    for name, value in re.findall(r'\b(\w+)\s*=\s*(0x7f[0-9a-fA-F]{6}|21\d{8})\b', open(f, encoding='utf-8').read()):
        ids[(kind, name)] = int(value, 0)

defined = set()
for d in res:
    for root, _, files in os.walk(d):
        folder = os.path.basename(root).split('-')[0]
        for f in files:
            if folder in ('drawable', 'mipmap', 'layout', 'anim', 'color', 'xml', 'raw', 'font', 'menu', 'animator'):
                defined.add((folder, f.split('.')[0]))
            if not f.endswith('.xml'):
                continue
            text = open(os.path.join(root, f), encoding='utf-8', errors='replace').read()
            defined.update(('id', n) for n in re.findall(r'@\+id/(\w+)', text))
            defined.update(('id', n) for n in re.findall(r'<item[^>]*type="id"[^>]*name="(\w+)"', text))
            defined.update(('id', n) for n in re.findall(r'<item[^>]*name="(\w+)"[^>]*type="id"', text))
            if folder == 'values':
                defined.update(('string', n) for n in re.findall(r'<string\s+name="(\w+)"', text))
                defined.update(('drawable', n) for n in re.findall(r'<drawable\s+name="(\w+)"', text))
                defined.update((t, n) for t, n in re.findall(r'<item[^>]*type="(drawable|string)"[^>]*name="(\w+)"', text))

os.makedirs(os.path.join(out, 'values'), exist_ok=True)
with open(os.path.join(out, 'values', 'public.xml'), 'w', encoding='utf-8') as w:
    w.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (kind, name), value in sorted(ids.items(), key=lambda e: e[1]):
        if kind == 'id':
            w.write(f'    <item type="id" name="{name}"/>\n')
        if kind == 'id' or (kind, name) in defined:
            w.write(f'    <public type="{kind}" name="{name}" id="0x{value:08x}"/>\n')
    w.write('</resources>\n')
