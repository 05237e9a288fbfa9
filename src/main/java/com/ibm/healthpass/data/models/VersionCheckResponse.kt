/*
 * Holds the API's list of flagged versions and reduces it to one required action.
 */
package com.ibm.healthpass.data.models

import android.content.Context

import com.ibm.healthpass.data.api.BaseResponse

data class VersionCheckResponse(
    var flaggedVersions: List<FlaggedVersion>
) : BaseResponse() {

    /**
     * Returns the first non-NOTHING action in list order, so earlier entries win; an empty list
     * gives NOTHING.
     */
    fun actionRequired(context: Context): FlaggedVersion.Action {
        flaggedVersions.forEach {
            val action = it.actionRequired(context)
            if (action != FlaggedVersion.Action.NOTHING) {
                return action
            }
        }
        return FlaggedVersion.Action.NOTHING
    }

}
