package com.ibm.healthpass.data.api

/**
 * The reply to an issuer metadata request.
 */
data class MetaResponse(
    var payload: MetaDataPayLoad?
) : BaseResponse()
