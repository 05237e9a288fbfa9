package com.ibm.healthpass.data.api.registration

import com.google.gson.JsonObject
import com.ibm.healthpass.data.api.BaseResponse

/**
 * The reply to a registration code check.
 */
data class RegisterCodeResponse(
    var payload: JsonObject?
) : BaseResponse()
