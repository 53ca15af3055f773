package lib.core.mvp.presenter.factory;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Builds the presenter a view declares as the type argument of its base class, e.g.
 * {@code WrittenOffActivity extends BaseMVPActivity<WrittenOffPresenter>}. A view whose base class
 * is used raw, or whose argument cannot be instantiated, gets null.
 */
public final class PresenterFactory {

    private PresenterFactory() {
    }

    /**
     * Walks up from the view's class to the first parameterized superclass and instantiates its
     * first type argument through the public no-argument constructor.
     */
    @SuppressWarnings("unchecked")
    public static <P> P create(Object view) {
        if (view == null) {
            return null;
        }
        Class<?> clazz = view.getClass();
        while (clazz != null && clazz != Object.class) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (args.length > 0 && args[0] instanceof Class) {
                    try {
                        return (P) ((Class<?>) args[0]).newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                return null;
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }
}
