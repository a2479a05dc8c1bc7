/*
 * Shows a privacy consent dialog that cannot be dismissed without a choice. Accepting initializes
 * the UMConfigure SDK, saves the agreement in ChinaProperties and restarts at SplashActivity;
 * exiting ends the process.
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.LayoutInflater
import android.widget.TextView
import com.raltetix.mvagent.R
import com.raltetix.mvagent.ui.activity.splash.SplashActivity
import com.umeng.commonsdk.UMConfigure
import kotlin.system.exitProcess

class ChinaPrivacyDialog constructor(activity: Activity?) : ActivityDialogBuilder(activity) {

    override fun onCreateDialog(): Dialog {
        val dialogBuilder: AlertDialog.Builder = AlertDialog
            .Builder(activity, R.style.PopupDialogTheme)
        val p = ChinaProperties(activity.applicationContext)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_china_privacy, null, false)
        val viewAccept = view.findViewById<TextView>(R.id.tv_accept)
        val viewExit = view.findViewById<TextView>(R.id.tv_exit)

        viewAccept.setOnClickListener { v ->
            run {
                // The SDK is initialized only after the user accepts, just before the agreement
                // flag is saved.
                UMConfigure.init(activity.application, UMConfigure.DEVICE_TYPE_PHONE, "")
                p.setPrivacyAgreed(true)
                val intent = Intent(activity, SplashActivity::class.java).apply {
                    // NEW_TASK with CLEAR_TASK drops the current activity stack, so SplashActivity
                    // starts as the root of a fresh task.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                activity.startActivity(intent)
                dismiss()
            }
        }
        // Exit ends the whole process with status 0 rather than only closing the dialog.
        viewExit.setOnClickListener { exitProcess(0) }
        // Not cancelable, so back presses or outside touches cannot skip the choice.
        dialogBuilder.setCancelable(false)

        dialogBuilder.setView(view)
        return applyDialogWidth(
            dialogBuilder.create(),
            activity.resources.getDimensionPixelSize(R.dimen.custom_popup_width_size)
        )
    }
}
