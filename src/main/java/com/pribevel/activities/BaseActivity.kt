/*
 * Base activity for screens that inflate a view binding, lock phone-sized screens to portrait,
 * wire an optional header and react to events from a shared view model. onCreate runs in a fixed
 * order: inflate and set the content view, set orientation, then initArguments, initViews, the
 * header callbacks, setupObservers and finally the shared-event subscription. Events are collected
 * only while the activity is resumed. They are routed to touch blocking, header show and hide
 * animations, locale changes and coin updates. headerHideAnim is the state that links a header
 * slide-out to its end callback and to a later show request.
 */
package com.pribevel.activities

import android.animation.Animator
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.locale.LocalizedActivity
import app.model.CoinsCountAction
import app.tracking.ActivityLifecycleTracker
import app.util.AppLogger
import app.util.ext.orEmpty
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.pribevel.customViews.CustomHeaderView
import com.pribevel.dataClasses.HeaderItem
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.Locale

abstract class BaseActivity<VB : ViewBinding> : LocalizedActivity() {

    private var _binding: VB? = null
    /**
     * Only valid after onCreate has assigned _binding; nothing here clears it again.
     */
    protected val binding: VB get() = _binding as VB
    
    abstract fun createBindingInflater(): (LayoutInflater) -> VB
    abstract fun initViews()
    /**
     * May be null, in which case every header operation below is skipped through safe calls.
     */
    abstract val headerView: CustomHeaderView?

    private val viewModel: BaseActivityViewModel by viewModels()
    protected val sharedViewModel: BaseActivitySharedViewModel by viewModels()
    private var headerHideAnim: YoYo.YoYoString? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debug("BaseActivity-> onCreate")
        // The binding has to exist before setContentView and before initViews, where subclasses
        // reach their views through it.
        _binding = createBindingInflater().invoke(layoutInflater)
        setContentView(binding.root)

        // Phone-sized screens are locked to portrait
        val screenSize = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        // For example, a normal-size phone is forced to portrait, while large and xlarge screens
        // keep the orientation they already have.
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL || screenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // Arguments are read before initViews, so views can be set up from them.
        initArguments(intent.extras.orEmpty())
        initViews()
        // Runs after initViews, so the header the subclass exposes is already in place.
        bindHeaderCallbacks()
        setupObservers()
        subscribeSharedViewModel()
    }

    abstract fun initArguments(args: Bundle?)
    abstract fun setupObservers()

    /**
     * true makes the window ignore touches through FLAG_NOT_TOUCHABLE, and false clears that flag
     * again; the view model is given the same flag first.
     */
    private fun setWindowFlag(flag: Boolean) {
        viewModel.setScreenOn(flag)
        if (flag) window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        else window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    private fun bindHeaderCallbacks() {
        headerView?.callback = object : CustomHeaderView.HeaderCallback {
            override fun onBackClicked() {
                onBackPressed()
            }

            override fun onCountClicked() {
                sharedViewModel.onCoinsClicked()
            }
        }
    }

    private fun showCoinsAnimation(
        amount: Int,
        countAnimAction: CoinsCountAction
    ) {
        AppLogger.debug(
            "${
                javaClass.simpleName
            }-> showCoinsAnimation: userCoinsAmount: ${sharedViewModel.coins} amount changed: $amount countAnimAction: $countAnimAction",
            
        )
        // The header first shows the shared view model's current coin count, then animates the
        // change by amount.
        headerView?.let {
            it.setCoins(sharedViewModel.coins)
            it.animateCoinsChange(amount, countAnimAction)
        }
    }


    private fun subscribeSharedViewModel() {
        // repeatOnLifecycle cancels collection when the activity drops below RESUMED and restarts
        // it on resume, so events are handled only while the screen is in front.
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.RESUMED) {
            sharedViewModel.events.collect {
                AppLogger.debug("BaseActivity-> baseChannel-> event: $it")
                when (it) {
                    is BaseActivitySharedViewModel.Event.WindowFlag -> {
                        setWindowFlag(it.flag)
                    }

                    is BaseActivitySharedViewModel.Event.HeaderChanged -> updateHeader(it.item)

                    is BaseActivitySharedViewModel.Event.LocaleChanged -> {
                        setLocale(it.locale, it.isBack)
                    }

                    is BaseActivitySharedViewModel.Event.CoinsAnimation -> {
                        showCoinsAnimation(it.amount, it.action)
                    }
                    BaseActivitySharedViewModel.Event.Refresh -> {
                        updateHeaderCoins()
                    }
                    // Meant for the fragments, which get it through baseChannel.
                    BaseActivitySharedViewModel.Event.BaseEvent -> {}
                }
            }
        }
        }
    }

    private fun updateHeaderCoins() {
        // Reads coins from the activity's own viewModel, whereas bind and showCoinsAnimation use
        // sharedViewModel.coins.
        headerView?.setCoins(viewModel.coins)
    }

    private fun updateHeader(item: HeaderItem) {
        headerView?.let {
            if (item.shouldShowHeader) {
                // Slides in only when coming from GONE or a running slide-out, so repeated show
                // events on a visible header do not replay the animation.
                if (it.visibility == View.GONE || headerHideAnim != null) {
                    // headerHideAnim is cleared before stop() so that, if stopping fires the end
                    // callback, hideHeaderOnEnd sees null and leaves the header visible.
                    headerHideAnim?.let { anim ->
                        headerHideAnim = null
                        anim.stop()
                    }
                    YoYo.with(Techniques.SlideInDown).duration(300).playOn(it)
                }
                // Visibility and bind are applied on every show event, even when no slide-in is
                // played.
                it.visibility = View.VISIBLE
                it.bind(item, sharedViewModel.coins)
            } else {
                if (it.visibility == View.VISIBLE) {
                    // The running slide-out is kept so that a show request arriving mid-animation
                    // can stop it.
                    headerHideAnim = YoYo.with(Techniques.SlideOutUp).duration(300)
                        .onEnd { animator -> hideHeaderOnEnd(it, animator) }
                        .playOn(it)
                }

            }
        }
    }

    private fun hideHeaderOnEnd(
        view: CustomHeaderView,
        animator: Animator
    ) {
        // A null here means a show request cancelled this slide-out, so the header must not be set
        // to GONE.
        if (headerHideAnim == null) return
        headerHideAnim = null
        view.visibility = View.GONE
    }

    private fun setLocale(locale: String, isBack: Boolean) {
        // The string is used as the Locale language, and isBack is passed unchanged to
        // changeLocale.
        changeLocale(Locale(locale), isBack)
    }

    override fun onPause() {
        super.onPause()
        AppLogger.debug("${javaClass.simpleName}-> onPause")
        // The tracker is notified after the framework's own pause handling.
        ActivityLifecycleTracker.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.debug("${javaClass.simpleName}-> onResume")
        ActivityLifecycleTracker.onResume(this)
    }

    override fun onStart() {
        super.onStart()
        // The activity view model's start and stop calls mirror the activity's visible lifetime.
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }
}
