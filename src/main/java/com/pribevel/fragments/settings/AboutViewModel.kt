/*
 * Builds the About screen's rows and fetches this device's Firebase Cloud Messaging token,
 * delivering both to AboutFragment as Events. populateAbout assembles the headers and rows in
 * display order and sends them as AfterInit. It then starts the token fetch, which stores the
 * result in firebaseToken and sends UpdateFirebaseToken. The fragment calls populateAbout from
 * initViews and collects eventFlow. It reads getPrivacyPolicyUrl and firebaseToken directly when
 * rows are clicked.
 */
package com.pribevel.fragments.settings

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.managers.AnalyticsLogger
import app.managers.PreferencesManager
import app.model.AboutRowType
import app.ui.extensions.sendFragmentEvent
import app.ui.rows.LevelItem
import app.util.AppConfig
import app.util.AppLogger
import com.google.firebase.messaging.FirebaseMessaging
import com.pribevel.dataClasses.AboutHeaderItem
import com.pribevel.dataClasses.AboutRowItem
import com.pribevel.dataClasses.Credit
import com.pribevel.logoquizmc.R
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class AboutViewModel @Inject constructor(
  application: Application,
  private val preferencesManager: PreferencesManager,
) : ViewModel() {

  sealed class Event {
    data class AfterInit(val about: List<LevelItem>) : Event()
    data class UpdateFirebaseToken(val firebaseToken: String) : Event()
  }

  /**
   * A rendezvous channel has no buffer, so each send suspends until a collector takes the event.
   * receiveAsFlow gives each event to one collector only.
   */
  private val events = Channel<Event>(Channel.RENDEZVOUS)
  val eventFlow = events.receiveAsFlow()

  @Inject
  lateinit var analytics: AnalyticsLogger

  /**
   * Stays empty until the token fetch succeeds. The fragment reads it directly when the token row
   * is tapped.
   */
  var firebaseToken = ""

  private fun fetchFirebaseToken() {
    // The coroutine runs on Main, so firebaseToken is written on the same thread the fragment
    // reads it from. If the Task fails, await throws and the store, log and send below are
    // skipped.
    viewModelScope.launch(Dispatchers.Main) {
      val getTokenTask = FirebaseMessaging.getInstance().token
      firebaseToken = getTokenTask.await()
      AppLogger.logMessage("${this::class.java.simpleName}-> getFirebaseToken: firebaseToken: ${firebaseToken}")
      sendFragmentEvent(viewModelScope, events,
        Event.UpdateFirebaseToken(firebaseToken)
      )
    }
  }

  fun getPrivacyPolicyUrl(): String = preferencesManager.getPrivacyPolicyUrl()

  fun populateAbout(versionText: String) {
    // The URL is read once so the privacy row's text and link show the same value.
    val privacyPolicyUrl = preferencesManager.getPrivacyPolicyUrl()
    val about: MutableList<LevelItem> = mutableListOf()
    about.add(
      LevelItem.AboutHeader(
        dataClassItem = AboutHeaderItem(
          titleRes = R.string.app_name
        )
      )
    )
    about.add(
      LevelItem.AboutRow(
        dataClassItem = AboutRowItem(
          rowType = AboutRowType.APP_VERSION,
          text = versionText
        )
      )
    )

    about.add(
      LevelItem.AboutHeader(
        dataClassItem = AboutHeaderItem(
          titleRes = R.string.privacy_policy
        )
      )
    )

    about.add(
      LevelItem.AboutRow(dataClassItem =
      AboutRowItem(
        rowType = AboutRowType.PRIVACY_POLICY,
        text = privacyPolicyUrl,
        link = privacyPolicyUrl
      ))
    )

    about.add(
      LevelItem.AboutHeader(
        dataClassItem = AboutHeaderItem(
          titleRes = R.string.token
        )
      )
    )

    // This row is built without text. The adapter receives the token value later through
    // UpdateFirebaseToken.
    about.add(
      LevelItem.AboutRow(dataClassItem =
      AboutRowItem(
        rowType = AboutRowType.FIREBASE_TOKEN
      ))
    )

    val credits: List<Credit> = AppConfig.credits

    // The credits header is added only when there is at least one credit, followed by one row per
    // credit in AppConfig order.
    if (credits.isNotEmpty()) {
      about.add(
        LevelItem.AboutHeader(
          dataClassItem = AboutHeaderItem(
            titleRes = R.string.credits
          )
        )
      )

      credits.forEach { credit ->
        about.add(
          LevelItem.AboutRow(
            dataClassItem = AboutRowItem(
              rowType = AboutRowType.CREDIT,
              text = credit.text,
              link = credit.link
            )
          )
        )
      }
    }

    about.add(
      LevelItem.AboutHeader(
        dataClassItem = AboutHeaderItem(
          titleRes = R.string.write_us
        )
      )
    )

    about.add(
      LevelItem.AboutRow(
        dataClassItem = AboutRowItem(
          rowType = AboutRowType.WRITE_US,
          text = "office@appmaker.example"
        )
      )
    )

    // With two credits the list holds eleven items: the app-name header, version row, privacy
    // header and row, token header and row, credits header, two credit rows, and the write-us
    // header and row. With no credits it holds eight.
    sendFragmentEvent(viewModelScope, events,
      Event.AfterInit(about)
    )
    // Each call starts a new fetch, so calling populateAbout again sends both AfterInit and
    // UpdateFirebaseToken once more.
    fetchFirebaseToken()
  }
}
