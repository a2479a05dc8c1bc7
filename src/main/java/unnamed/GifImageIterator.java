/*
 * Base for GifImage iterators that rejects remove and adds an abstract release method for each
 * implementation to define.
 */
package unnamed;

import com.waynejo.androidndkgif.GifImage;

import java.util.Iterator;

public abstract class GifImageIterator implements Iterator<GifImage> {
    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    public abstract void release();

    @Override
    public abstract GifImage next();

    @Override
    public abstract boolean hasNext();
}
