/*
 * Splits a character sequence into a list of strings. split creates a SplitIterator over the
 * sequence, drains it into a list, and returns that list read-only. The iterator copies the
 * trimmer and limit from the splitter when it is created, so each call gets its own independent
 * position.
 */
package util.text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.common.base.Preconditions;

public final class Splitter {
    public final Strategy strategy;
    public final int limit;
    public final CharMatcher trimmer;

    /**
     * Per-pass cursor state that AbstractSplitIterator reads and advances. A fresh instance is
     * needed for each sequence.
     */
    public static abstract class SplitState extends AbstractSplitIterator<String> {
        public final boolean omitEmptyStrings;
        public final CharSequence sequence;
        public int remainingLimit;

        public final CharMatcher trimmer;

        /**
         * This is the index where the next separator search begins. The iterator sets it to -1
         * once the sequence is used up.
         */
        public int position = 0;

        public SplitState(Splitter splitter, CharSequence sequence) {
            this.trimmer = splitter.trimmer;
            this.omitEmptyStrings = false;
            this.remainingLimit = splitter.limit;
            this.sequence = sequence;
        }
    }

    public interface Strategy {
    }

    /**
     * The defaults are no trimming and an effectively unbounded piece limit, so every piece is
     * returned exactly as cut.
     */
    public Splitter(SeparatorStrategy strategy) {
        CharMatcher none = CharMatcher.NoneMatcher.INSTANCE;
        this.strategy = strategy;
        this.trimmer = none;
        this.limit = Integer.MAX_VALUE;
    }

    /**
     * A null sequence fails at once here, not later inside the iterator.
     */
    public final List<String> split(CharSequence sequence) {
        Preconditions.checkNotNull(sequence);
        SeparatorStrategy separatorStrategy = (SeparatorStrategy) this.strategy;
        AbstractSplitIterator<String> it = new SplitIterator(separatorStrategy, this, sequence);
        ArrayList arrayList = new ArrayList();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        // The result is wrapped as unmodifiable, so callers cannot change the returned pieces.
        return Collections.unmodifiableList(arrayList);
    }
}
