// Stand-in for the engine's Array (obfuscated name): a growable list; b is the size.
package com.badlogic.gdx.utils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Unlike libGDX's Array, which reuses its iterator and lets it remove items, each iterator() call
 * here makes a fresh iterator without remove.
 */
public class a_2<T> implements Iterable<T> {
    public Object[] a = new Object[16];
    /** size */
    public int b;

    public void add(T value) {
        if (b == a.length) {
            a = Arrays.copyOf(a, b * 2);
        }
        a[b++] = value;
    }

    @SuppressWarnings("unchecked")
    public T get(int index) {
        if (index >= b) {
            throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + b);
        }
        return (T) a[index];
    }

    /** first */
    public T c() {
        if (b == 0) {
            throw new IllegalStateException("Array is empty.");
        }
        return get(0);
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            int i;

            @Override
            public boolean hasNext() {
                return i < b;
            }

            @Override
            public T next() {
                if (i >= b) {
                    throw new NoSuchElementException();
                }
                return get(i++);
            }
        };
    }
}
