/*
 * Lazily splits a character sequence into trimmed string pieces. hasNext computes at most one
 * piece ahead and caches it in nextValue. next hands it out and marks the cache stale again. The
 * search reads the splitter's state (position, remaining limit, trimmer) and the separator matcher
 * through casts to SplitState and SplitIterator. It therefore works only for SplitIterator
 * instances.
 */
package util.text;

import java.util.Iterator;
import java.util.NoSuchElementException;

import enums.EnumOrdinals;

public abstract class AbstractSplitIterator<T> implements Iterator<T> {
    /**
     * Holds the piece computed by hasNext until next takes it.
     */
    public String nextValue;
    // 1 = value ready, 2 = not computed, 3 = done, 4 = computing
    public int state;

    protected AbstractSplitIterator() {
        this.state = 2;
    }

    @Override
    public final boolean hasNext() {
        boolean result = true;
        // State 4 means a computation is already running. A re-entrant call from inside the
        // trimmer or matcher fails here.
        if (this.state == 4) {
            throw new IllegalStateException();
        }
        // The state is mapped through EnumOrdinals.ordinal. Ordinal 0 answers true from the cache,
        // ordinal 2 answers false, and anything else computes a new piece.
        switch (EnumOrdinals.ordinal(this.state)) {
            case 0:
                return true;
            case 2:
                return false;
            default:
                // Marking the state as computing first means an exception thrown mid-search leaves
                // the iterator unusable instead of half-updated.
                this.state = 4;
                Splitter.SplitState splitState = (Splitter.SplitState) this;
                String value;
                search:
                while (true) {
                    int start = splitState.position;
                    while (true) {
                        int position = splitState.position;
                        // A position of -1 means the whole sequence has been consumed, so
                        // iteration ends with state 3.
                        if (position == -1) {
                            this.state = 3;
                            value = null;
                            break search;
                        }
                        SplitIterator splitIterator = (SplitIterator) splitState;
                        // As an example, with a matcher matching ',' on "a,b", from position 0
                        // this finds 1. The piece then ends at 1 and the next search starts at 2.
                        int end = splitIterator.strategy.separatorMatcher.indexIn(position, splitIterator.sequence);
                        // With no further separator, the piece runs to the end. For "a," the
                        // second search starts at 2 and yields an empty trailing piece.
                        if (end == -1) {
                            end = splitState.sequence.length();
                            splitState.position = -1;
                        } else {
                            splitState.position = end + 1;
                        }
                        int nextPosition = splitState.position;
                        // If the position did not move past start, it is pushed forward one place,
                        // or set to -1 beyond the end. This keeps the loop from stalling.
                        if (nextPosition == start) {
                            int advanced = nextPosition + 1;
                            splitState.position = advanced;
                            if (advanced > splitState.sequence.length()) {
                                splitState.position = -1;
                            }
                            continue;
                        }
                        // Leading characters matching the trimmer are skipped, then trailing ones
                        // are dropped below. With the default none() trimmer both loops stop at
                        // once.
                        while (start < end) {
                            if (!splitState.trimmer.matches(splitState.sequence.charAt(start))) {
                                break;
                            }
                            start++;
                        }
                        while (end > start) {
                            CharMatcher charMatcher = splitState.trimmer;
                            CharSequence charSequence = splitState.sequence;
                            int previous = end - 1;
                            if (!charMatcher.matches(charSequence.charAt(previous))) {
                                break;
                            }
                            end = previous;
                        }
                        // With omitEmptyStrings set, a piece that trims to nothing is skipped and
                        // the search restarts from the new position.
                        if (splitState.omitEmptyStrings && start == end) {
                            continue search;
                        }
                        int limit = splitState.remainingLimit;
                        // With the limit at 1, the piece is extended to the sequence end, so
                        // separators inside it are kept. For example, a limit of 2 on "a,b,c"
                        // gives "a" and then "b,c".
                        if (limit == 1) {
                            // last allowed piece takes the rest of the sequence
                            end = splitState.sequence.length();
                            splitState.position = -1;
                            while (end > start) {
                                CharMatcher charMatcher2 = splitState.trimmer;
                                CharSequence charSequence2 = splitState.sequence;
                                int previous = end - 1;
                                if (!charMatcher2.matches(charSequence2.charAt(previous))) {
                                    break;
                                }
                                end = previous;
                            }
                        } else {
                            splitState.remainingLimit = limit - 1;
                        }
                        value = splitState.sequence.subSequence(start, end).toString();
                        break search;
                    }
                }
                // On the done path value is null. Storing it still clears any stale piece.
                this.nextValue = value;
                if (this.state == 3) {
                    result = false;
                } else {
                    this.state = 1;
                }
                return result;
        }
    }

    @Override
    public final T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Resetting to state 2 makes the following hasNext search again instead of repeating this
        // value.
        this.state = 2;
        String value = this.nextValue;
        this.nextValue = null;
        return (T) value;
    }

    @Override
    public final void remove() {
        // Removal is not supported, since pieces are computed from an immutable sequence.
        throw new UnsupportedOperationException();
    }
}
