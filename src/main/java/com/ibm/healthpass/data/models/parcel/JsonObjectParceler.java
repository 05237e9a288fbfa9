/*
 * Parcels a Gson JsonObject as its JSON text behind an int flag. write stores 1 plus the object's
 * text, or only 0 for null. create reads the flag, parses the text and returns it as an object.
 * INSTANCE is the only instance.
 */
package com.ibm.healthpass.data.models.parcel;

import android.os.Parcel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.parcelize.Parceler;

public final class JsonObjectParceler implements Parceler<JsonObject> {
    public static final JsonObjectParceler INSTANCE = new JsonObjectParceler();

    private JsonObjectParceler() {
    }

    @Override
    public JsonObject create(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // getAsJsonObject throws if the text is not an object, for example when the slot holds an
        // array written by JsonArrayParceler.
        return parcel.readInt() != 0 ? JsonParser.parseString(parcel.readString()).getAsJsonObject() : null;
    }

    public JsonObject[] newArray(int size) {
        Parceler.DefaultImpls.newArray(this, size);
        throw null;
    }

    @Override
    public void write(JsonObject jsonObject, Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // A null object writes only the 0 flag, so the next field in the parcel starts right after
        // it.
        if (jsonObject != null) {
            parcel.writeInt(1);
            parcel.writeString(jsonObject.toString());
            return;
        }
        parcel.writeInt(0);
    }
}
