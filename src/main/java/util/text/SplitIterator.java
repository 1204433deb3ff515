/*
 * One pass of the splitter over a sequence, carrying the separator strategy whose matcher
 * AbstractSplitIterator casts this object to reach.
 */
package util.text;

public final class SplitIterator extends Splitter.SplitState {
    public final SeparatorStrategy strategy;

    public SplitIterator(SeparatorStrategy strategy, Splitter splitter, CharSequence sequence) {
        super(splitter, sequence);
        this.strategy = strategy;
    }
}
