/*
 * Turns a credential subject into a flat list of FieldEntry values, optionally trimmed to the
 * paths a schema declares. mapFields collects every leaf through the recursive flatten, then
 * filters the list with isDeclared. Entries follow Gson's member order and the array index order.
 */
package app.wallet.common.helpers.schema;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ibm.healthpass.data.models.Credential;
import com.ibm.healthpass.data.models.Schema;
import com.ibm.healthpass.data.models.SubSchema;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Flattens a credential's subject into entries keyed by dotted paths, relative to the subject:
 * {"subject":{"name":{"given":"Ann"}}} gives "subject.name.given" = "Ann". Array items take their
 * index as a path part, a JSON null gives a null value, every other value its text.
 */
public final class FieldMapper {

    /**
     * With schemaFieldsOnly, only the paths that the schema's properties declare are kept (when
     * the schema has properties).
     */
    public final List<FieldEntry> mapFields(Credential credential, Schema schema, boolean schemaFieldsOnly) {
        List<FieldEntry> entries = new ArrayList<>();
        JsonObject subject = credential.getCredentialSubject();
        if (subject != null) {
            flatten("", subject, entries);
        }
        SubSchema subSchema = schema != null ? schema.getSchema() : null;
        JsonObject properties = subSchema != null ? subSchema.getProperties() : null;
        // With no schema, no subschema or no properties, nothing is removed even when
        // schemaFieldsOnly is true.
        if (schemaFieldsOnly && properties != null) {
            entries.removeIf(entry -> !isDeclared(properties, entry.getKey()));
        }
        return entries;
    }

    // Default-argument variant: bit 4 of mask gives schemaFieldsOnly its default, false.
    public static List<FieldEntry> mapFields$default(FieldMapper mapper, Credential credential, Schema schema,
                                                     boolean schemaFieldsOnly, int mask, Object marker) {
        // A mask of 4 ignores the passed flag and filters nothing; a mask of 0 passes
        // schemaFieldsOnly through as given.
        return mapper.mapFields(credential, schema, (mask & 4) == 0 && schemaFieldsOnly);
    }

    /**
     * Empty objects and arrays add no entry. For example, {"a":[true,null]} yields "a.0" = "true"
     * and "a.1" = null.
     */
    private static void flatten(String prefix, JsonElement element, List<FieldEntry> entries) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> member : element.getAsJsonObject().entrySet()) {
                flatten(prefix + member.getKey() + ".", member.getValue(), entries);
            }
        } else if (element.isJsonArray()) {
            for (int i = 0; i < element.getAsJsonArray().size(); i++) {
                flatten(prefix + i + ".", element.getAsJsonArray().get(i), entries);
            }
        } else {
            // Every prefix ends with the dot its parent added, so this drops that dot; the root
            // call always gets an object, so prefix is never empty here.
            String key = prefix.substring(0, prefix.length() - 1);
            entries.add(new FieldEntry(key, element.isJsonNull() ? null : element.getAsString()));
        }
    }

    // Walks the JSON schema: an object's fields sit under "properties", an array's under "items".
    private static boolean isDeclared(JsonObject properties, String path) {
        // A synthetic root holding properties lets the first path part be looked up the same way
        // as nested ones.
        JsonObject node = new JsonObject();
        node.add("properties", properties);
        for (String part : path.split("\\.")) {
            // An array node consumes one part, taken as the item index without checking it, and
            // moves into the items schema. Example: "doses.0.date" needs doses in properties, an
            // items object under doses, and date in that object's properties.
            if (node.has("items") && node.get("items").isJsonObject()) {
                node = node.getAsJsonObject("items");
                continue;
            }
            JsonElement props = node.get("properties");
            if (props == null || !props.isJsonObject() || !props.getAsJsonObject().has(part)
                    || !props.getAsJsonObject().get(part).isJsonObject()) {
                return false;
            }
            node = props.getAsJsonObject().getAsJsonObject(part);
        }
        return true;
    }
}
