/*
 * View model behind the splash screen. Its constructor reads the login flag, the stored user
 * LiveData, the current environment and the offline-only setting once, so the getters return those
 * snapshots for its whole life. fetchVersionCheck stamps the request time and builds the version
 * request stream, and elapsedSinceRequest measures from that stamp.
 */
package com.ibm.healthpass.ui.splash;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.credential.RxHelper;
import app.credential.storage.SharedPrefUtils;
import app.network.repository.UserRepository;
import app.network.VersionService;

import com.ibm.healthpass.data.api.Result;
import com.ibm.healthpass.data.models.User;
import com.ibm.healthpass.data.models.VersionCheckResponse;
import com.ibm.healthpass.ui.debug.debugFragment.ConfigManager;

import io.reactivex.rxjava3.core.Single;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class SplashViewModel extends ViewModel {
    /**
     * Zero until fetchVersionCheck runs; before then, elapsedSinceRequest returns the full current
     * epoch time in milliseconds.
     */
    private long lastRequestTime;
    private final boolean loggedIn;
    private final UserRepository userRepository;
    private final LiveData<User> userLiveData;
    private final String environment;
    private final boolean offlineOnly;
    private final VersionService versionCheckService;

    public SplashViewModel(UserRepository userRepository, SharedPrefUtils sharedPrefUtils, ConfigManager configManager, VersionService versionCheckService) {
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        Intrinsics.checkNotNullParameter(sharedPrefUtils, "sharedPref");
        Intrinsics.checkNotNullParameter(configManager, "configManager");
        Intrinsics.checkNotNullParameter(versionCheckService, "versionCheckService");
        this.userRepository = userRepository;
        this.versionCheckService = versionCheckService;
        this.userLiveData = userRepository.getUser();
        this.loggedIn = sharedPrefUtils.isLoggedIn();
        this.environment = configManager.getCurrentEnvironment();
        this.offlineOnly = configManager.isOfflineOnly();
    }

    public final String getEnvironment() {
        return this.environment;
    }

    public final long elapsedSinceRequest() {
        return new Date().getTime() - this.lastRequestTime;
    }

    public final LiveData<User> getUser() {
        return this.userLiveData;
    }

    public final boolean isOfflineOnly() {
        return this.offlineOnly;
    }

    public final boolean isLoggedIn() {
        return this.loggedIn;
    }

    /**
     * Delegates to the repository's logout; the loggedIn value read at construction is not
     * changed.
     */
    public final void clearSession() {
        this.userRepository.logout();
    }

    /**
     * The time is stamped when the stream is built, not when it is subscribed. Request errors get
     * a replacement source from VersionCheckErrorMapper. Responses become Result.Success, or an
     * HttpException, through VersionCheckResultMapper. The shared RxHelper transformer is applied
     * last.
     */
    public final Single<Result<VersionCheckResponse>> fetchVersionCheck() {
        this.lastRequestTime = new Date().getTime();
        Single single = this.versionCheckService.getVersionFlags().onErrorResumeNext(VersionCheckErrorMapper.INSTANCE).map(VersionCheckResultMapper.INSTANCE).compose(RxHelper.instance.singleTransformer());
        Intrinsics.checkNotNullExpressionValue(single, "versionCheckService.getV\u2026Helper.asyncToUiSingle())");
        return single;
    }
}
