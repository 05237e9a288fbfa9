/*
 * Base activity that gets its view-model factory and sign-in manager injected in onCreate, stops a
 * shake detector on pause, and clears its Rx subscriptions then.
 */
package com.ibm.healthpass.ui.base

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import app.credential.RxHelper

import com.ibm.healthpass.common.App
import com.ibm.healthpass.common.shake.ShakeDetector
import com.ibm.healthpass.ui.login.GoogleSignInManager

import io.reactivex.rxjava3.disposables.CompositeDisposable

import javax.inject.Inject

open class BaseActivity : AppCompatActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var googleHandler: GoogleSignInManager

    /**
     * Created lazily on first use; here that is the first onPause.
     */
    private val shakeDetector by lazy { ShakeDetector(this) }

    /**
     * One container for the activity's lifetime, reused after each pause.
     */
    private val disposables = CompositeDisposable()

    // Hook run on every resume; does nothing here.
    private fun refresh() {
    }

    /**
     * Injection runs after super.onCreate, so subclasses must call super before touching injected
     * fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (applicationContext as App).appComponent.injectBaseActivity(this)
    }

    override fun onPause() {
        super.onPause()

        shakeDetector.stop()

        // Disposes the activity's subscriptions each time it pauses.
        RxHelper.instance.disposeAll(disposables)
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }
}
