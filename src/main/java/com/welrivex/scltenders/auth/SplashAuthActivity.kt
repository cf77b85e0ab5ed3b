/*
 * Chooses the first screen at launch from the stored session, then finishes so that Back does not
 * return here. Signed-in users with biometrics enabled and available go to unlock, other signed-in
 * users go to the main screen, and everyone else goes to sign-in.
 */
package com.welrivex.scltenders.auth

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.welrivex.scltenders.ui.MainActivity

class SplashAuthActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val splashScreen = installSplashScreen()

        super.onCreate(savedInstanceState)

        // Routing is synchronous, so the splash has nothing to wait for.
        splashScreen.setKeepOnScreenCondition { false } // Dismiss immediately

        val sessionManager = SessionManager(this)

        val target = if (sessionManager.isSignedIn() && sessionManager.isBiometricEnabled && BiometricHelper.isAvailable(this)) {
            PasskeyUnlockActivity::class.java
        } else if (sessionManager.isSignedIn()) {
            MainActivity::class.java
        } else {
            AuthActivity::class.java
        }

        startActivity(Intent(this, target))
        finish()
    }
}
