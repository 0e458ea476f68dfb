/*
 * Receives Firebase Cloud Messaging callbacks and turns pushes into system notifications when the
 * "fcm_receive_checked" preference is "Y". onMessageReceived handles only messages with a
 * notification payload and passes them to showNotification. That method builds a launcher-style
 * intent to SplashActivity carrying any "fdata" value, wraps it in a PendingIntent, creates the
 * channel on Android O and later, and posts the notification. onNewToken subscribes to the
 * "trotjms_alarm" topic under the same preference check. One lazily fetched NotificationManager
 * serves both the channel setup and the notify call.
 */
package com.cytara.trotjms.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import app.context.PrefsUtil

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.cytara.trotjms.MyApp
import com.cytara.trotjms.R
import com.cytara.trotjms.ui.splash.SplashActivity

import logging.AppLogger

class MyFirebaseMessagingService : FirebaseMessagingService() {

    private var appContext: Context = MyApp.appContext
    /**
     * Lazy because a service has no base context while its fields initialize; getSystemService
     * works only after the service is attached.
     */
    private val notificationManagerLazy = lazy {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    }

    @RequiresApi(android.os.Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            "com.cytara.trotjms",
            appContext.resources.getString(R.string.notification_channel_name),
            NotificationManager.IMPORTANCE_LOW
        )
        channel.description = appContext.resources.getString(R.string.notification_channel_name)

        // Looked up first so an existing channel is kept rather than created again on every push.
        if (getNotificationManager().getNotificationChannel("com.cytara.trotjms") == null) {
            getNotificationManager().createNotificationChannel(channel)
        }
    }

    private fun getNotificationIcon(): Int = R.mipmap.ic_launcher

    private fun getNotificationManager(): NotificationManager = notificationManagerLazy.value

    private fun showNotification(message: RemoteMessage) {
        val intent = Intent(this, SplashActivity::class.java)
        // Only a present "fdata" value is copied, so SplashActivity sees the extra only when the
        // push carried one.
        if (null != message.data.get("fdata")) {
            intent.putExtra("fdata", message.data.get("fdata"))
        }
        // ACTION_MAIN with CATEGORY_LAUNCHER makes a tap start SplashActivity the way the launcher
        // icon would; FLAG_ACTIVITY_NEW_TASK is required to start an activity from outside an
        // activity context.
        intent.action = Intent.ACTION_MAIN
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

        // FLAG_ONE_SHOT allows this PendingIntent to be sent only once; FLAG_UPDATE_CURRENT gives it this push's extras.
        val pendingIntent = PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // From Android O a notification needs a channel, so the channel is ensured first and its
        // id given to the builder; older versions build without a channel id.
        val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
            NotificationCompat.Builder(appContext, "com.cytara.trotjms").apply {
                setSmallIcon(getNotificationIcon())
            }
        } else {
            NotificationCompat.Builder(appContext).apply {
                setSmallIcon(getNotificationIcon())
            }
        }.setContentTitle(message.notification?.title)
            .setContentText(message.notification?.body)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()

        // The fixed id 1 makes each new push replace the notification still shown from the
        // previous one instead of adding another.
        getNotificationManager().notify(1, notification)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Data-only messages carry no notification payload and are ignored here.
        if (null != remoteMessage.notification) {
            AppLogger.log("MyFirebaseMessagingService", "onMessageReceived title: ${remoteMessage.notification?.title}")
            AppLogger.log("MyFirebaseMessagingService", "onMessageReceived body: ${remoteMessage.notification?.body}")

            // 푸시 수신 설정(fcm_receive_checked) 값이 Y이면 알림 표시
            val fcmReceiveReady = PrefsUtil.getString(PrefsUtil.getSharedPrefs(appContext), "fcm_receive_checked", "")
            if (fcmReceiveReady == "Y") {
                showNotification(remoteMessage)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AppLogger.log("MyFirebaseMessagingService", "onNewToken : $token")
        // 푸시 수신 설정(fcm_receive_checked) 값이 Y일 때만 토픽 처리
        val fcmReceiveReady = PrefsUtil.getString(PrefsUtil.getSharedPrefs(appContext), "fcm_receive_checked", "")
        // When the setting is anything other than "Y", the new token leads to no topic call here.
        if (fcmReceiveReady == "Y") {
            FirebaseMessaging.getInstance().subscribeToTopic("trotjms_alarm")
        }
    }
}
