package com.ibm.healthpass.data.api.registration

import com.google.gson.JsonObject
import com.ibm.healthpass.data.api.BaseResponse

/**
 * The reply to an organization's registration settings request (payload: the settings).
 */
data class RegisterationResponse(
    var payload: JsonObject?
) : BaseResponse()
