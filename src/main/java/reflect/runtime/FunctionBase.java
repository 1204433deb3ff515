/*
 * Marker interface that ties function objects to their result type R; it declares no methods.
 */
package reflect.runtime;

public interface FunctionBase<R> {
}
