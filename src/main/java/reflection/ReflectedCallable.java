package reflection;

/**
 * Marker for reflected callables; it has no members.
 */
public interface ReflectedCallable {
}
