/*
 * Application entry point that exposes itself through a static instance and prepares networking
 * and Firebase at startup.
 */
package com.welrivex.scltenders

import android.app.Application

import com.google.firebase.FirebaseApp
import com.welrivex.scltenders.network.ApiClient

class SCLTendersApp : Application() {
    companion object {
        lateinit var instance: SCLTendersApp
            private set
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first, so the startup calls below already have instance set.
        instance = this
        ApiClient.restoreLastKnownBaseUrl(this)
        ApiClient.warmUp()
        FirebaseApp.initializeApp(this)
    }
}
