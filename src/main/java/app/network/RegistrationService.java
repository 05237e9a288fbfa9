/*
 * Retrofit declarations of the onboarding calls under "datasubmission". Each returns an RxJava
 * Single holding the full retrofit Response, so callers can read the HTTP status along with the
 * body. The {code} and {org} placeholders are filled from the annotated path arguments.
 * MockResponseResolver answers these calls by path segment: segment 6 picks the asset for the
 * three mfa actions, and every organization path gets the same org-info asset.
 */
package app.network;

import com.ibm.healthpass.data.api.registration.RegSubmitResponse;
import com.ibm.healthpass.data.api.registration.RegisterCodeResponse;
import com.ibm.healthpass.data.api.registration.RegisterationResponse;
import com.ibm.healthpass.data.api.registration.RegistrationBody;
import com.ibm.healthpass.data.api.registration.RegistrationSubmitBody;
import com.ibm.healthpass.data.api.registration.VerificationCodeResponse;

import io.reactivex.rxjava3.core.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;

public interface RegistrationService {


	@POST("datasubmission/onboarding/mfa/submit-registration")
	Single<retrofit2.Response<RegSubmitResponse>> submitRegistration(@Body RegistrationSubmitBody body);

	@POST("datasubmission/onboarding/mfa/registration-code/{code}")
	Single<retrofit2.Response<RegisterCodeResponse>> registerCode(@Path("code") String code, @Body RegistrationBody body);

	/**
	 * Whatever the org value, the mock returns org-info, since routing stops at the "organization"
	 * segment.
	 */
	@GET("datasubmission/organization/{org}/regconfig")
	Single<Response<RegisterationResponse>> getRegConfig(@Path("org") String org);

	@POST("datasubmission/onboarding/mfa/verification-code/{code}")
	Single<Response<VerificationCodeResponse>> verifyCode(@Path("code") String code, @Body RegistrationBody body);

}
