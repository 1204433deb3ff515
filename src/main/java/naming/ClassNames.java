package naming;

/**
 * Owner of the top-level classSimpleName property that property references name.
 */
public final class ClassNames {
}
