/*
 * Parcels a Gson JsonArray as its JSON text behind an int flag. write stores 1 and then the
 * array's string, or only 0 for null. create reads the flag and, when it is non-zero, parses the
 * text back into an array. The private constructor leaves INSTANCE as the only instance.
 */
package com.ibm.healthpass.data.models.parcel;

import android.os.Parcel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.parcelize.Parceler;

public final class JsonArrayParceler implements Parceler<JsonArray> {
    public static final JsonArrayParceler INSTANCE = new JsonArrayParceler();

    private JsonArrayParceler() {
    }

    @Override
    public JsonArray create(Parcel parcel) {
        JsonArray jsonArray;
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Reads mirror write's order: flag first, then the string. A 0 means null, and no string
        // follows it.
        if (parcel.readInt() != 0) {
            JsonElement element = JsonParser.parseString(parcel.readString());
            // getAsJsonArray throws if the stored text parses to something other than an array.
            jsonArray = element != null ? element.getAsJsonArray() : null;
        } else {
            jsonArray = null;
        }
        return jsonArray;
    }

    public JsonArray[] newArray(int size) {
        Parceler.DefaultImpls.newArray(this, size);
        throw null;
    }

    @Override
    public void write(JsonArray jsonArray, Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The array is stored as its JSON text, so create rebuilds a new, equal array rather than
        // the same object.
        if (jsonArray != null) {
            parcel.writeInt(1);
            parcel.writeString(jsonArray.toString());
            return;
        }
        parcel.writeInt(0);
    }
}
