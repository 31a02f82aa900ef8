/*
 * Keeps a static flag that is 0 when the effective locale prints as zh_CN and 1 otherwise. It
 * starts at 1 until updateLanguageFlag runs.
 */
package app.language;

import android.content.Context;

import java.util.Locale;

public class LocaleFlag {
    public static int languageFlag=1;

    public static int getLanguageFlag(){
        return languageFlag;
    }
    public static void updateLanguageFlag(Context context){
        Locale locale= LanguageHelper.getEffectiveLocale(context);
        if(locale.toString().equals("zh_CN")){
            languageFlag=0;
        }

        else
            languageFlag = 1;
    }

}
