/*
 * A compound view for the free-trial screen. It inflates its layout once in init, hands five child
 * views to FreeTrialPagerHelper, and exposes setters for the title, description and button text.
 * Showing content and auto scrolling are delegated to the helper. The cancel button stays hidden
 * until a click listener is set.
 */
package com.raltetix.mobizen.ui.support.freetrial

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.raltetix.mobizen.ui.more.common.view.ScrollTextView
import com.raltetix.mvagent.R
import unnamed.FreeTrialPagerHelper

class FreeTrialView : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * This is assigned in init, which runs after the super call of whichever constructor is used,
     * so it is set before any public method can be called.
     */
    private val pagerHelper: FreeTrialPagerHelper

    private fun invokeCancelListener(listener: (View) -> Unit, view: View) = listener(view)

    private fun invokeNextListener(listener: (View) -> Unit, view: View) = listener(view)

    init {
        // The layout is inflated without a parent and then added, so every findViewById below
        // searches this tree. The cancel text's paintFlags are replaced by the underline flag
        // alone, the cancel text starts hidden, and S2 is forced visible.
        addView(inflate(context, R.layout.l4, null))
        (findViewById<View>(R.id.qo) as TextView).paintFlags = Paint.UNDERLINE_TEXT_FLAG
        (findViewById<View>(R.id.qo) as TextView).visibility = View.GONE
        (findViewById<View>(R.id.S2) as ImageView).visibility = View.VISIBLE
        // The five views are passed by position, so their order must match the helper's
        // constructor.
        this.pagerHelper = FreeTrialPagerHelper(
            context,
            findViewById(R.id.ls),
            findViewById(R.id.ec),
            findViewById(R.id.Io),
            findViewById(R.id.O9),
            findViewById(R.id.S2)
        )
    }

    fun showContent(resId: Int, contentName: String) {
        this.pagerHelper.showContent(resId, contentName)
    }

    fun showContents(resId: IntArray, contentName: String) {
        this.pagerHelper.showContents(resId, contentName)
    }

    fun startAutoScroll() {
        // Auto scroll starts only when the helper reports that it can, with 3000 passed as the
        // argument. Otherwise the call does nothing.
        if (this.pagerHelper.canAutoScroll()) {
            this.pagerHelper.startAutoScroll(3000)
        }
    }

    fun stopAutoScroll() {
        this.pagerHelper.stopAutoScroll()
    }

    /**
     * Setting a listener also makes the cancel button visible, undoing the GONE set in init. Each
     * call replaces the previous listener.
     */
    fun setCancelBtnListener(listener: (View) -> Unit) {
        (findViewById<View>(R.id.qo) as TextView).setOnClickListener {
            invokeCancelListener(
                listener,
                it
            )
        }
        (findViewById<View>(R.id.qo) as TextView).visibility = View.VISIBLE
    }

    fun setCancelBtnText(text: String) {
        (findViewById<View>(R.id.qo) as TextView).text = text
    }

    fun setDiscriptionText(text: String) {
        (findViewById<View>(R.id.Hq) as ScrollTextView).text = text
    }

    /**
     * GONE is used rather than INVISIBLE, so the crown takes no space when isShow is false.
     */
    fun setNextBtnCrown(isShow: Boolean) {
        (findViewById<View>(R.id.sa) as ImageView).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * The listener is attached to the LinearLayout k2, not to the text view Iq. A later call
     * replaces the earlier listener.
     */
    fun setNextBtnListener(listener: (View) -> Unit) {
        (findViewById<View>(R.id.k2) as LinearLayout).setOnClickListener {
            invokeNextListener(
                listener,
                it
            )
        }
    }

    fun setNextBtnText(text: String) {
        (findViewById<View>(R.id.Iq) as TextView).text = text
    }

    fun setTitleText(text: String) {
        (findViewById<View>(R.id.Kq) as TextView).text = text
    }
}
