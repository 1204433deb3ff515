package reflection;

/**
 * Marker for reflected properties; it has no members.
 */
public interface ReflectedProperty extends ReflectedCallable {
}
