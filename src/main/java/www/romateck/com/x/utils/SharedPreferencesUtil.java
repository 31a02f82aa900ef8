/*
 * Static wrapper around one private SharedPreferences file named "config". init must run before
 * putData or getData, because both use the static sp that init sets. Both methods choose the
 * storage call from the runtime class name of the value or the default. Booleans, longs, floats,
 * ints and strings use native storage, and any other type is stored as Gson JSON in a string
 * entry.
 */
package www.romateck.com.x.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SharedPreferencesUtil {
    private static String configs = "config";
    private static SharedPreferencesUtil util = null;
    private static SharedPreferences sp;

    private SharedPreferencesUtil(Context context, String control) {
        // The static field is set from inside the constructor, so it stays tied to the Context of
        // the first init call.
        sp = context.getSharedPreferences(control, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Only the first call creates the instance, and any later Context is ignored.
        if (util == null) {
            util = new SharedPreferencesUtil(context, configs);
        }
    }

    /**
     * 写入数据，目前包含了boolean ，long ，float ，int ，String，其他类型以JSON保存
     *
     * @param key 键
     * @param o   要保存的值
     */
    public static boolean putData(String key, Object o) {
        boolean is = true;
        SharedPreferences.Editor edit = sp.edit();
        // o must not be null, because getClass() is called before the try block.
        String simpleName = o.getClass().getSimpleName();
        try {
            // The choice is made by simple class name. An Integer 5 goes through putInt, while a
            // Double 1.5 falls to default and is stored as the JSON string "1.5".
            switch (simpleName) {
                case "Boolean":
                    edit.putBoolean(key, (Boolean) o);
                    break;
                case "Long":
                    edit.putLong(key, (Long) o);
                    break;
                case "Float":
                    edit.putFloat(key, (Float) o);
                    break;
                case "Integer":
                    edit.putInt(key, (Integer) o);
                    break;
                case "String":
                    edit.putString(key, (String) o);
                    break;
                default:
                    try {
                        Gson gson = new Gson();
                        String s1 = gson.toJson(o);
                        edit.putString(key, s1);
                    } catch (Exception e) {
                        is = false;
                        e.printStackTrace();
                    }
                    break;
            }

        } catch (Exception e1) {
            is = false;
            e1.printStackTrace();
        }
        // apply() writes asynchronously, so the return value only reflects whether building the
        // edit threw, not whether the disk write succeeded.
        edit.apply();
        return is;
    }

    public static Object getData(String key, Object defaultvalue) {
        Object o = defaultvalue;
        // The default's type decides which getter runs. If the key holds a different type,
        // SharedPreferences throws ClassCastException, which is caught below and turns the result
        // into null.
        String simpleName = defaultvalue.getClass().getSimpleName();
        try {
            switch (simpleName) {
                case "Boolean":
                    o = sp.getBoolean(key, (Boolean) defaultvalue);
                    break;
                case "Long":
                    o = sp.getLong(key, (Long) defaultvalue);
                    break;
                case "Float":
                    o = sp.getFloat(key, (Float) defaultvalue);
                    break;
                case "Integer":
                    o = sp.getInt(key, (Integer) defaultvalue);
                    break;
                case "String":
                    o = sp.getString(key, (String) defaultvalue);
                    break;
                default:
                    try {
                        Gson gson = new Gson();
                        String s1 = sp.getString(key, "");
                        // A key that is missing or empty leaves the default value as the result.
                        if (!s1.equals("") && s1.length() > 0) {
                            // The JSON is parsed into the default's runtime class, so the caller
                            // must pass a default of the stored type.
                            o = gson.fromJson(s1, defaultvalue.getClass());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        o = null;
                    }
                    break;
            }

        } catch (Exception e1) {
            e1.printStackTrace();
            o = null;
        }
        return o;
    }

}
