package com.ibm.healthpass.data.models.parcel;

import android.os.Parcel;

import d.b.c.Gson;
import d.b.c.JsonElement;

import h.b0.c.Intrinsics;

import i.a.a.Parceler;

/**
 * The wire format is an int flag, then, only when the flag is 1, the element's JSON text.
 */
public final class JsonElementParceler implements Parceler<JsonElement> {
    public static final JsonElementParceler INSTANCE = new JsonElementParceler();

    private JsonElementParceler() {
    }

    @Override
    public JsonElement create(Parcel parcel) {
        Intrinsics.e(parcel, "parcel");
        // A zero flag means nothing follows, so no string is read.
        return parcel.readInt() != 0 ? new Gson().toJsonTree(parcel.readString()) : null;
    }

    public JsonElement[] newArray(int i) {
        Parceler.DefaultImpls.newArray(this, i);
        throw null;
    }

    @Override
    public void write(JsonElement jsonElement, Parcel parcel, int i) {
        Intrinsics.e(parcel, "parcel");
        // Null writes only 0. Otherwise it writes 1 followed by the text, in the order create
        // reads them.
        if (jsonElement != null) {
            parcel.writeInt(1);
            parcel.writeString(jsonElement.toString());
            return;
        }
        parcel.writeInt(0);
    }
}
