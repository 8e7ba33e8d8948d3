#!/usr/bin/env python3
"""Dev-time only (CI never runs it): resolves the wish list in tools/deps-wish.txt into the flat,
locked <dependencies> block of pom.xml (between the LOCKED-DEPS markers).

Each wish line: group:artifact:version[:scope][!]  (scope compile|test|provided; '!' pins the version).
Resolution follows POMs (parents, properties, imported BOMs); the highest requested version of each
group:artifact wins unless pinned. Every resolved artifact becomes a direct dependency with its real
type and a *:* exclusion, so Maven resolves nothing transitively.
"""
import fnmatch, os, re, sys, urllib.request, xml.etree.ElementTree as ET

REPOS = ["https://repo.maven.apache.org/maven2", "https://dl.google.com/dl/android/maven2"]
CACHE = os.path.expanduser("~/.cache/lock-deps")
NS = "{http://maven.apache.org/POM/4.0.0}"

def fetch(path):
    local = os.path.join(CACHE, path)
    if os.path.exists(local):
        with open(local, "rb") as f:
            data = f.read()
        return data or None
    data = None
    for repo in REPOS:
        try:
            with urllib.request.urlopen(f"{repo}/{path}", timeout=60) as r:
                data = r.read(); break
        except Exception:
            continue
    os.makedirs(os.path.dirname(local), exist_ok=True)
    with open(local, "wb") as f:
        f.write(data or b"")
    return data

def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ""))
        else:
            q = p.lower()
            rank = {"alpha": -4, "a": -4, "beta": -3, "b": -3, "rc": -2, "cr": -2, "m": -5, "snapshot": -6}
            r = next((val for k, val in rank.items() if q.startswith(k)), 1 if q not in ("", "final", "ga", "release") else 0)
            num = re.sub(r"\D", "", q)
            out.append((r, int(num) if num else 0, q))
    while out and out[-1] == (2, 0, ""):
        out.pop()
    return out

def t(el, name):
    x = el.find(NS + name)
    return x.text.strip() if x is not None and x.text else None

POMS = {}
def pom(g, a, v):
    key = (g, a, v)
    if key in POMS:
        return POMS[key]
    data = fetch(f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom")
    if not data:
        POMS[key] = None
        return None
    root = ET.fromstring(data)
    props, mgmt, packaging = {}, {}, t(root, "packaging") or "jar"
    parent = root.find(NS + "parent")
    if parent is not None:
        pp = pom(t(parent, "groupId"), t(parent, "artifactId"), t(parent, "version"))
        if pp:
            props.update(pp["props"]); mgmt.update(pp["mgmt"])
    props["project.version"] = v; props["project.groupId"] = g; props["version"] = v
    props["pom.version"] = v; props["project.artifactId"] = a
    if parent is not None:
        props["project.parent.version"] = t(parent, "version")
    pe = root.find(NS + "properties")
    if pe is not None:
        for c in pe:
            props[c.tag.replace(NS, "")] = (c.text or "").strip()
    def interp(s):
        for _ in range(5):
            if not s or "${" not in s:
                break
            s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    dm = root.find(NS + "dependencyManagement/" + NS + "dependencies")
    if dm is not None:
        for d in dm.findall(NS + "dependency"):
            dg, da, dv = interp(t(d, "groupId")), interp(t(d, "artifactId")), interp(t(d, "version"))
            if t(d, "scope") == "import" and dv:
                b = pom(dg, da, dv)
                if b:
                    for k, val in b["mgmt"].items():
                        mgmt.setdefault(k, val)
            else:
                mgmt[(dg, da)] = dv
    deps = []
    de = root.find(NS + "dependencies")
    if de is not None:
        for d in de.findall(NS + "dependency"):
            scope = t(d, "scope") or "compile"
            if scope in ("test", "provided", "system", "import") or (t(d, "optional") or "") == "true":
                continue
            dg, da = interp(t(d, "groupId")), interp(t(d, "artifactId"))
            dv = interp(t(d, "version")) or mgmt.get((dg, da))
            if not dv:
                print(f"  ! no version for {dg}:{da} in {g}:{a}:{v}", file=sys.stderr); continue
            m = re.match(r"^[\[(]([^,\])]*)", dv)
            if m:
                dv = m.group(1) or dv
            excl = set()
            ee = d.find(NS + "exclusions")
            if ee is not None:
                for x in ee.findall(NS + "exclusion"):
                    excl.add((interp(t(x, "groupId")), interp(t(x, "artifactId"))))
            deps.append((dg, da, dv, interp(t(d, "type")) or "jar", excl))
    POMS[key] = {"props": props, "mgmt": mgmt, "deps": deps, "packaging": packaging}
    return POMS[key]

def resolve(roots, pins, chosen):
    """roots: list of (g,a,v). Returns closure {(g,a): set of requested versions}."""
    requested, seen, order = {}, set(), []
    stack = [((g, a), frozenset()) for g, a, v in roots]
    for g, a, v in roots:
        requested.setdefault((g, a), set()).add(v)
    while stack:
        ga, excl = stack.pop()
        if (ga, excl) in seen:
            continue
        seen.add((ga, excl))
        if ga not in order:
            order.append(ga)
        v = chosen.get(ga) or max(requested[ga], key=vkey)
        p = pom(ga[0], ga[1], v)
        if not p:
            print(f"  ! missing pom {ga}:{v}", file=sys.stderr); continue
        for dg, da, dv, typ, dex in p["deps"]:
            if (dg, da) in excl or (dg, "*") in excl or ("*", "*") in excl:
                continue
            requested.setdefault((dg, da), set()).add(dv)
            stack.append(((dg, da), frozenset(excl | dex)))
    return requested, order

def lock(roots, pins, skip):
    chosen = {}
    for _ in range(20):
        requested, order = resolve(roots, pins, chosen)
        new = {ga: pins.get(ga) or max(vs, key=vkey) for ga, vs in requested.items()}
        if new == chosen:
            break
        chosen = new
    return {ga: v for ga, v in chosen.items() if ga not in skip and not any(ga[0] == s[0] and s[1] == "*" for s in skip)}, order

def kind(g, a, v):
    p = pom(g, a, v)
    if not p:
        return None
    pk = p["packaging"]
    if pk == "pom":
        return None
    if pk == "aar" or fetch(f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.aar"):
        if pk != "jar" or not fetch(f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.jar"):
            return "aar"
    return "jar"

def main():
    here = os.path.dirname(os.path.abspath(__file__))
    wish = [l.split("#")[0].strip() for l in open(os.path.join(here, "deps-wish.txt"))]
    groups = {"compile": [], "test": [], "provided": []}
    pins, skip, align = {}, set(), []
    for w in wish:
        if not w:
            continue
        if w.startswith("skip "):
            g, a = w[5:].split(":"); skip.add((g, a)); continue
        if w.startswith("align "):
            g, a, v = (w[6:].split(":") + ["*"])[:3] if w.count(":") == 2 else (w[6:].split(":")[0], "*", w[6:].split(":")[1])
            align.append((g, a, v)); continue
        pin = w.endswith("!"); w = w.rstrip("!")
        parts = w.split(":")
        g, a, v = parts[:3]; scope = parts[3] if len(parts) > 3 else "compile"
        groups[scope].append((g, a, v))
        if pin:
            pins[(g, a)] = v
    def pinned(chosen_all):
        for (g, a), v in list(chosen_all.items()):
            for ag, aa, av in align:
                if g == ag and fnmatch.fnmatch(a, aa):
                    pins[(g, a)] = av
    main_lock, _ = lock(groups["compile"], pins, skip)
    pinned(main_lock)
    main_lock, _ = lock(groups["compile"], pins, skip)
    test_lock, _ = lock(groups["compile"] + groups["test"], pins, skip)
    pinned(test_lock)
    test_lock, _ = lock(groups["compile"] + groups["test"], pins, skip)
    for ga, v in test_lock.items():
        if ga in main_lock and main_lock[ga] != v:
            print(f"  ! test graph moves {ga} {main_lock[ga]} -> {v}", file=sys.stderr)
    out = []
    def emit(ga, v, scope):
        k = kind(ga[0], ga[1], v)
        if not k:
            return
        typ = "" if k == "jar" else f"<type>{k}</type>"
        sc = "" if scope == "compile" else f"<scope>{scope}</scope>"
        out.append(f"    <dependency><groupId>{ga[0]}</groupId><artifactId>{ga[1]}</artifactId><version>{v}</version>{typ}{sc}"
                   f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    for ga in sorted(main_lock):
        emit(ga, main_lock[ga], "compile")
    for ga in sorted(test_lock):
        if ga not in main_lock:
            emit(ga, test_lock[ga], "test")
    for g, a, v in groups["provided"]:
        out.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><scope>provided</scope></dependency>")
    pomf = os.path.join(here, "..", "pom.xml")
    text = open(pomf).read()
    text = re.sub(r"(<!-- LOCKED-DEPS -->\n).*?(\s*<!-- /LOCKED-DEPS -->)", lambda m: m.group(1) + "\n".join(out) + m.group(2), text, flags=re.S)
    open(pomf, "w").write(text)
    print(f"{len(out)} dependencies locked", file=sys.stderr)

if __name__ == "__main__":
    main()
