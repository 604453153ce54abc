"""Build helper for tools/aapt.sh: aapt v1 refuses an attr that two AARs (support 28 and AndroidX)
define with different formats. Walks the -S folders in order; an attr defined again later loses its
format (a reference inside a styleable, dropped at the top level). Rewrites only the AAR copies
under target/, never src/main/res. Also turns <id name=".."/> into <item type="id" name=".."/> and drops
styleable references to framework attrs newer than Debian's framework-res (android:lStar, API 31)."""
import glob, os, sys
import xml.etree.ElementTree as ET

dirs = [a for a in sys.argv[1:] if a != "-S"]
seen = set()
newer_framework_attrs = {"android:lStar"}
for d in dirs:
    writable = d.startswith("target/")
    for path in sorted(glob.glob(os.path.join(d, "values*", "*.xml"))):
        tree = ET.parse(path)
        root = tree.getroot()
        changed = False
        for parent in [root] + list(root.iter("declare-styleable")):
            for el in list(parent):
                if el.tag == "id":
                    el.tag, changed = "item", True
                    el.set("type", "id")
                if el.tag == "attr" and writable and parent is not root and el.get("name") in newer_framework_attrs:
                    parent.remove(el)
                    changed = True
                    continue
                if el.tag != "attr" or el.get("name", "").startswith("android:"):
                    continue
                name = el.get("name")
                defines = el.get("format") is not None or len(el) > 0
                if not defines:
                    continue
                if name not in seen:
                    seen.add(name)
                elif writable:
                    changed = True
                    if parent is root:
                        parent.remove(el)
                    else:
                        el.attrib.pop("format", None)
                        for c in list(el):
                            el.remove(c)
        if changed:
            tree.write(path, encoding="utf-8", xml_declaration=True)
