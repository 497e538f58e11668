/*
 * Four resource IDs assigned in a static block, so they are not compile-time constants and cannot
 * be used as switch case labels.
 */
package app.resources;

public final class ResourceIds {
    public static final int id0106;
    public static final int id029f;
    public static final int id02ab;
    public static final int id02ac;

    static {
        id0106 = 2132017158;
        id029f = 2132017567;
        id02ab = 2132017579;
        id02ac = 2132017580;
    }
}
