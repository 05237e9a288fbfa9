/*
 * Holds one key-value pair fixed at construction, as FieldMapper.flatten builds them: the value is
 * a leaf's text, or null for a JSON null.
 */
package app.wallet.common.helpers.schema;

/**
 * One field of a credential subject: its dotted path (for example "subject.name.given") and its
 * value.
 */
public final class FieldEntry {
    private final String key;
    private final Object value;

    public FieldEntry(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return this.key;
    }

    public final Object getValue() {
        return this.value;
    }
}
