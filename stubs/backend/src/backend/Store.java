// Stand-in for the app's servers, which can't be had: the backend's data, kept in memory.
// It starts as a copy of the seed JSON file; what the app writes goes into the same tables.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class Store {

    private final JsonObject root;

    public Store(File seed) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(seed.toPath()), StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /**
     * The table of the given name (a JSON array of objects). A table the seed lacks is created
     * empty, so written data can be added to it.
     */
    public synchronized JsonArray table(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** A copy of the table's rows, safe to filter and sort. */
    public synchronized List<JsonObject> rows(String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(name)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** The entry of a keyed section (a JSON object of objects), or null. */
    public synchronized JsonObject entry(String section, String key) {
        JsonObject map = root.getAsJsonObject(section);
        return map != null && map.has(key) ? map.getAsJsonObject(key) : null;
    }

    /** Whether any string in the data ends with the text, as a picture's address ends with its path. */
    public synchronized boolean names(String text) {
        return root.toString().contains(text + "\"");
    }

    public synchronized void add(String name, JsonObject row) {
        table(name).add(row);
    }

    public synchronized void remove(String name, JsonObject row) {
        table(name).remove(row);
    }
}
