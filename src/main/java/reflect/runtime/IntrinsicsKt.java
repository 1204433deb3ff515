/*
 * Static helpers for runtime null checks. Each check throws only when its argument is null, and it
 * trims the exception's stack trace so the trace starts at the caller rather than inside this
 * class. buildNullMessage reads the current thread's stack at a fixed depth to name the caller's
 * class and method.
 */
package reflect.runtime;

import java.util.Arrays;

/**
 * 实现各种null检测方法
 *
 */
public final class IntrinsicsKt {

    // null检测不通过时，抛出空指针异常，并给出提示信息
    public static void checkNotNullWithMessage(Object object, String message) {
        if (object == null) {
            NullPointerException nullPointerException = new NullPointerException(message);
            // Removing this class's frames puts the code that passed null at the top of the trace.
            sanitizeStackTrace(IntrinsicsKt.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    // null检测不通过时，抛出空指针异常
    public static void checkNotNull(Object object) {
        if (object == null) {
            NullPointerException nullPointerException = new NullPointerException();
            sanitizeStackTrace(IntrinsicsKt.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    // null检测不通过时，抛出空指针异常，并给出提示信息
    // 提示信息为 xxx must not be null
    public static void checkNotNullNamed(Object object, String str) {
        if (object == null) {
            NullPointerException nullPointerException = new NullPointerException(str + " must not be null");
            sanitizeStackTrace(IntrinsicsKt.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    // null检测不通过时，抛出空指针异常，并给出提示信息
    // 且提示信息中包含Parameter specified as non-null is null xxx字样
    public static void checkParameterNotNull(Object object, String parameterName) {
        if (object == null) {
            NullPointerException nullPointerException = new NullPointerException(
                    buildNullMessage(parameterName));
            sanitizeStackTrace(IntrinsicsKt.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    // null检测不通过时，抛出非法状态异常，并给出提示信息
    public static void checkNotNullState(Object object, String str) {
        if (object == null) {
            IllegalStateException illegalStateException = new IllegalStateException(
                    str + " must not be null");
            sanitizeStackTrace(IntrinsicsKt.class.getName(), illegalStateException);
            throw illegalStateException;
        }
    }

    // null检测不通过时，抛出非法参数异常，并给出提示信息
    public static void checkArgumentNotNull(Object object, String str) {
        if (object == null) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException(
                    buildNullMessage(str));
            sanitizeStackTrace(IntrinsicsKt.class.getName(), illegalArgumentException);
            throw illegalArgumentException;
        }
    }

    public static String buildNullMessage(String parameterName) {
        // Frames: getStackTrace, this method, the check that calls it, then the method whose
        // parameter was null.
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
        // For a method bar in a class named Foo that calls checkParameterNotNull(x, "x") with a
        // null x, the message reads "Parameter specified as non-null is null: method Foo.bar,
        // parameter x".
        String className = stackTraceElement.getClassName();
        String methodName = stackTraceElement.getMethodName();
        return "Parameter specified as non-null is null: method " + className + "." + methodName
                + ", parameter " + parameterName;
    }

    // 判断对象与参数是否相等
    public static boolean areEqual(Object obj1, Object obj2) {
        // Null-safe equality: two nulls are equal, a single null equals nothing, and otherwise the
        // first object's equals decides.
        return (obj1 == null) ? (obj2 == null) : obj1.equals(obj2);
    }

    // 重构异常的堆栈信息
    public static void sanitizeStackTrace(String className, RuntimeException throwable) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int size = stackTrace.length;

        // Records the last matching frame, which is the outermost call in that class, so nested
        // calls inside it are all cut. With no match it stays -1 and the whole trace is kept.
        int lastIntrinsic = -1;
        for (int i = 0; i < size; i++) {
            if (className.equals(stackTrace[i].getClassName())) {
                lastIntrinsic = i;
            }
        }

        // Keeps only the frames after that one. For a trace of IntrinsicsKt.checkNotNull, A.run
        // and Main.main, index 0 matches, so the new trace is A.run and Main.main.
        StackTraceElement[] newStackTrace = Arrays.copyOfRange(stackTrace, lastIntrinsic + 1, size);
        throwable.setStackTrace(newStackTrace);
    }

    public static String concatWith(Object param, String str) {
        // Puts str first and param's string form after it; string concatenation writes a null
        // param as "null".
        return str + param;
    }
}
