/*
 * Reads one annotation type off a class. parseAnnotations records the class-level annotation and a
 * method-name map in an AnnotationInfo, and parseAnnotationList wraps that single result in a list
 * whose scanned class is ads and whose annotation type is clazz.
 */
package ads.insert;

import com.ads.insert.adInsertAction.AdxAggrInsertAction;

import ads.annotation.AnnotationInfo;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnnotationScanner {

    public static AnnotationInfo parseAnnotations(Class<?> clazz, Class<? extends Annotation> annotationClazz, boolean isNeedCheckValue) throws Exception {
        AnnotationInfo annotationInfo = new AnnotationInfo(clazz);
        Annotation annotation;
        if ((annotation = (Annotation) clazz.getAnnotation(annotationClazz)) != null)
            annotationInfo.setAnnotation(annotation);
        Map<String, Annotation> map = new HashMap<>();
        // getMethods yields public methods, inherited ones included; overloads share a name, so a
        // later overload replaces the earlier map entry.
        for (Method currentMethod : clazz.getMethods()) {
            if ((annotation = currentMethod.getAnnotation(annotationClazz)) != null) {
                // Annotation equality compares member values, so when checking is on, two methods
                // carrying equal annotations raise an exception that names the class and the
                // method.
                if (isNeedCheckValue && map.containsValue(annotation)) throw new Exception(clazz.getName() + " \n" + currentMethod.getName() + " \n" + annotation.toString() + " have repeat value");
                map.put(currentMethod.getName(), annotation);
            }
        }
        annotationInfo.setAnnotations(map);
        return annotationInfo;
    }


    public static List<AnnotationInfo> parseAnnotationList(Class ads, Class<? extends Annotation> clazz, boolean isNeedCheckValue) throws Exception {
        List<AnnotationInfo> annotationInfoList = new ArrayList<>(1);
        AdxAggrInsertAction.class.getAnnotation(clazz);
        annotationInfoList.add(AnnotationScanner.parseAnnotations(ads, clazz, isNeedCheckValue));
        return annotationInfoList;

    }
}
