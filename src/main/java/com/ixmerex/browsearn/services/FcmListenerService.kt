/*
 * Turns Firebase Cloud Messaging data messages into a tap-to-open notification for
 * NotificationActivity. onMessageReceived reads seven keys from the payload and hands them to
 * showNotification. showNotification stores them in the "URL" preferences file and fills the
 * shared builder field. It then posts the notification from the callback of a Volley image
 * request, so nothing appears until that request finishes. The builder and notificationManager
 * fields persist across messages, and each message reassigns builder.
 */
package com.ixmerex.browsearn.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.toolbox.ImageRequest
import com.android.volley.toolbox.Volley
import com.ixmerex.browsearn.NotificationActivity
import com.ixmerex.browsearn.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FcmListenerService : FirebaseMessagingService() {

    /**
     * Reassigned on every message by showNotification, so it holds only the latest message's
     * settings.
     */
    lateinit var builder: NotificationCompat.Builder
    /**
     * Looked up on the first message and kept for later ones.
     */
    var notificationManager: NotificationManager? = null
    // One queue serves the pictures of every message.
    private val requestQueue by lazy { Volley.newRequestQueue(this) }

    override fun onMessageReceived(rm: RemoteMessage) {
        // Messages without a data payload are dropped here and never reach showNotification.
        if (rm.data.size > 0) {
            val title: String? = rm.data["title"]
            val name: String? = rm.data["name"]
            val text: String? = rm.data["text"]
            val imgUrl: String? = rm.data["img_url"]
            val instr: String? = rm.data["instr"]
            val url: String? = rm.data["url"]
            val pogo: String? = rm.data["pogo"]

            // The link is stored under "URL" here and again under "url" in showNotification, both
            // in the same preferences file.
            getSharedPreferences("URL", Context.MODE_PRIVATE).edit().apply {
                putString("URL", url)
                apply()
            }

            // All seven keys must be present, because each non-null assertion throws on a missing
            // key.
            showNotification(title!!, name!!, text!!, imgUrl!!, instr!!, url!!, pogo!!)
        }
    }

    fun showNotification(
        title: String,
        name: String,
        text: String,
        imgUrl: String,
        instr: String,
        url: String,
        pogo: String
    ) {
        if (notificationManager == null) {
            notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only once, so its visible name is the title of the first
            // message; later titles do not rename it.
            if (notificationManager!!.getNotificationChannel("0") == null) {
                val channel = NotificationChannel("0", title, NotificationManager.IMPORTANCE_HIGH)
                channel.enableVibration(true)
                channel.vibrationPattern =
                    longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                notificationManager!!.createNotificationChannel(channel)
            }

            builder = NotificationCompat.Builder(this, "0")

            val intent = Intent(this, NotificationActivity::class.java)

            // The intent carries no extras, so these fields reach the activity only through this
            // file, and each message overwrites the previous message's values.
            getSharedPreferences("URL", Context.MODE_PRIVATE).edit().apply {
                putString("title", title)
                putString("name", name)
                putString("text", text)
                putString("img_url", imgUrl)
                putString("url", url)
                putString("instr", instr)
                putString("pogo", pogo)
                apply()
            }

            // If NotificationActivity is already on top, that instance is reused instead of a new
            // one being stacked.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

            val pendingIntent = PendingIntent.getActivity(this, 0, intent, 0)

            builder.setContentTitle(title)
            builder.setSmallIcon(R.mipmap.logo)
            builder.setContentText(text)
            builder.setColor(Color.WHITE)
            builder.setAutoCancel(true)
            builder.setChannelId("0")
            builder.setContentIntent(pendingIntent)
            // On Android O and later, the channel's vibration pattern takes effect rather than
            // this one.
            builder.setVibrate(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))

        } else {
            // Older versions have no channels, so the high priority set below plays the role of
            // the channel's importance.
            builder = NotificationCompat.Builder(this)

            val intent = Intent(this, NotificationActivity::class.java)

            getSharedPreferences("URL", Context.MODE_PRIVATE).edit().apply {
                putString("title", title)
                putString("name", name)
                putString("text", text)
                putString("img_url", imgUrl)
                putString("url", url)
                putString("instr", instr)
                putString("pogo", pogo)
                apply()
            }

            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

            val pendingIntent = PendingIntent.getActivity(this, 0, intent, 0)

            builder.setContentTitle(title)
            builder.setSmallIcon(R.mipmap.logo)
            builder.setContentText(text)
            builder.setColor(Color.WHITE)
            builder.setAutoCancel(true)
            builder.setChannelId("0")
            builder.setContentIntent(pendingIntent)
            builder.setVibrate(longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400))
            builder.priority = NotificationCompat.PRIORITY_HIGH
        }

        // This message's builder, which a later message's does not replace before its picture is in.
        val messageBuilder = builder
        // A maximum width and height of 0 decode the image at full size. RGB_565 uses 2 bytes per
        // pixel, so a 1000×500 picture takes 1,000,000 bytes.
        val fcm = ImageRequest(imgUrl,
            Response.Listener<Bitmap> { response ->
                messageBuilder.apply {
                    val style = NotificationCompat.BigPictureStyle()
                    style.bigPicture(response)
                    setStyle(style)
                    notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Posted once the picture has loaded, or without it when the image fails. Id 0
                    // means each new message replaces the one already shown.
                    notificationManager!!.notify(0, messageBuilder.build())
                }
            },
            0,
            0,
            null,
            Bitmap.Config.RGB_565,
            Response.ErrorListener {
                notificationManager!!.notify(0, messageBuilder.build())
            }
        )

        // The first attempt waits 5,000,000 ms, about 83 minutes. Before the single retry, Volley
        // adds the timeout times the multiplier, so the retry waits 10,000,000 ms.
        fcm.retryPolicy = DefaultRetryPolicy(5000000, 1, 1f)

        requestQueue.add<Bitmap>(fcm)
    }

}
