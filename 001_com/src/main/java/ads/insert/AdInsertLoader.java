/*
 * Links ad insert actions to the app's classes. loadInsertAction passes the action package name to
 * AdActionRegistry.getClasses and returns null. findAdAppId walks the class names in the app's dex
 * file to read an app id from an AdAnnotation.
 */
package ads.insert;

import com.ads.insert.adverEnum.AdSdkIdDefine;
import com.ads.insert.annotation.AdAnnotation;
import com.ads.insert.annotation.AdActionRegistry;
import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.util.GlobalApp;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.Enumeration;

public class AdInsertLoader {

    private final static String ACTION_CLASS_NAME = "com.ads.insert.adInsertAction";

    public static AdSdkIdDefine loadInsertAction(AdvertData advertData) throws Exception {
        AdActionRegistry.getClasses(ACTION_CLASS_NAME);
        return null;
    }


    /**
     * Looks through the app's dex entries for a class whose name contains adName
     * and returns the app id of its AdAnnotation, or "" if none is found.
     */
    private String findAdAppId(String adName) throws IOException, ClassNotFoundException {
        String name;
        // The dex file is opened from the app's installed code path and closed in the finally
        // block, so the handle is released even when Class.forName throws.
        DexFile dexFile = new DexFile(GlobalApp.getInstance().getPackageCodePath());
        try {
            Enumeration<String> enums = dexFile.entries();
            while (enums.hasMoreElements()) {
                name = enums.nextElement();
                // This is a substring match: the first entry in dex order that contains adName and
                // carries the annotation wins, and Class.forName also initializes each matching
                // class.
                if (!name.contains(adName)) continue;
                Class aClass = Class.forName(name);
                AdAnnotation adAnnotation = (AdAnnotation) aClass.getAnnotation(AdAnnotation.class);
                if (adAnnotation == null) continue;
                return adAnnotation.adAppId();
            }
            return "";
        } finally {
            dexFile.close();
        }
    }

}
