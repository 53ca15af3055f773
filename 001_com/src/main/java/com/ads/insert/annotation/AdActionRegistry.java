/*
 * Keeps a process-wide, insertion-ordered list of AdActionBase subclasses and looks them up by
 * package prefix.
 */
package com.ads.insert.annotation;

import com.ads.insert.actionImp.AdActionBase;

import java.util.ArrayList;
import java.util.List;

public class AdActionRegistry {

    private static final List<Class<? extends AdActionBase>> actionClasses = new ArrayList<>();

    public static void register(Class<? extends AdActionBase> adActionClass) {
        // Null classes and classes already registered are skipped, so each class appears once in
        // the order it was first registered.
        if (adActionClass != null && !actionClasses.contains(adActionClass)) actionClasses.add(adActionClass);
    }

    /**
     * The registered action classes whose package is packageName.
     */
    public static List<Class<? extends AdActionBase>> getClasses(String packageName) {
        List<Class<? extends AdActionBase>> found = new ArrayList<>();
        for (Class<? extends AdActionBase> actionClass : actionClasses) {
            // The trailing dot matches the package and its subpackages by name: for "com.a",
            // "com.a.X" and "com.a.b.Y" match, but "com.ab.X" does not.
            if (actionClass.getName().startsWith(packageName + ".")) found.add(actionClass);
        }
        return found;
    }
}
