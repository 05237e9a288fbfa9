package com.ibm.healthpass.data.models.parcel;

import android.os.Parcel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ParcelKt {
    /**
     * Pairs with writeNullable. The reader runs only after a nonzero flag, so both sides must use
     * the same flag convention.
     */
    public static final <T> T readNullable(Parcel parcel, Function0<? extends T> function0) {
        Intrinsics.checkNotNullParameter(parcel, "$this$readNullable");
        Intrinsics.checkNotNullParameter(function0, "reader");
        if (parcel.readInt() != 0) {
            return (T) function0.invoke();
        }
        return null;
    }

    /**
     * Writes 1 before the writer's output, or 0 alone for null.
     */
    public static final <T> void writeNullable(Parcel parcel, T t, Function1<? super T, Unit> function1) {
        Intrinsics.checkNotNullParameter(parcel, "$this$writeNullable");
        Intrinsics.checkNotNullParameter(function1, "writer");
        if (t != null) {
            parcel.writeInt(1);
            function1.invoke(t);
            return;
        }
        parcel.writeInt(0);
    }
}
