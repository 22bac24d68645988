#!/usr/bin/env python3
"""Moves old support-library references of an AAR's classes to AndroidX, as Gradle's jetifier would
(build/prepare.sh calls it for each AAR it unpacks; material-dialogs 0.9.x and its progress bar need it).
A class file newer than Java 17, the JVM that runs the tests, gets Java 17's version, as D8 reads any
version into dex (the registry's flexible-adapter 5.1.0 is built for Java 21 and uses nothing newer).

usage: jetify.py CLASSES_JAR OUT_DIR  -- rewrites, in OUT_DIR, each class of the jar that names android/support/
The names are moved in the constant pool's UTF-8 entries, so indices and everything else stay as they are.
"""
import os, struct, sys, zipfile

JAVA_17 = 61

MOVES = [
    (b'android/support/annotation/', b'androidx/annotation/'),
    (b'android/support/v4/content/res/ResourcesCompat', b'androidx/core/content/res/ResourcesCompat'),
    (b'android/support/v4/content/ContextCompat', b'androidx/core/content/ContextCompat'),
    (b'android/support/v4/graphics/drawable/DrawableCompat', b'androidx/core/graphics/drawable/DrawableCompat'),
    (b'android/support/v4/graphics/ColorUtils', b'androidx/core/graphics/ColorUtils'),
    (b'android/support/v4/util/SimpleArrayMap', b'androidx/collection/SimpleArrayMap'),
    (b'android/support/v4/view/animation/PathInterpolatorCompat',
     b'androidx/core/view/animation/PathInterpolatorCompat'),
    (b'android/support/v7/widget/AppCompatEditText', b'androidx/appcompat/widget/AppCompatEditText'),
    (b'android/support/v7/widget/AppCompatRadioButton', b'androidx/appcompat/widget/AppCompatRadioButton'),
    (b'android/support/v7/widget/AppCompatCheckBox', b'androidx/appcompat/widget/AppCompatCheckBox'),
    (b'android/support/v7/widget/TintTypedArray', b'androidx/appcompat/widget/TintTypedArray'),
    (b'android/support/v7/widget/GridLayoutManager', b'androidx/recyclerview/widget/GridLayoutManager'),
    (b'android/support/v7/widget/LinearLayoutManager', b'androidx/recyclerview/widget/LinearLayoutManager'),
    (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView'),
]


def move(text):
    for old, new in MOVES:
        text = text.replace(old, new)
    return text


def jetify(data):
    count = struct.unpack('>H', data[8:10])[0]
    out = [data[:10]]
    pos, i = 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = move(data[pos + 3:pos + 3 + length])
            out.append(b'\x01' + struct.pack('>H', len(text)) + text)
            pos += 3 + length
        else:
            size = {7: 3, 8: 3, 16: 3, 19: 3, 20: 3, 15: 4, 3: 5, 4: 5, 9: 5, 10: 5, 11: 5, 12: 5, 17: 5, 18: 5,
                    5: 9, 6: 9}[tag]
            out.append(data[pos:pos + size])
            pos += size
            if tag in (5, 6):
                i += 1
        i += 1
    out.append(data[pos:])
    return b''.join(out)


def main(jar, out_dir):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith('.class'):
                data = z.read(name)
                newer = struct.unpack('>H', data[6:8])[0] > JAVA_17
                if newer:
                    data = data[:6] + struct.pack('>H', JAVA_17) + data[8:]
                if b'android/support/' in data or newer:
                    path = os.path.join(out_dir, name)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    open(path, 'wb').write(jetify(data))


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
