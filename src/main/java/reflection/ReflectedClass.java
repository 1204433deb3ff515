package reflection;

/**
 * Marker for reflected classes; it has no members.
 */
public interface ReflectedClass {
}
