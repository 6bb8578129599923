/*
 * Checks that app start-up has created EventTracker's analytics and the remote config client, and
 * that the client answers true for roku_remote_enable_channel_banner_ad without any fetch in the
 * test.
 */
package remoteconfig

import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tracking.EventTracker

@RunWith(RobolectricTestRunner::class)
class RemoteConfigProviderTest {
    @Test
    fun appStartSetsUpAnalyticsAndTheShippedRemoteConfigDefaults() {
        assertNotNull(EventTracker.analytics)
        assertTrue(RemoteConfigProvider.client!!.getBoolean("roku_remote_enable_channel_banner_ad"))
    }
}
