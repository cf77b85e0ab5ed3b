/*
 * Forwards every launch straight to AuthActivity and shows no screen of its own.
 */
package com.welrivex.scltenders.auth

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Redirects straight to [AuthActivity].
 */
class GoogleSignInActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, AuthActivity::class.java))
        // Finishing removes this screen from the back stack, so Back never returns to it.
        finish()
    }
}
