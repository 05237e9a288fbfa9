/*
 * Parcels any Gson JsonElement as its JSON text behind an int flag. write stores 1 plus the text,
 * or only 0 for null. create reads the flag and parses the text back, returning the element as
 * parsed. INSTANCE is the only instance.
 */
package com.ibm.healthpass.data.models.parcel;

import android.os.Parcel;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.parcelize.Parceler;

public final class JsonElementParceler implements Parceler<JsonElement> {
    public static final JsonElementParceler INSTANCE = new JsonElementParceler();

    private JsonElementParceler() {
    }

    @Override
    public JsonElement create(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Writing {"a":1} stores 1 and then the text {"a":1}. Reading parses that text into an
        // equal element. A 0 flag returns null without reading a string.
        return parcel.readInt() != 0 ? JsonParser.parseString(parcel.readString()) : null;
    }

    public JsonElement[] newArray(int size) {
        Parceler.DefaultImpls.newArray(this, size);
        throw null;
    }

    @Override
    public void write(JsonElement jsonElement, Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The flag must come before the string so create knows whether a string follows.
        if (jsonElement != null) {
            parcel.writeInt(1);
            parcel.writeString(jsonElement.toString());
            return;
        }
        parcel.writeInt(0);
    }
}
