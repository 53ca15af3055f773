/*
 * Holds the result of one annotation scan: the scanned class, the annotation found on the class
 * itself (null if absent) and a map from public method name to that method's annotation, as filled
 * in by AnnotationScanner.parseAnnotations.
 */
package ads.annotation;

import java.lang.annotation.Annotation;
import java.util.Map;

public class AnnotationInfo {
    private Class type;
    private Annotation annotation;
    private Map<String, Annotation> annotations;

    public AnnotationInfo(Class type) {
        this.type = type;
    }

    public Class getType() {
        return type;
    }

    public Annotation getAnnotation() {
        return annotation;
    }

    public Map<String, Annotation> getAnnotations() {
        return annotations;
    }

    public void setType(Class type) {
        this.type = type;
    }

    public void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
    }

    public void setAnnotations(Map<String, Annotation> annotations) {
        this.annotations = annotations;
    }
}
