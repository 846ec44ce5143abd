/*
 * Puts a single fragment into the window's content area when the activity is first created.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Hosts [POSServicesFragment]; the intent's extras are its arguments. */
class POSServicesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself, so replacing it again
        // would discard the restored one.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, POSServicesFragment().apply { arguments = intent.extras }).commit()
    }
}
