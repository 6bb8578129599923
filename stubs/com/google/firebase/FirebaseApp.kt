// Stand-in for Firebase's app object (Firebase is not served here): holds the application context
// the services work in. initializeApp plays the part of Firebase's start-up provider; a later call
// (a new Application) replaces the app.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        private var app: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp =
            FirebaseApp(context.applicationContext).also { app = it }

        @JvmStatic
        fun getInstance(): FirebaseApp =
            app ?: throw IllegalStateException("FirebaseApp is not initialized")
    }
}
