/*
 * Turns JSON text, or already-parsed JSON, into an instance of a target type by trying a fixed,
 * ordered list of readers.
 */
package json.mapper;

import vendor.sdk.json.util.TypeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class JsonConverter {
    static List<JsonReader> readers;
    static {
        // Order decides which reader gets the first try; ReflectionJsonHandler accepts every
        // class, so it sits last as the fallback that fills the fields of plain objects.
        readers = new ArrayList<JsonReader>();

        readers.add(new PrimitiveJsonHandler());
        readers.add(new NumberJsonHandler());
        readers.add(new ArrayJsonHandler());
        readers.add(new CollectionJsonHandler());
        readers.add(new EnumJsonHandler());
        readers.add(new MapJsonHandler());
        readers.add(new JsonObjectHandler());
        readers.add(new ReflectionJsonHandler());
    }

    public final static <T> T deserialize(Object object, Type type) {
        Object value;

        // Each reader that accepts the raw class of type is tried in turn, and the first non-null
        // result wins; if all of them decline, null is returned.
        for (JsonReader reader : readers) {
            if (!reader.accepts(TypeUtils.getRawClass(type)))
                continue;

            value = reader.fromMap(object, type);

            if (value != null) return (T)value;
        }

        return null;
    }

    public final static Object fromJson(String object, Type type) {

        if (object == null || object.length() == 0) {
            return null;
        }

        Object jsonObject;
        final String json = object.trim();

        // After trimming, text wrapped in [ ] is parsed by a_2 and text in { } by b_2; anything
        // else goes to deserialize as the trimmed string itself. Null or empty text returns null
        // before this point.
        if ((json.startsWith("[") && json.endsWith("]")))
            jsonObject = new org.json.alipay.a_2(json);

        else if ((json.startsWith("{") && json.endsWith("}")))
            jsonObject = new org.json.alipay.b_2(json);

        else
            return deserialize(json, type);

        return deserialize(jsonObject, type);
    }
}
