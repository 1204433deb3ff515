package reflect.runtime;

/**
 * Basic reflection support used when kotlin-reflect is absent.
 */
public class ReflectionFactory {

    /**
     * A lambda reads as the function type it implements, for example "Function0<java.lang.String>".
     */
    public static String renderLambdaToString(Lambda<?> lambda) {
        String type = lambda.getClass().getGenericInterfaces()[0].toString();
        return type.startsWith("kotlin.jvm.functions.") ? type.substring("kotlin.jvm.functions.".length()) : type;
    }
}
