/*
 * Orders boxed integers from largest to smallest; for example, compare(3, 5) returns 5 - 3 = 2, so
 * 5 sorts before 3. The shared INSTANCE is the only instance, because the constructor is private.
 */
package polaris.downloader.history;

import java.util.Comparator;

public final class DescendingIntComparator implements Comparator {
    public static final DescendingIntComparator INSTANCE = new DescendingIntComparator();

    @Override
    public final int compare(Object left, Object right) {
        Integer first = (Integer)left;
        Integer second = (Integer)right;
        return second - first;
    }

    private DescendingIntComparator() {
    }
}
