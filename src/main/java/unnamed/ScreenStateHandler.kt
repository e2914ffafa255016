/*
 * Polls screen power and keyguard state on the given looper and turns state changes into
 * broadcasts. Each message 1002 reads both states, compares them with the stored flags, broadcasts
 * on a change, stores the new readings, then schedules the next message 1002, so one initial
 * message 1002 keeps the loop running.
 */
package unnamed

import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PowerManager

import com.service.android.rf.selfBroadcast.SelfBroadcastReceiver

import java.lang.ref.WeakReference

/**
 * 帮助服务判断是否开屏，解锁，锁屏状态发送对应广播
 */
class ScreenStateHandler(looper: Looper, context: Context) : Handler(looper) {
    /**
     * Starts true, so if the screen is already off at the first poll, SCREEN_OFF is sent; if it is
     * on, nothing is sent.
     */
    var screenOn = true
    /**
     * Starts false, so USER_PRESENT can only follow a poll that first saw the keyguard locked.
     */
    var keyguardLocked = false
    val contextRef = WeakReference(context)

    override fun handleMessage(msg: Message) {
        if (msg.what == 1002) {
            // Once the context is collected, the polling loop stops.
            val context = contextRef.get() ?: return
            val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager

            val isOn = pm.isScreenOn
            // Only on-to-off or off-to-on edges broadcast; a repeated reading sends nothing.
            if (screenOn && !isOn) {
                val screenOff = Intent("com.dorvitra.zhoudao.action.SCREEN_OFF")
                context.sendBroadcast(screenOff)
            } else if (!screenOn && isOn) {
                val screenOnIntent = Intent("com.dorvitra.zhoudao.action.SCREEN_ON")
                context.sendBroadcast(screenOnIntent)
            }
            screenOn = isOn

            val km = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            val isKeyguardLocked = km.inKeyguardRestrictedInputMode()
            if (keyguardLocked && !isKeyguardLocked) {
                val userPresent = Intent("com.dorvitra.zhoudao.action.USER_PRESENT")
                // The explicit component delivers this intent only to SelfBroadcastReceiver, while
                // the screen intents are sent without a target component.
                userPresent.setComponent(ComponentName(context, SelfBroadcastReceiver::class.java))
                context.sendBroadcast(userPresent)
            }
            // Going from unlocked to locked updates the flag without broadcasting.
            keyguardLocked = isKeyguardLocked

            // poll the screen and keyguard state again in 2 seconds
            sendEmptyMessageDelayed(1002, 2000)
        }
    }
}
