/*
 * Gives fragments shared behavior: dependency injection at creation, alert dialogs, handling of
 * failed network calls, toolbar coloring and layout changes on the host activity. Failed calls
 * enter through handleError or handleResponseError. A 401 or 501 status sends the user to login
 * through navigateToLogin, and other failures show a toast or dialog. The dialog and toast helpers
 * go through the attached activity and do nothing once it is null.
 */
package com.ibm.healthpass.ui.base

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.extensions.DialogUtils
import app.extensions.ErrorResponseParser
import app.extensions.ResponseUtils
import app.extensions.ObjectUtils
import app.extensions.toastShort
import com.ibm.healthpass.common.App
import com.ibm.healthpass.ui.MainActivity
import com.ibm.healthpass.ui.login.GoogleSignInManager
import gov.ny.its.healthpassport.wallet.R
import javax.inject.Inject
import retrofit2.HttpException
import retrofit2.Response

open class BaseFragment : Fragment() {

    /**
     * Set by the injection in onCreate, so reading it before onCreate runs throws, because the
     * property is lateinit.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    protected lateinit var googleHandler: GoogleSignInManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as App).getAppComponent().injectBaseFragment(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun getToolbar(): Toolbar? = (activity as AppCompatActivity?)?.findViewById(R.id.toolbar)
    private fun getLoadingView(): TextView? = null

    // Sends the user back to login and signs out, then closes the current activity
    private fun navigateToLogin() {
        // Navigation is started before sign-out and finish, and the sign-out callback is empty.
        findNavController().navigate(R.id.global_action_login_activity)
        googleHandler.signOut {  }
        activity?.finish()
    }

    protected fun displayErrorAlert(message: Int, title: Int? = null) {
        // A null title becomes a single space, not an empty string.
        val titleText = if (title == null) " " else getString(title)
        val messageText = getString(message)
        showAlert(messageText, titleText)
    }

    protected fun showAlert(message: String, title: String) {
        activity?.let {
            DialogUtils.showDialog(
                it,
                title,
                message,
                getString(R.string.ok),
                { },
                "",
                { },
                R.drawable.ic_alert
            )
        }
    }

    /**
     * Builds the same dialog as showAlert but with the success icon, and a null message also
     * becomes a single space.
     */
    protected fun showSuccessAlert(message: Int?, title: Int?) {
        val titleText = if (title == null) " " else getString(title)
        val messageText = if (message == null) " " else getString(message)
        activity?.let {
            DialogUtils.showDialog(
                it,
                titleText,
                messageText,
                getString(R.string.ok),
                { },
                "",
                { },
                R.drawable.ic_added
        )

        }
    }

    open fun `_$_clearFindViewByIdCache`() {}

    protected fun doNothing() {

    }

    protected fun handleError(throwable: Throwable) {
        if (throwable is HttpException) {
            // Status 401 and 501 are both handled as a lost session.
            if (throwable.code() == 401 || throwable.code() == 501) {
                activity?.let {
                    it.toastShort(getString(R.string.relogin))
                }
                navigateToLogin()
            } else {
                activity?.let {
                    // Shows the error or message from the parsed response, and falls back to
                    // error_unknown when parsing yields null.
                    it.toastShort(ObjectUtils.orDefault<String>(ResponseUtils.getBaseResponse(throwable)?.getErrorOrMessage(),
                        getString(R.string.error_unknown)))
                }
            }
        } else {
            // Any non-HTTP throwable gets one generic dialog, and its own details are not shown.
            activity?.let {
                DialogUtils.showConfirmDialog(
                    it,
                    getString(R.string.error),
                    getString(R.string.error_unknown),
                    getString(R.string.ok)
                ) {
                }
            }
        }
    }

    /**
     * Mirrors the HTTP branch of handleError for a returned Response, reading its error body
     * instead of an exception.
     */
    protected fun handleResponseError(response: Response<*>) {
        if (response.code() == 401 || response.code() == 501) {
            activity?.let {
                it.toastShort(getString(R.string.relogin))
            }
            navigateToLogin()
        } else {
            activity?.let {
                it.toastShort(ObjectUtils.orDefault<String>(ErrorResponseParser.parseErrorBody(response)?.getErrorOrMessage(),
                    getString(R.string.error_unknown)))
            }
        }
    }

    protected fun hideLoading() {
        getLoadingView()?.isVisible = false
    }

    protected fun showLoading() {
        getLoadingView()?.isVisible = true
    }

    // Returns the previous toolbar color when the color changes, otherwise null
    protected fun setToolbarColor(color: Int): Int? {
        val toolbar: Toolbar = getToolbar() ?: return null
        val background = toolbar.background as? ColorDrawable
        // For example, with a red toolbar and color set to appBackground, the background is
        // replaced, the icon is tinted colorPrimary and red is returned. A second call with
        // appBackground returns null. If the old background was not a ColorDrawable, null is
        // returned even though the color changed.
        return if (background?.color != color) {
            toolbar.background = ColorDrawable(color)
            // The navigation icon is tinted colorPrimary on appBackground and white on any other
            // color.
            val drawableColor = if (color == context?.resources?.getColor(R.color.appBackground, context?.theme)) context?.resources?.getColor(R.color.colorPrimary, context?.theme) else context?.resources?.getColor(R.color.white, context?.theme)
            drawableColor?.let {
                val toolbarDrawable = toolbar.navigationIcon as? DrawerArrowDrawable
                toolbarDrawable?.setColor(it)
            }
            background?.color
        } else {
            null
        }
    }

    protected fun setActivityFlag(flag: Boolean) {
        (activity as? MainActivity)?.let { mainActivity ->
            mainActivity.runOnUiThread {
                mainActivity.updateLayout(flag)
            }
        }
    }
}
