package com.pribevel.activities.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.util.AppLogger

class LaunchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppLogger.logMessage("LaunchActivity-> onCreate")

        // Only hands off to SplashActivity; finishing keeps this activity out of the back stack.
        // The extras a notification put here are handed on.
        startActivity(Intent(this, SplashActivity::class.java).apply { intent.extras?.let { putExtras(it) } })
        finish()
    }
}
