/*
 * Runs the splash screen by reacting to events that SplashViewModel emits while the activity is
 * started. A LoadingEvent sets up core data and then starts the view model's data flow.
 * NavigateToMainEvent opens MainActivity and closes the splash. Missing internet, a timeout or a
 * connection error all lead to one shared alert dialog, whose positive callback asks the view
 * model to retry. Lifecycle callbacks tie in too: onPostResume notifies the view model and onPause
 * dismisses the dialog.
 */
package com.pribevel.activities.splash

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ActivitySplashBinding
import app.core.AppUpdateDialog
import app.core.CoreDataHelper
import app.dialogs.AlertDialogFragment
import app.managers.SoundManager
import app.util.AppLogger
import com.pribevel.activities.gamePlay.MainActivity
import com.pribevel.customViews.CustomHeaderView
import com.pribevel.logoquizmc.R
import javax.inject.Inject
import kotlinx.coroutines.flow.collect

/**
 * Implementing [AlertDialogFragment.AlertDialogListener] because of [noInternetDialog]
 */
class SplashActivity : SplashActivityBase<ActivitySplashBinding>(), AlertDialogFragment.AlertDialogListener {

    /**
     * Injected. Only playSound uses it, when the view model asks for a sound through a
     * PlaySoundManager event.
     */
    @Inject
    lateinit var soundManager: SoundManager

    @Suppress("LateinitUsage")
    @Inject
    lateinit var coreDataHelper: CoreDataHelper

    /**
     * Holds the last no-internet dialog created, so that a second failure event does not stack
     * another copy while one is up. It is never reset to null, even after a dismiss.
     */
    private var noInternetDialog: AlertDialogFragment? = null

    private val viewModel: SplashViewModel by viewModels()

    override fun createBindingInflater(): (inflater: LayoutInflater) -> ActivitySplashBinding =
        ActivitySplashBinding::inflate

    override fun initArguments(args: Bundle?) {
        // Nothing to do here
    }

    /**
     * The splash screen has no header, so the base class receives null here.
     */
    override val headerView: CustomHeaderView? = null

    override fun initViews() {
        // Nothing to do here
    }

    override fun setupObservers() {
        // Collection pauses whenever the activity drops below the started state and resumes when
        // it is started again.
        lifecycleScope.launchWhenStarted {
            viewModel.events().collect { event ->
                AppLogger.logMessage("SplashActivity-> subscribeToViewModel fragmentEvent: $event")

                when (event) {
                    SplashViewModel.SplashEvent.LoadingEvent -> initCoreDataAndStartSplashFlow()
                    SplashViewModel.SplashEvent.NavigateToMainEvent -> navigateToMain()
                    is SplashViewModel.SplashEvent.PlaySoundManager -> playSound(event.sound)
                    is SplashViewModel.SplashEvent.InitCompletedEvent -> {
                        // Nothing to do here
                    }
                    // AppMustUpdateEvent shows the forced update dialog from AppUpdateDialog
                    // through initConsent.
                    SplashViewModel.SplashEvent.AppMustUpdateEvent -> initConsent()
                    // These three events share one dialog, so a timeout that follows a no-internet
                    // event still shows at most one dialog.
                    SplashViewModel.SplashEvent.NoInternetEvent -> showNoInternetDialog()
                    SplashViewModel.SplashEvent.SplashTimeoutEvent -> showNoInternetDialog()
                    SplashViewModel.SplashEvent.ConnectionErrorEvent -> showNoInternetDialog()
                    is SplashViewModel.SplashEvent.UpdateLocale -> sharedViewModel.setLocale(
                        event.languageCode,
                        false
                    )
                    is SplashViewModel.SplashEvent.ToastDebug -> AppLogger.logMessage("SplashActivity-> ${event.message}")
                }
            }
        }
    }

    // Region Base Helper functions
    private fun initCoreDataAndStartSplashFlow() {
        AppLogger.logMessage("${SplashActivity::class.java.simpleName}-> initCoreDataAndStartSplashFlow")
        // prepareCoreData and initAppCoreData both run before the view model flow starts, in this
        // order.
        prepareCoreData()
        coreDataHelper.initAppCoreData()
        // The data flow reads the database type that the core data has just set.
        viewModel.startInitDataFlow()
    }

    private fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the splash from the back stack, so pressing Back in MainActivity does
        // not return here.
        finish()
    }

    // Region Api/Core data functions
    private fun prepareCoreData() {
    }

    private fun playSound(sound: String) {
        soundManager.playSound(sound)
    }

    private fun initConsent() {
        AppUpdateDialog.showForceUpdateDialog(this)
    }

    // -----------------------------------------------------------------------------------------
    // Section Dialogs
    // -----------------------------------------------------------------------------------------
    private fun showNoInternetDialog() {
        AppLogger.logMessage("SplashActivity-> showNoInternetDialog")

        //Prevent from showing if the dialog already shown - check for null is mandatory
        if (noInternetDialog != null && noInternetDialog!!.isShowing()) {
            AppLogger.logMessage("SplashActivity-> showNoInternetDialog PREVENT FROM SHOWING")
            return
        }

        AppLogger.logMessage("SplashActivity-> showNoInternetDialog SHOWING")
        // The first and last arguments are null, so the dialog gets only a message and a neutral
        // button label.
        noInternetDialog = AlertDialogFragment.newInstance(
            null,
            getString(R.string.app_need_internet_connection_on_first_launch_dialog_message),
            getString(R.string.app_need_internet_connection_on_first_launch_dialog_neutral),
            null
        )
        noInternetDialog?.show(supportFragmentManager, "alertDialog")
    }

    override fun onPositive(requestCode: Int) {
        // Only the positive callback acts. The dismissed and negative callbacks do nothing.
        viewModel.onRetry()
    }

    override fun onDismissed(requestCode: Int) {
        // Nothing to do here
    }

    override fun onNegative(requestCode: Int) {
        // Nothing to do here
    }

    // ------------------------------------------------------------------------------------------------
    // Section Life Cycle
    // ------------------------------------------------------------------------------------------------
    override fun onDestroy() {
        super.onDestroy()
        AppLogger.logMessage("SplashActivity-> onDestroy")
    }

    override fun onPause() {
        super.onPause()
        AppLogger.logMessage("SplashActivity-> onPause")

        // A pause always dismisses the dialog. Because the reference is kept, showNoInternetDialog
        // relies on isShowing rather than a null check to allow a new dialog.
        noInternetDialog?.dismiss()
    }

    override fun onPostResume() {
        super.onPostResume()
        AppLogger.logMessage("${SplashActivity::class.java.simpleName}-> onPostResume")
        // Runs on every resume, including the first, after the base class has finished resuming.
        viewModel.onPostResume()
    }
}
