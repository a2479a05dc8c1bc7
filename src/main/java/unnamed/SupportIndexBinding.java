/*
 * Binds a layout's view pager, action text view and listeners to a view model through the data
 * binding runtime. Changes are recorded as bits in mDirtyFlags: 0x1 when the current-page LiveData
 * changes, 0x2 when a new view model is set, and 0x4 when everything is invalidated.
 * executeBindings takes and clears these bits, re-reads only what they require and writes it to
 * the views. It also renews observation of the LiveData on each pass.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

public class SupportIndexBinding extends SupportIndexBindingBase {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps view ids to their slots in the array that mapBindings fills. Slots 0 to 2 are not
	 * listed here, although the constructor reads every slot from 0 to 12.
	 */
	@Nullable
	private static final SparseIntArray sViewIdsByIndex = new SparseIntArray();

	static {
		sViewIdsByIndex.put(com.raltetix.mvagent.cn.R.id.ll_support_index_layer, 3);
		sViewIdsByIndex.put(com.raltetix.mvagent.R.id.eg, 4);
		sViewIdsByIndex.put(com.raltetix.mvagent.R.id.ua, 5);
		sViewIdsByIndex.put(com.raltetix.mvagent.R.id.ta, 6);
		sViewIdsByIndex.put(com.raltetix.mvagent.R.id.va, 7);
		sViewIdsByIndex.put(com.raltetix.mvagent.R.id.wa, 8);
		sViewIdsByIndex.put(com.raltetix.mvagent.R.id.xa, 9);
		sViewIdsByIndex.put(com.raltetix.mvagent.R.id.Ac, 10);
		sViewIdsByIndex.put(com.raltetix.mvagent.R.id.mh, 11);
		sViewIdsByIndex.put(com.raltetix.mvagent.R.id.Qo, 12);
	}

	// views
	@NonNull
	private final RelativeLayout mboundView0;
	// state
	private long mDirtyFlags = -1L;

	public SupportIndexBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Collects the views under root into a 13-slot array, then hands that array to the private
		// constructor.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewIdsByIndex));
	}


	/**
	 * Only field id 0 marks the current page dirty; any other fieldId is reported as unhandled.
	 */
	private boolean onChangeViewmodelCurrentPage(LiveData<Integer> ViewmodelCurrentPage, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}


	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;
		// Variable id 1 is the view model; any other id returns false, meaning it was not set
		// here.
		if (1 == variableId) {
			setViewmodel((SupportIndexViewModel)variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Non-zero after construction, because the constructor calls invalidateAll; it is zero
			// again only after executeBindings clears the flags.
			return mDirtyFlags != 0;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigns rather than ORs: 0x4 alone is enough, because executeBindings treats it like
			// a new view model and refreshes every binding.
			mDirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
		// Local field 0 is the current-page LiveData registered in executeBindings.
		switch (localFieldId) {
			case 0 :
				return onChangeViewmodelCurrentPage((LiveData<Integer>) variable, fieldId);
		}
		return false;
	}

	@Override
	public void setViewmodel(@Nullable SupportIndexViewModel Viewmodel) {
		// The field is written before the dirty bit so the rebind reads the new model;
		// notifyPropertyChanged(1) uses the same variable id as setVariable.
		this.mViewmodel = Viewmodel;
		synchronized (this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Takes a snapshot of the flags and clears them under the lock, so a change arriving
			// during the bind sets fresh bits instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		SupportIndexViewModel viewmodel = mViewmodel;
		int viewmodelCurrentPageGetValue = 0;
		android.view.View.OnClickListener viewmodelOnSelectEffectBtnClickedAndroidViewViewOnClickListener = null;
		ViewPager.OnPageChangeListener viewmodelOnPageChangeListener = null;
		SupportPagerAdapter viewmodelPagerAdapter = null;
		androidx.lifecycle.LiveData<java.lang.Integer> viewmodelCurrentPage;

		// Example: after only a LiveData change the flags are 0x1, so the current page is re-read
		// and applied while the listeners and adapter are left alone. After setViewmodel (0x2) or
		// invalidateAll (0x4), both blocks run.
		if ((dirtyFlags & 0x7L) != 0) {

			// read viewmodel != null ? viewmodel.currentPage : null
			viewmodelCurrentPage = ((viewmodel != null) ? viewmodel.getCurrentPage() : null);


			// Registers slot 0 again on every pass, so the LiveData of a newly set view model
			// replaces the old registration.
			updateLiveDataRegistration(0, viewmodelCurrentPage);

			// read ViewDataBinding.safeUnbox(viewmodelCurrentPage != null ? viewmodelCurrentPage.getValue() : null)
			viewmodelCurrentPageGetValue = ViewDataBinding.safeUnbox((viewmodelCurrentPage != null) ? viewmodelCurrentPage.getValue() : null);
			if ((dirtyFlags & 0x6L) != 0) {

				// read viewmodel != null ? viewmodel.onClickListener : null
				viewmodelOnSelectEffectBtnClickedAndroidViewViewOnClickListener = ((viewmodel != null) ? viewmodel.getOnClickListener() : null);
				viewmodelOnPageChangeListener = ((viewmodel != null) ? viewmodel.getOnPageChangeListener() : null);
				viewmodelPagerAdapter = ((viewmodel != null) ? viewmodel.getPagerAdapter() : null);

			}
		}
		if ((dirtyFlags & 0x6L) != 0) {

			this.actionTextView.setOnClickListener(viewmodelOnSelectEffectBtnClickedAndroidViewViewOnClickListener);
			this.viewPager.setOnPageChangeListener(viewmodelOnPageChangeListener);
			SupportIndexBindingAdapters.setPagerAdapter(this.viewPager, viewmodelPagerAdapter);
		}
		if ((dirtyFlags & 0x7L) != 0) {
			this.viewPager.setCurrentItem(viewmodelCurrentPageGetValue);
		}
	}

	private SupportIndexBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The views are taken from fixed slots, and each cast must match the view that mapBindings
		// placed in that slot.
		super(bindingComponent, root, 1
				, (android.widget.ImageView) bindings[6]
				, (android.widget.ImageView) bindings[5]
				, (android.widget.ImageView) bindings[7]
				, (android.widget.ImageView) bindings[8]
				, (android.widget.ImageView) bindings[9]
				, (android.widget.LinearLayout) bindings[10]
				, (android.widget.LinearLayout) bindings[3]
				, (android.widget.RelativeLayout) bindings[4]
				, (android.widget.SeekBar) bindings[11]
				, (android.widget.TextView) bindings[12]
				, (android.widget.TextView) bindings[2]
				, (com.raltetix.mobizen.ui.support.common.SupportViewPager) bindings[1]
		);
		this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.actionTextView.setTag(null);
		this.viewPager.setTag(null);
		setRootTag(root);
		// Marks everything dirty, so the first executeBindings applies the full model.
		invalidateAll();
	}
}
