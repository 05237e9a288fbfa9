/*
 * Generic form of the flag scheme used by the Json parcelers. writeNullable writes 1 and lets the
 * writer append the value, or writes only 0 for null. readNullable calls the reader only after a
 * non-zero flag. The reader must consume exactly what the writer produced, or later fields will be
 * read out of line.
 */
package com.ibm.healthpass.data.models.parcel;

import android.os.Parcel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ParcelKt {
    public static final <T> T readNullable(Parcel parcel, Function0<? extends T> reader) {
        Intrinsics.checkNotNullParameter(parcel, "$this$readNullable");
        Intrinsics.checkNotNullParameter(reader, "reader");
        if (parcel.readInt() != 0) {
            // The reader takes no arguments, so it must read from the same parcel it closes over.
            return reader.invoke();
        }
        return null;
    }

    public static final <T> void writeNullable(Parcel parcel, T value, Function1<? super T, Unit> writer) {
        Intrinsics.checkNotNullParameter(parcel, "$this$writeNullable");
        Intrinsics.checkNotNullParameter(writer, "writer");
        if (value != null) {
            parcel.writeInt(1);
            writer.invoke(value);
            return;
        }
        parcel.writeInt(0);
    }
}
