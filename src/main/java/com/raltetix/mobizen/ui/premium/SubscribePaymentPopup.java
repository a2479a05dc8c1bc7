/*
 * Shows a dialog in which the user picks a 1-, 3- or 12-month subscription period and then
 * continues to payment. Both kinds of tap go to one OnPaymentClickListener, which must tell them
 * apart by the tapped view. The constructor inflates the layout and binds the views through
 * ButterKnife; the binding class in this package wires the period buttons to selectPaymentMonths
 * and the continue button to continuePayment. The constructor then preselects the 1-month option.
 * selectPaymentMonths keeps one period selected and updates the price and mark labels to match,
 * while dismiss and continuePayment also send analytics events.
 */
package com.raltetix.mobizen.ui.premium;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltetix.mvagent.R;

import unnamed.Analytics;
import androidx.annotation.NonNull;

public class SubscribePaymentPopup extends Dialog {
	/**
	 * Kept for the analytics tracker calls in dismiss and continuePayment.
	 */
	private Context context;
	/**********************************************************
	 * - View Binding - - - - - - - - - - - - - - - - - - - -
	 **********************************************************/
	@BindView(R.id.Of)
	public RelativeLayout btn1Month;
	@BindView(R.id.Pf)
	public RelativeLayout btn3Months;
	@BindView(R.id.Nf)
	public RelativeLayout btn12Months;

	@BindView(R.id.Hp)
	public TextView tvPaymentMark1;
	@BindView(R.id.Jp)
	public TextView tvPaymentMark3;
	@BindView(R.id.Ip)
	public TextView tvPaymentMark12;

	@BindView(R.id.Aq)
	public TextView tvSubscribe1Num;
	@BindView(R.id.Eq)
	public TextView tvSubscribe3Num;
	@BindView(R.id.wq)
	public TextView tvSubscribe12Num;

	@BindView(R.id.zq)
	public TextView tvSubscribe1Month;
	@BindView(R.id.Dq)
	public TextView tvSubscribe3Month;
	@BindView(R.id.vq)
	public TextView tvSubscribe12Month;

	@BindView(R.id.yq)
	public TextView tvSubscribe1DiscountPrice;
	@BindView(R.id.Cq)
	public TextView tvSubscribe3DiscountPrice;
	@BindView(R.id.uq)
	public TextView tvSubscribe12DiscountPrice;

	@BindView(R.id.Bq)
	public TextView tvSubscribe1Price;
	@BindView(R.id.Fq)
	public TextView tvSubscribe3Price;
	@BindView(R.id.xq)
	public TextView tvSubscribe12Price;
	/**********************************************************
	 * Variable
	 **********************************************************/
	private OnPaymentClickListener listener;

	/**********************************************************
	 * - Constructor - - - - - - - - - - - - - - - - - - - -
	 **********************************************************/
	public SubscribePaymentPopup(@NonNull Context context, OnPaymentClickListener listener) {
		super(context, R.style.k);
		// The layout must be set before ButterKnife.bind, which looks the views up in this
		// dialog's window.
		this.setContentView(R.layout.g6);
		this.listener = listener;

		// Binding must come before selectPaymentMonths, because every view field is null until it
		// runs.
		ButterKnife.bind(this);
		this.context = context;

		// Preselects 1 month so the dialog opens with one option marked; this also calls the
		// listener once, with btn1Month, before the dialog is shown.
		selectPaymentMonths(btn1Month);

        Analytics.getTracker(context, "UA-00000000-0").sendScreen("Premium_payment_pop");
	}


	/**********************************************************
	 * Life Cycle - - - - - - - - - - - - - - - - - - - - - -
	 **********************************************************/
	@Override
	public void dismiss() {
		// The Close event is recorded on every call, before the window goes away.
		Analytics.getTracker(context, "UA-00000000-0").sendEvent("Premium_payment_pop", "Close", "");
		super.dismiss();
	}

	/**********************************************************
	 * - Button Event - - - - - - - - - - - - - - - - - - - -
	 **********************************************************/
	@OnClick(R.id.Gb)
	public void continuePayment(View v) {
		// The same listener also receives period taps, so it has to distinguish this call by v's
		// id.
		listener.onClick(v);

        Analytics.getTracker(context, "UA-00000000-0").sendEvent("Premium_payment_pop", "Continue", "");
    }

	/**********************************************************
	 * - Select Payment Period - - - - - - - - - - - - - - - -
	 **********************************************************/
	@OnClick({R.id.Of, R.id.Pf, R.id.Nf})
	public void selectPaymentMonths(View v) {
		// Compares ids rather than view references. A view matching none of the three ids changes
		// nothing here but is still passed to the listener.
		if (btn1Month.getId() == v.getId()) {
			btn1Month.setSelected(true);
			btn3Months.setSelected(false);
			btn12Months.setSelected(false);

			// The regular price stays visible only when it differs from the discounted one: labels
			// reading "9.99" and "9.99" hide it, while "9.99" and "7.99" keep it shown. The two
			// CharSequence values are compared with equals.
			if (tvSubscribe1Price.getText().equals(tvSubscribe1DiscountPrice.getText())) {
				tvSubscribe1Price.setVisibility(View.INVISIBLE);
			} else {
				tvSubscribe1Price.setVisibility(View.VISIBLE);
			}
			// The other periods' regular prices are hidden in every branch, so at most one regular
			// price is visible at a time.
			tvSubscribe3Price.setVisibility(View.INVISIBLE);
			tvSubscribe12Price.setVisibility(View.INVISIBLE);

			tvPaymentMark1.setVisibility(View.VISIBLE);
			tvPaymentMark3.setVisibility(View.INVISIBLE);
			tvPaymentMark12.setVisibility(View.INVISIBLE);
		} else if (btn3Months.getId() == v.getId()) {
			btn1Month.setSelected(false);
			btn3Months.setSelected(true);
			btn12Months.setSelected(false);

			if (tvSubscribe3Price.getText().equals(tvSubscribe3DiscountPrice.getText())) {
				tvSubscribe3Price.setVisibility(View.INVISIBLE);
			} else {
				tvSubscribe3Price.setVisibility(View.VISIBLE);
			}
			tvSubscribe1Price.setVisibility(View.INVISIBLE);
			tvSubscribe12Price.setVisibility(View.INVISIBLE);

			tvPaymentMark1.setVisibility(View.INVISIBLE);
			tvPaymentMark3.setVisibility(View.VISIBLE);
			tvPaymentMark12.setVisibility(View.INVISIBLE);
		} else if (btn12Months.getId() == v.getId()) {
			btn1Month.setSelected(false);
			btn3Months.setSelected(false);
			btn12Months.setSelected(true);

			if (tvSubscribe12Price.getText().equals(tvSubscribe12DiscountPrice.getText())) {
				tvSubscribe12Price.setVisibility(View.INVISIBLE);
			} else {
				tvSubscribe12Price.setVisibility(View.VISIBLE);
			}
			tvSubscribe1Price.setVisibility(View.INVISIBLE);
			tvSubscribe3Price.setVisibility(View.INVISIBLE);

			tvPaymentMark1.setVisibility(View.INVISIBLE);
			tvPaymentMark3.setVisibility(View.INVISIBLE);
			tvPaymentMark12.setVisibility(View.VISIBLE);
		}

		// Runs after the views are updated, so the listener sees the new selection state.
		listener.onClick(v);
	}

	/**********************************************************
	 * - Interface - - - - - - - - - - - - - - - - - - - - -
	 **********************************************************/
	public interface OnPaymentClickListener {
		/**
		 * Receives both period taps and the continue tap; the view's id tells which it was.
		 */
		void onClick(View v);
	}

	/**********************************************************
	 * - Cell Customiz - - - - - - - - - - - - - - - - - - - -
	 **********************************************************/
	public class StrikeTextView extends TextView {

		private int strokeOffset;
		private Paint strokePaint;

		public StrikeTextView(Context context) {
			super(context);
			initPaint(context);
		}

		/**
		 * All three constructors end here, so the paint exists before the first onDraw.
		 */
		private void initPaint(Context context) {
			context.getResources();
			strokePaint = new Paint();

			// Only the stroke width is set; colour and every other setting stay at Paint defaults.
			strokePaint.setStrokeWidth(2);
		}

		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// Drawn after the text so the line lies over it, at a fixed 25 pixels from the top
			// across the full width, whatever the text size or padding.
			canvas.drawLine(0, 25, getWidth(), 25, strokePaint);
		}

		public StrikeTextView(Context context, AttributeSet set) {
			super(context, set);
			initPaint(context);
		}

		public StrikeTextView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			initPaint(context);
		}
	}
}
