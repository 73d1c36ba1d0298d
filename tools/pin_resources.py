#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml from com/prirato/androidworld/R.java.

R.java is the R the code compiles with, so every resource that ships is pinned to its value
there, and every id of R.java is declared. Run from the project's root after adding a resource.
"""
import os, re

ROOT = "src/main/res"
r = open("src/main/java/com/prirato/androidworld/R.java").read()
values = {}
for cls, body in re.findall(r"static final class (\w+) \{(.*?)\n    \}", r, re.S):
    for name, val in re.findall(r"int (\w+) = (0x[0-9a-f]+);", body):
        values[(cls, name)] = val

shipped = set()
for d in sorted(os.listdir(ROOT)):
    kind = d.split("-")[0]
    for f in sorted(os.listdir(os.path.join(ROOT, d))):
        if kind != "values":
            shipped.add((kind, f.split(".")[0]))
            continue
        if f in ("public.xml", "ids.xml"):
            continue
        text = open(os.path.join(ROOT, d, f)).read()
        for tag, name in re.findall(r'<(string|color|style|integer|string-array|array|item type="\w+")\s[^>]*?name="([^"]+)"', text):
            if tag.startswith("item"):
                tag = tag.split('"')[1]
            tag = {"string-array": "array"}.get(tag, tag)
            shipped.add((tag, name.replace(".", "_")))
        for name in re.findall(r'<item type="id" name="([^"]+)"', text):
            shipped.add(("id", name))

ids = sorted(n for (c, n) in values if c == "id")
with open(os.path.join(ROOT, "values/ids.xml"), "w") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for n in ids:
        out.write('    <item type="id" name="%s" />\n' % n)
    out.write("</resources>\n")

styles = {}
for d in os.listdir(ROOT):
    if d.startswith("values"):
        for f in os.listdir(os.path.join(ROOT, d)):
            for n in re.findall(r'<style\s+name="([^"]+)"', open(os.path.join(ROOT, d, f)).read()):
                styles[n.replace(".", "_")] = n
with open(os.path.join(ROOT, "values/public.xml"), "w") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (c, n), v in sorted(values.items(), key=lambda kv: kv[1]):
        if c == "id" or (c, n) in shipped:
            out.write('    <public type="%s" name="%s" id="%s" />\n' % (c, styles.get(n, n) if c == "style" else n, v))
    out.write("</resources>\n")
