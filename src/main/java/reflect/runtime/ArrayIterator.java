/*
 * Read-only Iterator over a fixed array that walks it from index 0 to the end with a public
 * cursor; removal is refused.
 */
package reflect.runtime;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over an array.
 */
public final class ArrayIterator<T> implements Iterator<T> {
    public final T[] array;
    public int index;

    public ArrayIterator(T[] array) {
        this.array = array;
    }

    @Override
    public final boolean hasNext() {
        return index < array.length;
    }

    @Override
    public final T next() {
        try {
            T element = array[index++];
            return element;
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undoes the increment so a failed call leaves the cursor unchanged. For a 2-element
            // array, two calls return elements 0 and 1, and a third throws NoSuchElementException
            // with index still 2.
            --index;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException(
                "Operation is not supported for read-only collection");
    }
}
