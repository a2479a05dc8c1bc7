package com.raltetix.mobizen.ui.more.setting.detailpages.minimode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.raltetix.mvagent.R
import unnamed.AppSettings2
import unnamed.Logger2
import unnamed.MiniModeHelper
import unnamed.MobizenApi
import unnamed.RecordAPI
import unnamed.RecordApiListener
import unnamed.RestrictedRecordingDialog
import unnamed.ServiceRegistry

/**
 * Displays the mini mode types and which one are set.
 *
 */
class MiniModeTypeButtons @JvmOverloads constructor(
    context: Context, attrs:
    AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val saveData = MiniModeHelper(context)

    lateinit var recordProperties: AppSettings2

    lateinit var recordApi: RecordAPI

    /**
     * Click listeners are wired only here, after binding, because they read recordProperties and
     * recordApi, which stay uninitialized until then.
     */
    private val onBindListener = object: RecordApiListener {
        override fun onBind(mobizenAPI: MobizenApi?) {
            val rd: RecordAPI = mobizenAPI as RecordAPI
            recordProperties = rd.recordProperties
            recordApi = rd

            setupListeners()
        }

        override fun onBindCleared() {
        }

        override fun onError() {

        }
    }

    init {
        inflateLayout(context)
    }

    /**
     * Each click changes the mode only when this returns false.
     */
    private fun isBlocked() = RestrictedRecordingDialog.showRestrictedDialog(context, recordApi)

    private fun inflateLayout(context: Context) {
        val inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.m8, this, true)
    }

    private fun setupListeners() {
        // Without this, touching the uninitialized lateinit property would throw.
        if (!::recordProperties.isInitialized) {
            return
        }

        findViewById<RelativeLayout>(R.id.xg).setOnClickListener { v ->
            if (!isBlocked()) {
                setSelected(1)
                recordProperties.modeType = 1
            }
        }

        findViewById<RelativeLayout>(R.id.yg).setOnClickListener { v ->
            if (!isBlocked()) {
                setSelected(2)
                recordProperties.modeType = 2
            }
        }

        findViewById<RelativeLayout>(R.id.zg).setOnClickListener { v ->
            if (!isBlocked()) {
                setSelected(3)
                recordProperties.modeType = 3
            }
        }

        Logger2.e("recordProperties?.modeType : " + recordProperties.modeType)

        // Shows the stored mode type once the service binds.
        setSelected(recordProperties.modeType)
    }

    private fun resetButtons() {
        findViewById<ImageView>(R.id.i8).visibility = View.GONE
        findViewById<TextView>(R.id.np).isSelected = false
        findViewById<ImageView>(R.id.j8).visibility = View.GONE
        findViewById<TextView>(R.id.qp).isSelected = false
        findViewById<ImageView>(R.id.k8).visibility = View.GONE
        findViewById<TextView>(R.id.rp).isSelected = false
    }

    private fun setSelected(i: Int) {
        // Clears all three indicators first so at most one stays highlighted; an unmatched value
        // leaves none.
        resetButtons()
        when(i) {

            // Mode 0 is shown as the first button.
            1, 0 -> {
                findViewById<ImageView>(R.id.i8).visibility = View.VISIBLE
                findViewById<TextView>(R.id.np).isSelected = true
            }
            2 -> {
                findViewById<ImageView>(R.id.j8).visibility = View.VISIBLE
                findViewById<TextView>(R.id.qp).isSelected = true
            }
            3 -> {
                findViewById<ImageView>(R.id.k8).visibility = View.VISIBLE
                findViewById<TextView>(R.id.rp).isSelected = true
            }
        }

        // The raw value is saved as is, including 0 or an unmatched one.
        saveData.setMode(i)
    }

    /**
     * Lets callers check before reading recordProperties, which throws
     * UninitializedPropertyAccessException while unset.
     */
    fun isRecordPropertiesSet() = ::recordProperties.isInitialized

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered on attach and unregistered on detach, so the listener is dropped with the
        // view; re-attaching can bind again and re-wire the click listeners.
        ServiceRegistry.register(context, onBindListener)
    }

    override fun onDetachedFromWindow() {
        ServiceRegistry.unregister(onBindListener)
        super.onDetachedFromWindow()
    }
}
