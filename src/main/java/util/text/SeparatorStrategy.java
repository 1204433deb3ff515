package util.text;

/**
 * Splitter strategy that ends a piece at each character its matcher matches.
 */
public final class SeparatorStrategy implements Splitter.Strategy {
    public final CharMatcher separatorMatcher;

    public SeparatorStrategy(CharMatcher separatorMatcher) {
        this.separatorMatcher = separatorMatcher;
    }
}
