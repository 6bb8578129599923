package remoteconfig

import kotlin.jvm.internal.OooO0OO_2
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteConfigProviderTest {
    @Test
    fun appStartSetsUpAnalyticsAndTheShippedRemoteConfigDefaults() {
        assertNotNull(OooO0OO_2.OooO0oO)
        assertTrue(RemoteConfigProvider.client!!.getBoolean("roku_remote_enable_channel_banner_ad"))
    }
}
