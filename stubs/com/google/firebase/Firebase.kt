// Stand-in for the Firebase SDK's entry object (Firebase is not served here); its services hang
// off it as extensions (analytics, remoteConfig).
package com.google.firebase

object Firebase
