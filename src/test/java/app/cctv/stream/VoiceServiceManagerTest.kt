/*
 * Under Robolectric, checks that registering sends a start-service intent to the voice assistant
 * package. The intent carries this app's package name and a category. The test also checks the
 * notification channel built by NotificationHelper: once stored, it has minimum importance and no
 * badge, and the notification builder uses the same channel id.
 */
package app.cctv.stream

import android.app.Application
import android.app.NotificationManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VoiceServiceManagerTest {
    @Test fun registersWithTheVoiceServiceAndBuildsItsNotification() {
        val app = RuntimeEnvironment.getApplication()
        VoiceServiceManager.registerWithVoiceService(app)
        // Robolectric records the intent passed to startService, so no real service has to exist.
        val intent = shadowOf(app as Application).nextStartedService
        assertEquals("com.peasun.aispeech.action.app.register", intent.action)
        assertEquals("com.peasun.aispeech", intent.`package`)
        assertEquals(app.packageName, intent.getStringExtra("package_name"))
        // The category is sent as a long; the 0 here is only the default for a missing extra.
        assertEquals(4L, intent.getLongExtra("category", 0))
        val channel = NotificationHelper.createVoiceChannel().also { NotificationHelper.setVoiceChannelDescription(it); NotificationHelper.hideBadge(it) }
        val manager = app.getSystemService(NotificationManager::class.java)!!
        // The channel has to be registered first, because the assertions check the copy the
        // manager stores.
        manager.createNotificationChannel(channel)
        val stored = manager.getNotificationChannel("xinghe_voice")
        assertEquals(NotificationManager.IMPORTANCE_MIN, stored.importance)
        assertEquals(false, stored.canShowBadge())
        assertEquals("xinghe_voice", NotificationHelper.newVoiceNotificationBuilder(app).build().channelId)
    }
}
