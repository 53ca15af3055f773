package json.mapper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public final class ReflectionJsonHandler implements JsonReader, JsonWriter {
    @Override
    public final Object toMap(Object object) {
        Map<String, Object> map = new TreeMap<String, Object>();
        // Get the object Class
        Class<?> clazz = object.getClass();
        // Loop while we have not reached Object's Class (i.e the base Class)
        while (!clazz.equals(Object.class)) {
            // Get all of the class's declared fields
            Field[] fields = clazz.getDeclaredFields();
            // Make sure we did get something
            if (fields != null && fields.length > 0) {
                // Loop through the fields
                for (Field f : fields) {
                    // Skip any meaningless Fields
                    if (f == null || object == null
                            || "this$0".equals(f.getName()))
                        continue;
                    boolean accessible = f.isAccessible();
                    Object val = null;
                    // Set the field to be accessible
                    f.setAccessible(true);
                    // Get the field's value
                    Object fvalue = null;
                    try {
                        fvalue = f.get(object);
                    } catch (Throwable t) {
                        throw rethrow(t);
                    }
                    // Make sure it's not null, so we don't serialise it
                    if (fvalue != null) {
                        // Reset the accessible value
                        f.setAccessible(accessible);
                        // Set the value so we can serialise it
                        val = JsonSerializer.toSerializable(fvalue);
                    }
                    // Check to see if we need to add a new entry for it
                    if (val != null)
                        map.put(f.getName(), val);
                }
            }
            // Set the Class to the base Class so we can see the fields of the
            // base class
            clazz = clazz.getSuperclass();
        }
        // Return the map
        return map;
    }


    @Override
    public final Object fromMap(Object object, Type type) {
        // Check to see that we're dealing with a JSON object
        if (!object.getClass().equals(org.json.alipay.b_2.class))
            return null;

        // Cast to the JSON object
        final org.json.alipay.b_2 map = (org.json.alipay.b_2) object;
        // Get our toReturn object type
        final Class<?> klass = (Class<?>) type;
        // Create that object
        Object toReturn = null;

        try {
            // Go create new an instance to that object
            toReturn = klass.newInstance();
        } catch (Throwable t) {
            throw rethrow(t);
        }

        Class<?> clazz = klass;
        // Loop while we have not reached Object's Class (i.e the base Class)
        while (!clazz.equals(Object.class)) {
            // Get all of the class's declared fields
            Field[] fields = clazz.getDeclaredFields();
            // Make sure we did get something
            if (fields != null && fields.length > 0) {
                // Loop through the fields
                for (Field f : fields) {
                    // Get the field's name
                    String name = f.getName();
                    // Get the field's generic type (So we can handle things
                    // like generics correctly)
                    Type ftype = f.getGenericType();
                    // Check to see if the JSONObject has the Field
                    if (!map.b(name))
                        continue;
                    // Static final fields cannot be set, so skip them
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) && Modifier.isFinal(mod))
                        continue;
                    // Set the field to be accessible
                    f.setAccessible(true);
                    try {
                        // Get the field's value from the JSONObject
                        Object o = JsonConverter.deserialize(map.a(name), ftype);
                        // Set the Field
                        f.set(toReturn, o);
                    } catch (Throwable t) {
                        throw rethrow(t);
                    }
                }
            }
            // Set the Class to the base Class so we can see the fields of the
            // base class
            clazz = clazz.getSuperclass();
        }
        // Return the object we have filled with data
        return toReturn;
    }


    @Override
    public final boolean accepts(Class<?> fv) {
        return true;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t)
            throws T {
        throw (T) t;
    }
}
