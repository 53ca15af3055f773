package json.mapper;

import vendor.sdk.json.util.TypeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class JsonSerializer {
    private static List<JsonWriter> serializers;

    static {
        List<JsonWriter> list = new ArrayList<JsonWriter>();
        serializers = list;

        serializers.add(new PrimitiveJsonHandler());
        serializers.add(new NumberJsonHandler());
        serializers.add(new ArrayJsonHandler());
        serializers.add(new CollectionJsonHandler());
        serializers.add(new MapJsonHandler());
        serializers.add(new JsonObjectHandler());
        serializers.add(new ReflectionJsonHandler());
    }

    public static String toJson(Object object) {
        if (object == null)
            return null;

        object = toSerializable(object);
        Class klass = object.getClass();

        if (TypeUtils.isSimpleType(klass))
            return org.json.alipay.b_2.c(object.toString());

        if (Collection.class.isAssignableFrom(object.getClass())) {
            List list = (List) object;
            return new org.json.alipay.a_2(list).toString();
        } else if (Map.class.isAssignableFrom(object.getClass())) {
            Map map = (Map) object;
            return new org.json.alipay.b_2(map).toString();
        } else {
            throw new IllegalArgumentException("Unsupported Class : " + object.getClass());
        }
    }

    public static Object toSerializable(Object object) {
        // Check for nulls

        if (object == null)
            return null;
        // Loop through all the serialisers
        for (JsonWriter adapter : serializers) {
            // Check to see if the adapter supports the class
            if (!adapter.accepts(object.getClass()))
                continue;
            // Get the map
            Object m = adapter.toMap(object);
            // Check to see if we got some mappings
            if (m == null)
                continue;
                // Otherwise return the map
            else
                return m;
        }

        // If we couldn't find anything that adapted the class,
        // Throw an exception indicating unsupported class
        throw new IllegalArgumentException("Unsupported Class : "
                + object.getClass());
    }
}
