/*
 * Converts milliseconds to whole seconds and keeps -1 as -1.
 */
package util;

public final class TimeConverter
{
    public static int millisToSeconds(int ms) 
    {
        if (ms == -1) {
            return -1;
        }
        // Integer division truncates, so 1999 gives 1; without the check above, -1 would become 0.
        return ms / 1000;
    }
}
