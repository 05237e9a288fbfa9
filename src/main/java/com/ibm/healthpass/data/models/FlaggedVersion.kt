package com.ibm.healthpass.data.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

data class FlaggedVersion(
    var alertType: String,
    var version: String?,
    var build: String?,
    var os: List<String>?

) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FlaggedVersion> {
            override fun createFromParcel(parcel: Parcel) =
                FlaggedVersion(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList()
                )

            override fun newArray(size: Int): Array<FlaggedVersion?> = arrayOfNulls(size)
        }

        const val OS_TYPE = "Android"
    }

    /**
     * Determines if the build currently running on the device needs to be updated
     * due to the presence of a flagged version. The flagged version info can be one or more of the
     * following: a version name, a build number or a list of targeted OS types.
     */
    fun actionRequired(context: Context): Action {
        // Each non-null field narrows the match against the installed app. A null version, build
        // or os matches anything, and so does an empty os list. Any mismatch means the flag
        // targets another build.
        try {
            // get current version and build from package info
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

            version?.let {
                // even if the versions match, continue on to match build number
                if (packageInfo.versionName != it) return Action.NOTHING
            }

            build?.let {
                // versionCode is compared as its decimal text, so build "42" matches versionCode
                // 42.
                if (packageInfo.versionCode.toString() != it) return Action.NOTHING
            }

            os?.let {
                if (it.isNotEmpty() && !it.contains("Android")) return Action.NOTHING
            }
        } catch (e: Exception) {
            // Any failure, such as the package lookup throwing, is treated as no action needed.
            return Action.NOTHING
        }

        // all details are fulfilled, so determine what action should be taken
        return Action.from(alertType) ?: Action.NOTHING
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is FlaggedVersion) {
            if (
                alertType != other.alertType
                || version != other.version
                || build != other.build
                || os != other.os
            ) return false
            return true
        }

        return false
    }

    override fun hashCode(): Int {
        var result = alertType.hashCode()
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (build?.hashCode() ?: 0)
        result = 31 * result + (os?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FlaggedVersion(alertType=$alertType, version=$version, build=$build, os=$os)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(alertType)
        parcel.writeString(version)
        parcel.writeString(build)
        parcel.writeStringList(os)
    }

    enum class Action(val flag: String?) {
        NOTHING(null),
        UPDATE_SUGGEST("suggestedUpdate"),
        UPDATE_REQUIRE("mandatoryUpdate");

        companion object {
            /**
             * An alertType with no matching flag yields null, which actionRequired maps to
             * NOTHING. NOTHING itself is never returned here, since its flag is null and type is
             * not.
             */
            fun from(type: String): Action? =
                values().firstOrNull { it.flag == type }
        }
    }
}
