package com.ibm.healthpass.data.models.parcel;

import android.os.Parcel;

import d.b.c.Gson;
import d.b.c.JsonArray;
import d.b.c.JsonElement;

import h.b0.c.Intrinsics;

import i.a.a.Parceler;

/**
 * The wire format is an int flag followed, only when the flag is 1, by the array's JSON text.
 */
public final class JsonArrayParceler implements Parceler<JsonArray> {
    public static final JsonArrayParceler INSTANCE = new JsonArrayParceler();

    private JsonArrayParceler() {
    }

    @Override
    public JsonArray create(Parcel parcel) {
        JsonArray jsonArray;
        Intrinsics.e(parcel, "parcel");
        // The flag has to be read before the string to match the order in write.
        if (parcel.readInt() != 0) {
            JsonElement element = new Gson().toJsonTree(parcel.readString());
            jsonArray = element != null ? element.getAsJsonArray() : null;
        } else {
            jsonArray = null;
        }
        return jsonArray;
    }

    public JsonArray[] newArray(int i) {
        Parceler.DefaultImpls.newArray(this, i);
        throw null;
    }

    @Override
    public void write(JsonArray jsonArray, Parcel parcel, int i) {
        Intrinsics.e(parcel, "parcel");
        // Writes 1 and then the text. A null array writes only 0, and create reads no string after
        // it.
        if (jsonArray != null) {
            parcel.writeInt(1);
            parcel.writeString(jsonArray.toString());
            return;
        }
        parcel.writeInt(0);
    }
}
