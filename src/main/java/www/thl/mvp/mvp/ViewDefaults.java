/*
 * The fields are public static and not final, so any code may reassign them; all start at 0.
 */
package www.thl.mvp.mvp;

/**
 * Default resource ids of the base library: screen change animations and image place holders.
 * 0 means none.
 */
public class ViewDefaults {
    public static int emptyId = 0;
    public static int errorId = 0;
    public static int placeholderId = 0;
}
