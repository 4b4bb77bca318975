/*
 * A static array holding the four default size values, 1 through 4.
 */
package app.config2;

public abstract class DefaultSizes {
    public static final int[] defaultSizes = new int[]{
            1,
            2,
            3,
            4
    };
}
