/*
 * Zero-argument callback for the deny button of the write-settings dialog. It stores false under
 * the MANAGE_WRITE_SETTINGS flag key, and requestWriteSettingsPermission then returns false
 * without prompting on later calls.
 */
package com.ibm.healthpass.ui.credentialDetails;

import app.credential.storage.SharedPrefUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DenyWriteSettingsAction extends Lambda<Unit> implements Function0<Unit> {
    DenyWriteSettingsAction(SharedPrefUtils prefs) {
        super(0);
        this.prefs = prefs;
    }

    public final void denyWriteSettings() {
        this.prefs.putFlag("android.settings.action.MANAGE_WRITE_SETTINGS", false);
    }

    @Override
    public Unit invoke() {
        this.denyWriteSettings();
        return Unit.INSTANCE;
    }

    final SharedPrefUtils prefs;
}
