/*
 * Shows a transparent dialog with a looping 135 dp Lottie animation and reports how it closed
 * through DismissCallback. showWithTimer resets the result to 0, makes the dialog non-cancelable
 * and starts a 3-second timer. When the timer fires, back or an outside touch can cancel the
 * dialog, and that cancel reports the current result code. dismissSuccess and dismissWithReason
 * end it early, stop the timer and report 1 or 2, but only while the dialog is showing.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.sdk.openadsdk.core.cache.StringFog

class LottieLoadingDialog(context: Context) : Dialog(context) {
    private var resultCode = 0
    private var countDownTimer: CountDownTimer? = null
    var callback: DismissCallback? = null
    private var dismissEnabled = true

    fun showWithTimer() {
        try {
            this.setCancelable(false)
            this.setCanceledOnTouchOutside(false)
            this.resultCode = 0
            this.startCountDown()
            this.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialogWindow: Window? = this.window
        dialogWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // requestWindowFeature has to run before setContentView, because Android throws if it is
        // called after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val layout = RelativeLayout(context)
        layout.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        layout.setGravity(Gravity.CENTER)
        val lottieView = LottieAnimationView(context)
        val viewWidth: Int = DensityUtils.dpToPx(context, 135f)
        val viewHeight: Int = DensityUtils.dpToPx(context, 135f)
        lottieView.setLayoutParams(FrameLayout.LayoutParams(viewWidth, viewHeight))
        lottieView.setAnimation(StringFog.decrypt(""))
        lottieView.loop(true)
        lottieView.playAnimation()
        layout.addView(lottieView)
        this.setContentView(layout)
    }

    override fun onStart() {
        super.onStart()
        // Applied again on every start, so a dialog shown again after an earlier timeout starts
        // out non-cancelable.
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)
    }

    fun dismissSuccess() {
        if (this.isShowing) {
            // Stopping the timer first keeps it from making the dialog cancelable later; the
            // callback runs before dismiss.
            this.cancelCountDown()
            this.resultCode = 1
            if (this.callback != null) {
                (this.callback)!!.onDismiss(1)
            }

            this.dismiss()
        }
    }

    fun dismissWithReason(reason: ProviderInfo) {
        if (this.isShowing) {
            this.cancelCountDown()
            this.resultCode = 2
            if (this.callback != null) {
                (this.callback)!!.onDismiss(2, reason)
            }
            this.dismiss()
        }
    }

    fun cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    fun startCountDown() {
        // Stopping any earlier timer means each dialog has at most one countdown pending.
        this.cancelCountDown()
        // The interval equals the total, so onTick does nothing and only onFinish matters.
        this.countDownTimer = object : CountDownTimer(3000, 3000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                dismissEnabled = false
                setCancelable(true)
                setCanceledOnTouchOutside(true)
                AndroidLogger.log(StringFog.decrypt(""))
                // The listener reads resultCode when the cancel happens, so it reports 0 unless a
                // dismiss method has changed it.
                setOnCancelListener { callback?.onDismiss(resultCode) }
            }
        }
        countDownTimer!!.start()
    }

    interface DismissCallback {
        /**
         * reason is null for codes 0 and 1; only dismissWithReason passes one.
         */
        fun onDismiss(resultCode: Int, reason: ProviderInfo? = null)
    }

    companion object {
        fun create(activity: Activity): LottieLoadingDialog {
            return LottieLoadingDialog(activity)
        }
    }
}
