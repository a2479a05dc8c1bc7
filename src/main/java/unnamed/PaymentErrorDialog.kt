/*
 * Builds the payment error popup for the host activity and takes its title and message from the
 * activity's launch intent. Closing or cancelling the popup ends the activity with an OK result
 * that carries a fixed cancel extra. The positive button instead opens the store subscription page
 * in a new task. Both buttons save the "don't show again" checkbox state through AdStatus, but
 * cancelling does not. The dialog's width is set by applyDialogWidth from the popup width
 * dimension.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.raltetix.mvagent.R
import java.util.Arrays

class PaymentErrorDialog(activity: Activity?) : ActivityDialogBuilder(activity) {

    companion object {
        const val PAYMENT_ERROR_POPUP_TITLE_KEY: String = "payment_error_popup_title_key"
        const val PAYMENT_ERROR_POPUP_MESSAGE_KEY: String = "payment_error_popup_message_key"
    }

    override fun onCreateDialog(): Dialog {
        // The checkbox listener and both button lambdas capture this, so each button saves the
        // state as it is at click time; it stays false unless the user ticks the box.
        var isNoSeeNeverChecked = false
        // Either extra may be missing and come back null, in which case the matching TextView is
        // left empty.
        val title: String? = activity.intent.getStringExtra(PAYMENT_ERROR_POPUP_TITLE_KEY)
        val message: String? = activity.intent.getStringExtra(PAYMENT_ERROR_POPUP_MESSAGE_KEY)
        val builder = AlertDialog.Builder(activity, R.style.PaymentErrorPopupTheme)
        val cancelIntent = Intent()
        cancelIntent.putExtra("payment_error_popup_cancel_key", 4432)
        // The close button and the cancel listener share this, so both paths return the same
        // result to the caller before finishing.
        val finishOnActivity = {
            activity.setResult(Activity.RESULT_OK, cancelIntent)
            activity.finish()
        }
        val premiumPreference = AdStatus(activity.applicationContext)
        builder.setNegativeButton(R.string.payment_error_popup_close) { _, _ ->
            run {
                premiumPreference.setPaymentErrorPopupNoSeeNever(isNoSeeNeverChecked)
                finishOnActivity()
            }
        }
        // Unlike close, this path calls dismiss rather than finishing the activity with a result.
        builder.setPositiveButton(R.string.payment_error_popup_manage_subscription) { _, _ ->
            run {
                premiumPreference.setPaymentErrorPopupNoSeeNever(isNoSeeNeverChecked)
                val userPreference = UserPreference(activity.applicationContext)
                // Opens the Play Store subscription management page for the current sku
                val requestCode = String.format(
                    "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                    *Arrays.copyOf(
                        arrayOf(userPreference.getSubscriptionSku(), "com.raltetix.mvagent.cn"),
                        2
                    )
                )
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(requestCode))
                // NEW_TASK combined with CLEAR_TASK starts the view in a new task and clears any
                // activities already in that task.
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
                activity.startActivity(intent)

                dismiss()
            }
        }
        // Runs on back press or a touch outside the dialog; this path does not save the checkbox
        // state.
        builder.setOnCancelListener {
            finishOnActivity()
        }
        // Inflated with a null parent and attachToRoot false because the builder attaches the view
        // itself through setView.
        val contentView = LayoutInflater.from(activity)
            .inflate(R.layout.payment_error_popup, null as ViewGroup?, false)
        (contentView.findViewById<View>(R.id.cb_no_see_never) as CheckBox)
            .setOnCheckedChangeListener { _, isChecked -> isNoSeeNeverChecked = isChecked }
        (contentView.findViewById<View>(com.raltetix.mvagent.cn.R.id.tv_title) as TextView).text = title
        (contentView.findViewById<View>(R.id.tv_message) as TextView).text = message
        builder.setView(contentView)
        val dialog = builder.create()
        return applyDialogWidth(
            dialog,
            activity.resources.getDimensionPixelSize(R.dimen.custom_popup_width_size)
        )
    }
}
