// Part of the stand-in server (see Server.java): writes the one-line JSON replies.
package standin;

import java.util.List;

public final class Json {
    private Json() {
    }

    /** An object from key, value pairs, in order. */
    public static String obj(Object... keyValues) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < keyValues.length; i += 2) {
            if (i > 0) b.append(',');
            b.append(value(keyValues[i])).append(':').append(value(keyValues[i + 1]));
        }
        return b.append('}').toString();
    }

    /** An array of already written values (objects from obj, say). */
    public static String arr(List<String> written) {
        return "[" + String.join(",", written) + "]";
    }

    static String value(Object v) {
        if (v == null) return "null";
        if (v instanceof Raw) return ((Raw) v).json;
        String s = String.valueOf(v);
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    /** Marks a value that is JSON already (an array or object), to be put in as it is. */
    public static Raw raw(String json) {
        return new Raw(json);
    }

    public static final class Raw {
        final String json;

        Raw(String json) {
            this.json = json;
        }
    }
}
