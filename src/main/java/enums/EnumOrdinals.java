package enums;

/**
 * Enum values stored as ints count from 1; this gives the matching ordinal.
 */
public final class EnumOrdinals {
    public static int ordinal(int value) {
        return value - 1;
    }
}
