package reflect.runtime;

import java.io.Serializable;

/**
 * Base class for lambdas; its string form is rendered by the reflection factory.
 */
public abstract class Lambda<R> implements FunctionBase<R>, Serializable {

    /**
     * arity is not stored; toString is left to the reflection factory.
     */
    public Lambda(int arity) {
    }

    @Override
    public final String toString() {
        return ReflectionFactory.renderLambdaToString(this);
    }
}
