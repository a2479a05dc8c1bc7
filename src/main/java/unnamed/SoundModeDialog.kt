/*
 * Builds an alert dialog for choosing between sound modes 4301 and 4303, each shown with a radio
 * button, a label and a tappable row. createDialog inflates the layout, wires the shared
 * listeners, preselects the current mode and returns the dialog. The check listener keeps
 * soundMode and the label colours in step with the buttons, and the positive button passes
 * soundMode to selectListener.
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import com.raltetix.mvagent.R

class SoundModeDialog(private val activity: Activity, private val selectListener: AudioModeSelectListener) {
    // 4301: internal audio only, 4303: internal audio with mic
    private var soundMode = 4301
    /**
     * Assigned only in createDialog; the listeners below read them, so they must not fire before
     * createDialog runs.
     */
    lateinit var radioButtonOnlyInner: RadioButton
    lateinit var radioButtonInnerMic: RadioButton
    lateinit var tvOnlyInner: TextView
    lateinit var tvInnerMic: TextView

    //선택하기 옆에 있는 텍스트를 눌러도 선택
    val onClickListener: View.OnClickListener = object : View.OnClickListener {
        // Flipping both swaps the selection while exactly one is checked. From 4301, inner-mic
        // turns on first and sets 4303, then only-inner turns off and just turns gray.
        override fun onClick(v: View?) {
            radioButtonInnerMic.isChecked = !radioButtonInnerMic.isChecked
            radioButtonOnlyInner.isChecked = !radioButtonOnlyInner.isChecked
        }
    }
    val onCheckListener: CompoundButton.OnCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // One listener serves both buttons and tells them apart by id. Unchecking never
            // changes soundMode; it only grays the label.
            val id = buttonView?.id
            if (id != null && id == R.id.if__2) {
                //innermic
                if (isChecked) {
                    soundMode = 4303
                    tvInnerMic.setTextColor(Color.parseColor("#ef4a23")) //orange
                } else {
                    tvInnerMic.setTextColor(Color.parseColor("#9093a0")) //gray
                }
            } else if (id != null && id == R.id.jf) {
                //only inner
                if (isChecked) {
                    soundMode = 4301
                    tvOnlyInner.setTextColor(Color.parseColor("#ef4a23")) //orange
                } else {
                    tvOnlyInner.setTextColor(Color.parseColor("#9093a0")) //gray
                }
            }
        }
    }

    fun createDialog(currentMode: Int): Dialog {
        val builder = AlertDialog.Builder(activity, R.style.k)
        // Cancel does nothing beyond the dialog's own dismissal, so soundMode is not reported.
        builder.setNegativeButton(R.string.Y1, DialogInterface.OnClickListener { dialog, which -> //cancel
        })
        // Reports whatever mode was last checked when OK is tapped, not the mode passed to
        // createDialog.
        builder.setPositiveButton(R.string.b2, DialogInterface.OnClickListener { dialog, which -> //okay
            selectListener.onSelected(soundMode)
        })
        val soundModeDialog = LayoutInflater.from(activity).inflate(R.layout.d4, null, false)
        radioButtonOnlyInner = soundModeDialog.findViewById(R.id.jf) as RadioButton
        radioButtonInnerMic = soundModeDialog.findViewById(R.id.if__2) as RadioButton

        soundModeDialog.findViewById<LinearLayout>(R.id.R2)
            .setOnClickListener(onClickListener)
        soundModeDialog.findViewById<LinearLayout>(R.id.E2)
            .setOnClickListener(onClickListener)
        tvOnlyInner = soundModeDialog.findViewById(R.id.Gp) as TextView
        tvInnerMic = soundModeDialog.findViewById(R.id.ap) as TextView

        // Attached before the initial check below, so preselecting also sets soundMode and colours
        // the chosen label orange.
        radioButtonOnlyInner.setOnCheckedChangeListener(onCheckListener)
        radioButtonInnerMic.setOnCheckedChangeListener(onCheckListener)

        // Any other value falls back to internal audio only; for example, 0 checks the first
        // button and leaves soundMode at 4301.
        when (currentMode) {
            4301 -> radioButtonOnlyInner.isChecked = true
            4303 -> radioButtonInnerMic.isChecked = true
            else -> radioButtonOnlyInner.isChecked = true
        }
        builder.setView(soundModeDialog)
        val dialog = builder.create()
        // Only the width is replaced, with the dimension in pixels; other window attributes are
        // kept.
        dialog.window!!.setAttributes(dialog.window!!.attributes.apply {
            this.width = activity.resources.getDimensionPixelSize(R.dimen.Q4)
        })
        return dialog
    }
}
