/*
 * Shows one kind of media (video or image) from storage as a grid, mixes ad entries in, and
 * supports a multi-select mode for delete, share and rename. When the record service binds through
 * ServiceRegistry, the subclass's reloadMedia and onMediaChanged run; loadMedia then gathers files
 * per path on a pool thread through startMediaLoad, sorts them newest first, inserts ads and
 * appends them to mediaList, which ContentAdapter displays. adapterObserver reacts to each full
 * data change by swapping in an empty or placeholder entry or removing one. MediaContentObserver
 * waits for storage notifications to go quiet through ContentUpdateThread, compares storage with a
 * main-thread copy of mediaList by modification date, and then inserts or removes rows on the main
 * thread. Subclasses supply the content type, span count, content layout, adapter actions and ad
 * handling.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.raltetix.mvagent.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Subclasses fill in the abstract hooks at the end; mediaList is the one list shared by the load
 * task, the adapter, the span lookup and the change observer.
 */
abstract public class MediaListFragment extends GestureListFragment {

	/**
	 * Request code for the settings screen opened by openAppSettings; onActivityResult only acts
	 * on the share request, so this result is only logged.
	 */
	public static final int REQUEST_APP_SETTINGS = 100;
	public RecyclerView recyclerView;

	/**
	 * Shown together with emptyView while a load is running; showDeleteDialog and showShareDialog
	 * treat a visible loadingView as busy and do nothing.
	 */
	private View loadingView;
	private View emptyView;

	/**
	 * Its parent view, not the layout itself, is faded and hidden by animateSelectBar.
	 */
	private LinearLayoutCompat selectLayout;

	/**
	 * 미디어 파일 정보를 수집한다.
	 * 
	 */
	private MediaLoader mediaLoader = null;
	/**
	 * Created lazily by renameFile or DeleteMediaTask; the delete and rename result handlers use
	 * it to resume work held back until the system request is answered.
	 */
	private MediaFileHelper fileManager = null;

	/**
	 * Created in onCreate, so it posts to the main thread; the update thread uses it to reach
	 * mediaList and the views. Nulled in onDestroy, and posting code checks for null first.
	 */
	public Handler handler;

	/**
	 * 미디어 파일 정보를 저장한다.
	 */
	public ArrayList<ContentItem> mediaList = null;

	/** 미디어 리스트 어댑터 */
	public ContentAdapter mediaAdapter;

	/** 미디어 로딩 태스크 */
	private AsyncTask<String, String, ArrayList<ContentItem>> loadTask = null;

	/** 미디어 리스트 접근 동기화용 */
	private Object mediaLock = new Object();

	/** 미디어 로더 접근 동기화용 */
	private Object taskLock = new Object();

	/** 미디어 로딩 순차 실행용 */
	private Object loadLock = new Object();

	/** 파일 삭제 태스크 */
	private DeleteMediaTask deleteTask = null;

	/**
	 * Registered in onViewCreated and handed to fileManager.deleteFiles, so the system's answer to
	 * a delete request arrives in onDeleteResult.
	 */
	private ActivityResultLauncher<IntentSenderRequest> deleteLauncher;

	/** 스크롤 터치 발생 여부 */
	private boolean keepTouchEvent = false;

	/**
	 * Read only by the removal path of the storage update: the clear-everything shortcut runs only
	 * while this is zero.
	 */
	public int pendingChangeCount = 0;

	/**
	 * Number of ad entries the last loadMedia task inserted; reset at the start of each load.
	 * adapterObserver treats a list whose size equals this count as holding no media, e.g. 3 ads
	 * left after all files were removed.
	 */
	public int addedAdCount = 0;

	/**
	 * Set when the record service binds; startMediaLoad reads its state, so loads assume the
	 * binding has happened.
	 */
	private RecordApi mediaScanner = null;

	/**
	 * Keeps onViewCreated from binding twice; cleared on unbind and on error so the next
	 * onViewCreated binds again.
	 */
	private boolean registered = false;

	/**
	 * Title text of the select bar, set through setSelectText.
	 */
	private TextView titleText = null;

	/**
	 * Bar shown in place of the normal header while in select mode; animateSelectBar fades it.
	 */
	private RelativeLayout selectBar = null;

	/**
	 * Rename counterpart of deleteLauncher; its result goes to onRenameResult.
	 */
	private ActivityResultLauncher<IntentSenderRequest> renameLauncher;

	/** 선택된 미디어 아이템들 */
	public ArrayList<ContentItem> selectedItems;

	/**
	 * Created in setupRecyclerView with the subclass's span count; the storage update uses it to
	 * scroll back to the top after inserting.
	 */
	public GridLayoutManager gridLayoutManager;

	/**
	 * Its RelativeLayout rule is switched between below R.id.Nc (normal) and below the select bar
	 * (select mode).
	 */
	private FrameLayout contentFrame;

	/**
	 * Lets the delete dialog's cancel handler tell a back key from a tap outside: set by the
	 * dialog key listener and by onBackPressed, cleared after each cancel.
	 */
	public boolean backKeyPressed = false;

	/**
	 * A single ad instance, rebuilt by each loadMedia; the same object is added at every ad
	 * position in the list.
	 */
	private ContentItem adItem = null;

	/** 미디어 파일이 삭제되기 전 요청한 파일 삭제 수 */
	private int deletedCount = 0;

	/** 파일 삭제 후 토스트 메시지 포맷 */
	private String deleteResultFormat;

	/**
	 * Receives binding events from ServiceRegistry; bound in onViewCreated and unbound in
	 * onDestroyView.
	 */
	private RecordApiListener apiCallback = new RecordApiListener() {
		@Override
		public void onUnbind() {
			if (mediaScanner != null) {
				mediaScanner = null;
			}
			registered = false;
			onScanComplete();
		}

		@Override
		public void onBind(RecordApi mediaAPI) {
			if (mediaAPI instanceof RecordApi) {
				mediaScanner = (RecordApi) mediaAPI;
			}

			reloadMedia();
			onMediaChanged();
		}

		@Override
		public void onError() {
			registered = false;
			Logger2.error("onError");
		}
	};

	private void initAdContent(String mediaType) {
		adItem = new MediaSubtype();
		MediaSubtype.Config config = new MediaSubtype.Config();
		if ("VIDEO".equals(mediaType)) {
			config.adUnitId = AdUnitIds.getDfpAId();
			config.keyword = "";
			config.requestKey = AdUnitIds.getAdRequestKey();
			config.dfpName = "DFP_A";
			config.mediaType = mediaType;
			config.viewType = "NATIVE";
		} else {
			config.adUnitId = AdUnitIds.getDfpIId();
			config.keyword = "";
			config.requestKey = AdUnitIds.getAdRequestKey();
			config.dfpName = "DFP_I";
			config.mediaType = mediaType;
			config.viewType = "NATIVE";
		}

		Logger2.debug("initDFPContents : " + mediaType);
		adItem.setContent(config);
	}

	/**
	 * On Android 10 and above an approved request makes fileManager finish the held-back deletes,
	 * then toasts the count stored by DeleteMediaTask, e.g. a format "%d deleted" with
	 * deletedCount 3 gives "3 deleted". A cancel shows the E6 message. Every result ends select
	 * mode.
	 */
	private void onDeleteResult(ActivityResult result) {
		Logger2.debug("Delete request result=" + result);
		if (result.getResultCode() == Activity.RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			Logger2.debug("File delete is granted! " + result.toString());
			if (fileManager != null) {
				fileManager.retryPendingDelete(getContext().getContentResolver());
			}

			if (deleteResultFormat != null) {
				String message = String.format(deleteResultFormat, deletedCount);
				showToast(message);
			}
		} else if (result.getResultCode() == Activity.RESULT_CANCELED) {
			showToast(getResources().getString(R.string.E6));
		}

		hideSelectMode(mediaAdapter);
	}

	/**
	 * Same pattern as onDeleteResult: approval on Android 10 and above resumes the held-back
	 * rename, a cancel shows the Ei message, and select mode ends in every case.
	 */
	private void onRenameResult(ActivityResult result) {
		Logger2.debug("Rename request result=" + result);
		if (result.getResultCode() == Activity.RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			if (fileManager != null) {
				fileManager.resumePendingRename();
			}
		} else if (result.getResultCode() == Activity.RESULT_CANCELED) {
			showToast(getResources().getString(R.string.Ei));
		}

		hideSelectMode(mediaAdapter);
	}

	public void setPageBackground(int color) {
		// Needs the fragment view to exist; called from insert paths that run while the list is
		// shown.
		getView().setBackgroundColor(color);
	}

	/**
	 * 선택모드를 종료한다.
	 */
	public void hideSelectMode(ContentAdapter listAdapter) {
		// Clears the selected flag only on items of content type 0 or 1, then empties
		// selectedItems, turns both adapter selection modes off, resets the app bar and slides the
		// normal header back.
		Logger2.debug("hideSelectMode");

		if (selectedItems.size() > 0) {
			for (ContentItem item : selectedItems) {
				if (item.getContentType() == 0) {
					ContentData content = (ContentData) item.getContent();
					content.selected = false;
				} else if (item.getContentType() == 1) {
					ContentData content = (ContentData) item.getContent();
					content.selected = false;
				}
			}
		}

		listAdapter.notifyDataSetChanged();

		selectedItems.clear();
		listAdapter.setSelectionModes(false, false);

		listAdapter.notifyDataSetChanged();

		getAppBarControl().reset();
		getAppBarControl().setState(0);
		getAppBarControl().setBackEnabled(false);

		// Re-anchors the content below R.id.Nc; showSelectMode anchors it below the select bar
		// instead.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
		params.addRule(RelativeLayout.BELOW, R.id.Nc);
		animateSelectBar(true);

	}

	@Override
	public boolean onBackPressed() {
		if (mediaAdapter != null && mediaAdapter.isMultiSelectMode()) {
			if (getContentType() == 0) {
				Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
				String action = "Close";
				String label = "Back_hardkey";
				tracker.sendEvent("Video_select", action, label);
			} else {
				Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
				String action = "Close";
				String label = "Back_hardkey";
				tracker.sendEvent("Image_select", action, label);
			}

			if (deleteTask != null) {
				deleteTask.cancel(true);

			}

			hideSelectMode(mediaAdapter);
			return true;
		}

		backKeyPressed = true;
		return false;
	}

	@Override
	public void onPageChanged(int currentPageIndex) {
		if (currentPageIndex == 0) {
			Logger2.debug("onPageEvent");
			if (mediaAdapter != null && mediaAdapter.isMultiSelectMode()) {
				hideSelectMode(mediaAdapter);
			}
		}
	}

	@Override
	public boolean onItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			if (getContentType() == 0) {
				Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
				String action = "Close";
				String label = "Close";
				tracker.sendEvent("Video_select", action, label);
			} else {
				Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
				String action = "Close";
				String label = "Close";
				tracker.sendEvent("Image_select", action, label);
			}

			hideSelectMode(mediaAdapter);
			return true;

		default:
			if (selectedItems.size() == 0) {
				showToast(getString(R.string.A6));
				return false;
			}
		}
		return true;

	}

	/**
	 * 콘텐츠를 다시 읽어들인다.
	 * 
	 */
	private void startMediaLoad(ArrayList<ContentItem> mediaFileInfoList, int mode, String folder) {
		synchronized (loadLock) {
			MediaLoader loader;
			synchronized (taskLock) {
				if (mediaLoader != null) {
					mediaLoader.cancel();
					mediaLoader = null;
				}
				loader = new MediaLoader(getContext().getApplicationContext());
				mediaLoader = loader;
			}
			// load runs outside taskLock; callers read mediaFileInfoList right after this returns.
			loader.load(mediaFileInfoList, mode, folder, mediaScanner.getState());
		}
	}

	/**
	 * Must run on the main thread: it destroys and clears the shown items, shows the loading views
	 * and builds the ad item (type 3 means video) before the background task starts.
	 */
	public void loadMedia(final int type, final String[] paths) {

		for (ContentItem item : mediaList) {
			item.onDestroy();
		}

		mediaList.clear();
		addedAdCount = 0;
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.VISIBLE);

		initAdContent(type == 3 ? "VIDEO" : "IMAGE");

		// Results come back to onPostExecute; the task is cancelled in onDestroyView, and each
		// loop checks isCancelled to stop early with what it has.
		loadTask = new AsyncTask<String, String, ArrayList<ContentItem>>() {
			@Override
			public ArrayList<ContentItem> doInBackground(String... args) {
				ArrayList<ContentItem> medias = new ArrayList<ContentItem>();
				try {
					ArrayList<ContentItem> list = new ArrayList<ContentItem>();

					for (String path : paths) {
						if (isCancelled()) {
							Logger2.verbose("isCancelled");
							return medias;
						}

						ArrayList<ContentItem> tempList = new ArrayList<ContentItem>();
						startMediaLoad(tempList, type, path);
						list.addAll(tempList);
					}

					// Newest first, e.g. dates 100, 300, 200 come out as 300, 200, 100.
					Collections.sort(list, new ModifiedDateComparator());

					if (isCancelled()) {
						Logger2.verbose("isCancelled");
						return medias;
					}
					// fileCount counts every loaded item, including ones dropped by the content
					// type check below, so ad positions follow the loaded list.
					int fileCount = 0;
					AdSettings adSettings = new AdSettings(getContext().getApplicationContext());
					boolean useInMediaListAd = adSettings.isNativeEnabled();


					for (ContentItem item : list) {
						if (isCancelled()) {
							Logger2.verbose("isCancelled");
							return medias;
						}
						fileCount++;

						/** Ad item insert */
						if (useInMediaListAd && type == 3 && (fileCount == 1 || fileCount % 4 == 0)) {
							ContentItem subtypeItem = adItem;
							medias.add(subtypeItem);

							addedAdCount++;
						}

						int contentType = item.getContentType();

						// Keeps only items whose type matches this page's content type.
						if (contentType == getContentType())
							medias.add(item);

						// Image: an ad goes after item 2 and after every item whose count leaves 2
						// when divided by 6, i.e. after items 2, 8, 14.
						if (useInMediaListAd && type == 2 && (fileCount == 2 || fileCount % 6 == 2)) {
							Logger2.debug("fileCount : " + fileCount);
							ContentItem subtypeItem = adItem;
							medias.add(subtypeItem);

							addedAdCount++;
						}

					}

					Logger2.debug("useInMediaListAd (" + getContentType() + ") : " + useInMediaListAd);

					// The return value is ignored; the subclass is expected to change medias in
					// place.
					addAds(medias, useInMediaListAd);

				} catch (Exception e) {Logger2.exception(e);}
				return medias;
			}

			@Override
			public void onPostExecute(ArrayList<ContentItem> result) {
				try {
					if (result.size() > 0) {
						if (mediaList == null || mediaAdapter == null) {
							return;
						}
						mediaList.addAll(result);
						mediaAdapter.notifyDataSetChanged();
					} else {
						if (getActivity() != null) {
							PermissionHelper.INSTANCE.checkResult(MediaListFragment.this.getActivity(), new PermissionCallbacks.Listener() {
								@Override
								public void onGranted() {
									insertEmptyItem();
								}

								@Override
								public void onDenied() {
									insertPlaceholderItem();
								}
							}, 1);

							loadingView.setVisibility(View.INVISIBLE);
							emptyView.setVisibility(View.INVISIBLE);
						}
					}
				} catch (IllegalArgumentException ex) {Logger2.error(ex.getMessage());}
			}
		};

		loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
	}

	public abstract ArrayList<ContentItem> addAds(ArrayList<ContentItem> medias, boolean bool);

	public abstract int getContentType();

	private void insertEmptyItem() {
		// Content type 0 uses the Z7 layout, any other type P3; the item goes to index 0.
		int mLayout = getContentType() == 0 ? R.layout.Z7 : R.layout.P3;
		ContentItem<Integer> layoutItem = new LayoutMediaContent();
		layoutItem.setContent(mLayout);
		mediaList.add(0, layoutItem);
		mediaAdapter.notifyItemInserted(0);
		setPageBackground(Color.parseColor("#ffffff"));
	}

	private void insertPlaceholderItem() {
		// Shown at index 0 when permission is denied.
		ContentItem<Integer> placeholderItem = new PlaceholderMediaContent();
		placeholderItem.setContent(R.layout.m3);
		mediaList.add(0, placeholderItem);
		mediaAdapter.notifyItemInserted(0);
		setPageBackground(Color.parseColor("#ffffff"));
	}

	/**
	 * Sizes a native ad from the shorter screen side so it fits in either orientation.
	 */
	public NativeExpressAdView createAdView(int content, String key) {

		/* Determine scaled-dip */
		Point outSize = new Point();
		((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(outSize);

		NativeExpressAdView adView = null;
		int widthPx = Math.min(outSize.x, outSize.y);

		// Content 0 uses the full width at height 320; other content subtracts two outer paddings
		// and two item paddings at height 132. E.g. a shorter side of 1080 px with padding 16 and
		// item padding 8 leaves 1080 - 48 = 1032 px, which DisplayUtil.pxToDp converts.
		if (content == 0) {
			int adWidth = (int) DisplayUtil.pxToDp(getContext(), widthPx);
			adView = new NativeExpressAdView(getContext());
			adView.setAdUnitId(key);
			adView.setAdSize(new AdSize(adWidth, 320));

		}
		else {
			int padding = getContext().getResources().getDimensionPixelSize(R.dimen.Cd);
			int itemPadding = getContext().getResources().getDimensionPixelSize(R.dimen.Bd);

			int adWidth = (int) DisplayUtil.pxToDp(getContext(), widthPx - ((padding * 2) + (itemPadding * 2)));

			adView = new NativeExpressAdView(getContext());
			adView.setAdUnitId(key);
			adView.setAdSize(new AdSize(adWidth, 132));
		}

		return adView;

	}


	/**
	 * A fresh DeleteMediaTask is created on every call; deleteCountFormat is used for the toast
	 * with the number of deleted files.
	 */
	public void showDeleteDialog(final String title, final String message, final String deleteCountFormat) {
		// 로딩 상태면 popup 노출을 방지한다.
		if (loadingView.getVisibility() == View.VISIBLE)
			return;

		deleteTask = new DeleteMediaTask(title, message, deleteCountFormat, getContext().getApplicationContext(), this);

		final String screenName;
		if (getContentType() == 0) {
			screenName = "Video_delete_pop";
		} else {
			screenName = "Image_delete_pop";
		}

		// On Android 11 and above the task starts at once with no confirmation dialog; deleteFiles
		// gets deleteLauncher for the system request.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // android 11 or higher

			try {
				deleteTask.execute();
			} catch (IllegalStateException ex) {
				Logger2.exception(ex);
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.k);
			builder.setTitle(title);
			// message takes the selection count, e.g. "Delete %d files?" with 3 selected gives
			// "Delete 3 files?".
			builder.setMessage(String.format(message, selectedItems.size()));
			builder.setPositiveButton(getResources().getString(R.string.e2), new DialogInterface.OnClickListener() {
				@Override
				public synchronized void onClick(DialogInterface dialog, int which) {
					if (deleteTask != null) {
						if (!deleteTask.isRunning()) {
							try {
								deleteTask.execute();
							} catch (IllegalStateException ex) {
								Logger2.exception(ex);
							}
						}
					}

					Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
					String action = "Delete";
					String label = "";
					tracker.sendEvent(screenName, action, label);

				}

			}).setNegativeButton(getResources().getString(R.string.Y1), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					hideSelectMode(mediaAdapter);
					showToast(getResources().getString(R.string.E6));

					Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
					String action = "Cancel";
					String label = "Cancel";
					tracker.sendEvent(screenName, action, label);
				}
			});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					hideSelectMode(mediaAdapter);
					showToast(getResources().getString(R.string.E6));
					if (!backKeyPressed) {
						Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
						String action = "Cancel";
						String label = "Dim";
						tracker.sendEvent(screenName, action, label);
					}

					backKeyPressed = false;

				}
			}); // end setOnCancelListener


			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							Tracker2 tracker = Analytics.getTracker(getContext(), "UA-00000000-0");
							String action = "Cancel";
							String label = "Back_hardkey";
							tracker.sendEvent(screenName, action, label);

							backKeyPressed = true;
						}
					} // end event.getAction()
					return false;
				}
			});
			builder.create().show();
		}

	}

	/**
	 * Sends the paths of all selected items and a content type of 0 for VideoListFragment,
	 * otherwise 1; the request code 5630 is the one onActivityResult checks.
	 */
	public void showShareDialog() {
		// 로딩 상태면 팝업 노출을 방지한다.
		if (loadingView.getVisibility() == View.VISIBLE)
			return;

		Bundle bundle = new Bundle();
		ArrayList<String> list = new ArrayList();
		for (ContentItem item : selectedItems) {
			ContentData content = (ContentData) item.getContent();
			list.add(content.record.path);
		}

		bundle.putStringArrayList("media_share_popup_bundle_key", list);

		bundle.putInt("media_share_popup_content_type", this instanceof VideoListFragment ? 0 : 1);
		ActivityDialogBuilder.open(getActivity(), SharePopup.class, bundle).startForResult(5630);

	}

	/** 권한 설정창으로 이동 */
	public void openAppSettings() {
		// Opens this app's details page in system settings.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
		intent.setData(uri);
		startActivityForResult(intent, REQUEST_APP_SETTINGS);
	}

  @Override
  public void onActivityResult(int request, int resultCode, Intent intent) {
    Logger2.debug("request: " + request);
    Logger2.debug("resultCode: " + resultCode);

    // Only an OK result from the share popup is handled; a state of 210 ends select mode if it is
    // still on.
    if (resultCode == Activity.RESULT_OK && request == 5630) {
      if (intent == null) {
        return;
      }

      int mediaShareState = intent.getIntExtra("media_share_state", 0);

      Logger2.debug("mediaShareState: " + mediaShareState);

      if (mediaShareState == 210 && mediaAdapter.isMultiSelectMode()) {
        hideSelectMode(mediaAdapter);
      }
    }
  }

	/**
	 * 어댑터 데이터가 바뀌면 빈 화면과 광고 아이템을 정리한다.
	 * 
	 */
	public RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onChanged() {
			synchronized (mediaLock) {
				if (mediaList != null && mediaAdapter != null) {
					prepareForUpdate();

					// E.g. with 2 ads counted and only those 2 entries left, a granted permission
					// clears the list, and the nested onChanged then finds size 0 and inserts the
					// empty layout.
					if (mediaList.size() == 0 || mediaList.size() == addedAdCount) {
						PermissionHelper.INSTANCE.checkResult(MediaListFragment.this.getActivity(), new PermissionCallbacks.Listener() {
							@Override
							public void onGranted() {
								if (mediaList.size() > 0) {
									mediaList.clear();
									mediaAdapter.notifyDataSetChanged();
								} else {
									insertEmptyItem();
								}
							}

							@Override
							public void onDenied() {
								insertPlaceholderItem();
							}
						}, 1);
					} else {
						for (int i = 0; i < mediaList.size(); i++) {
							if (mediaList.get(i).getContentType() == 2 ||
									mediaList.get(i).getContentType() == 6) {
								mediaList.remove(i);
								mediaAdapter.notifyDataSetChanged();
								break;
							}
						}
						setPageBackground(Color.parseColor("#ffffff"));
					}

					if (loadingView.getVisibility() == View.VISIBLE) {
						loadingView.setVisibility(View.INVISIBLE);
						emptyView.setVisibility(View.INVISIBLE);
					}
				}
			}

		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The lists and handler are made here, before any view, so that callbacks arriving before
		// onCreateView find them.
		super.onCreate(savedInstanceState);

		Logger2.debug("onCreate : " + this);
		mediaList = new ArrayList<ContentItem>();
		selectedItems = new ArrayList<ContentItem>();
		handler = new Handler();
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) createContentView(inflater, container);

		recyclerView = (RecyclerView)root.findViewById(R.id.eh);
		loadingView = root.findViewById(R.id.Vc);
		emptyView = root.findViewById(R.id.fp);

		emptyView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);

		if (mediaList == null) {
			mediaList = new ArrayList<ContentItem>();
		}
		if (selectedItems == null) {
			selectedItems = new ArrayList<ContentItem>();
		}

		setupRecyclerView();

		return root;
	}

	@Override
	public void onDestroy() {
		Logger2.debug("onDestroy : " + this);
		loadingView = null;
		mediaLoader = null;
		fileManager = null;
		recyclerView = null;
		mediaAdapter = null;
		loadingView = null;
		emptyView = null;
		handler = null;
		mediaLock = null;
		apiCallback = null;
		mediaScanner = null;
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {

		ServiceRegistry.unbind(apiCallback);

		// The observer is unregistered before the adapter is released and the list cleared, so
		// that teardown does not run onChanged. The posted update runnable checks mediaList for
		// null.
		if (mediaAdapter != null) {
			mediaAdapter.unregisterAdapterDataObserver(adapterObserver);
		}

		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}

		if (deleteTask != null) {
			deleteTask.cancel(true);
			deleteTask = null;
		}

		// taskLock keeps this from racing with startMediaLoad replacing the loader.
		synchronized (taskLock) {
			if (mediaLoader != null) {
				mediaLoader.pause();
				mediaLoader.cancel();
				mediaLoader = null;
			}
		}

		if (mediaAdapter != null) {
			mediaAdapter.release();
			mediaAdapter = null;
		}

		// Items are destroyed under mediaLock so adapterObserver cannot read the list halfway
		// through.
		synchronized (mediaLock) {
			if (mediaList != null) {
				for (ContentItem item : mediaList) {
					item.onDestroy();
				}
				mediaList.clear();
				mediaList = null;
			}
		}

		if (selectedItems != null) {
			selectedItems.clear();
			selectedItems = null;
		}

		if (recyclerView != null) {
			unbindRecyclerView(recyclerView);
			recyclerView.setItemAnimator(null);
			recyclerView.setLayoutManager(null);
			recyclerView.removeAllViews();
			recyclerView.setAdapter(null);
		}

		// The span lookup keeps an index cache that is invalidated before the layout manager is
		// dropped.
		if (spanSizeLookup != null) {
			spanSizeLookup.invalidateSpanIndexCache();
		}

		if (gridLayoutManager != null) {
			gridLayoutManager.setSpanSizeLookup(null);
			gridLayoutManager.removeAllViews();
			gridLayoutManager = null;
		}

		super.onDestroyView();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		Logger2.debug("onViewCreated : " + this);

		// Restored instances also run the service registration, view lookups and result
		// launchers below.
		if (!registered) {
			registered = true;
			ServiceRegistry.bind(getContext(), apiCallback);
		}

		selectLayout = (LinearLayoutCompat) view.findViewById(R.id.Mc);
		titleText = (TextView) view.findViewById(R.id.kp);
		selectBar = (RelativeLayout) view.findViewById(R.id.wg);
		contentFrame = (FrameLayout) view.findViewById(R.id.O5);

		deleteLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> onDeleteResult(result));
		renameLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> onRenameResult(result));

	}

	/**
	 * Returns false for an empty name or a target that already exists; otherwise fileManager does
	 * the rename and may go through renameLauncher, whose answer arrives in onRenameResult.
	 */
	public boolean renameFile(ContentData container, String fileName) {

		String[] paths = FileUtils2.splitPath(container.record.path);

		if (fileManager == null) {
			fileManager = new MediaFileHelper(getContext().getApplicationContext());
		}

		if (TextUtils.isEmpty(fileName)) {
			Logger2.error("Changed file name should be provided.");
			return false;
		}


		// The new path keeps parts 0 and 2 of the split path and puts fileName in place of part 1.
		File file = new File(paths[0] + fileName + paths[2]);
		if (file.exists()) {
			Logger2.error("Target file already exist.");
			return false;
		}

		return fileManager.renameContainerFile(container, file.getPath(), renameLauncher);
	}

	/**
	 * false shows select mode: the normal header fades out over 200 ms and is hidden at the end,
	 * while the select bar becomes visible and fades in. true does the reverse. End listeners
	 * remove themselves and check for null views, since the view may be gone by then.
	 */
	public void animateSelectBar(boolean down_up) {

		// down
		if (!down_up) {

			((LinearLayoutCompat) selectLayout.getParent()).animate().alpha(0.0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);

					animation.removeAllListeners();

					if (selectLayout != null && selectLayout.getParent() != null) {
						((LinearLayoutCompat) selectLayout.getParent()).setVisibility(View.INVISIBLE);
					}
				}

			}).start();
			selectBar.setVisibility(View.VISIBLE);
			selectBar.animate().alpha(1.0f).setDuration(200).setListener(null).start();
		} else { // up

			((LinearLayoutCompat) selectLayout.getParent()).setVisibility(View.VISIBLE);
			((LinearLayoutCompat) selectLayout.getParent()).animate().alpha(1.0f).setListener(null).setDuration(200).start();

			selectBar.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);

					animation.removeAllListeners();

					if (selectBar != null) {
						selectBar.setVisibility(View.INVISIBLE);
					}
				}
			}).setDuration(200).start();

		}

	}

	/**
	 * Needs recyclerView and mediaList to be set. The adapter reads mediaList directly, and the
	 * observer is registered before the adapter is attached so the first data change already
	 * reaches it.
	 */
	public void setupRecyclerView() {

		recyclerView.setHasFixedSize(true);
		gridLayoutManager = new GridLayoutManager(getContext(), getSpanCount());

		gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setLayoutManager(gridLayoutManager);

		mediaAdapter = new ContentAdapter(getContext(), mediaList, handler, createAdapter());

		mediaAdapter.registerAdapterDataObserver(adapterObserver);
		recyclerView.setAdapter(mediaAdapter);

		bindRecyclerView(recyclerView, new RecyclerView.OnItemTouchListener() {
			@Override
			public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
				// After showSelectMode with keepTouchMedia true, the next intercepted event is
				// rewritten to ACTION_CANCEL once and the flag cleared; returning false leaves the
				// touch stream with the children.
				if (keepTouchEvent) {
					event.setAction(MotionEvent.ACTION_CANCEL);
					keepTouchEvent = false;
				}
				return false;
			}

			@Override
			public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
			} // not used

			@Override
			public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
			} // not used

		});

	}

	/**
	 * Content type 0 gives every entry one span. Other pages give two spans to entries of type
	 * 20000, 2 or 6, so ads and the empty and placeholder layouts span wider; index must be within
	 * mediaList.
	 */
	private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
		@Override
		public int getSpanSize(int index) {
			if (getContentType() == 0) {
				return 1;
			}

			if (mediaList != null && mediaList.size() > 0 && (mediaList.get(index).getContentType() == 20000
					|| mediaList.get(index).getContentType() == 2
					|| mediaList.get(index).getContentType() == 6)) {

				return 2;
			} else {
				return 1;
			}
		}
	};

	/**
	 * Sorts by dateModified descending: lhs 200 against rhs 100 gives -1, so lhs comes first. Both
	 * items must hold ContentData with a record.
	 */
	public class ModifiedDateComparator implements Comparator<ContentItem> {

		@Override
		public int compare(ContentItem lhs, ContentItem rhs) {
			return ((ContentData) lhs.getContent()).record.dateModified < ((ContentData) rhs.getContent()).record.dateModified ? 1
					: ((ContentData) lhs.getContent()).record.dateModified > ((ContentData) rhs.getContent()).record.dateModified ? -1 : 0;
		}

	}

	/**
	 * Turns storage change notifications into list edits: onChange only restarts or extends the
	 * wait in updater, and when it ends updateMediaList runs on that thread. Removal entries are
	 * queued in pendingItems together with changeType and then applied on the main thread.
	 */
	public class MediaContentObserver extends ContentObserver implements UpdateListener {
		private boolean released = false;
		private int mediaType = 0;
		private String[] paths;

		public static final int CHANGE_TYPE_ADD = 0;
		public static final int CHANGE_TYPE_REMOVE = 1;

		/**
		 * -1 means no change found; set to add or remove by the compare and reset after each
		 * apply.
		 */
		private int changeType = -1;
		private boolean clearAll = false;
		/**
		 * Position passed to notifyItemRangeInserted; every assignment in the code sets it to 0,
		 * matching insertIndex.
		 */
		private int insertStart = 0;

		private ArrayList<ContentItem> pendingItems;

		private int insertIndex = 0;
		/**
		 * Number of new items found; reset only after a successful insert.
		 */
		private int addedCount = 0;

		/** 외부 저장소의 변화를 감지 및 이펙트를 제어한다. */
		private ContentUpdateThread updater;

		public MediaContentObserver(int type, String[] paths, Handler handler) {
			super(handler);
			mediaType = type;
			this.paths = paths;
			pendingItems = new ArrayList<ContentItem>();
			updater = new ContentUpdateThread(this);
		}

		@Override
		public boolean deliverSelfNotifications() {
			return super.deliverSelfNotifications();
		}

		/**
		 * Stops any pending wait; once released, updateMediaList returns at once.
		 */
		public void release() {
			released = true;
			if (updater != null) {
				updater.cancel();
			}
		}

		@Override
		public void onChange(boolean selfChange, Uri uri) {
			updater.requestUpdate();
		}

		@Override
		public void onChange(boolean selfChange) {
		}

		@Override
		public void onUpdateStarted() {
			updateMediaList();

			if (handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The view can be destroyed before this runs, so it checks the fields
						// first.
						if (mediaList != null && loadingView != null) {
							loadingView.setVisibility(View.INVISIBLE);
							emptyView.setVisibility(View.INVISIBLE);
						}
					}
				});
			}
		}

		@Override
		public void onUpdateFinished() {
			if (handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (mediaList != null && loadingView != null) {
							loadingView.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		}

		/** controls insert effect */
		private void updateMediaList() {
			try {
				if (!isAdded() || released) {
					Logger2.warn("not attached to activity. isReleased(" + released + ")");
					return;
				}

				// A first entry of type 6 means no media is shown yet, so when permission is
				// granted the whole list is reloaded instead of compared.
				if (mediaList != null && mediaList.size() > 0 && mediaList.get(0).getContentType() == 6) {
					PermissionHelper.INSTANCE.checkResult(MediaListFragment.this.getActivity(), new PermissionCallbacks.Listener() {
						@Override
						public void onGranted() {
							handler.post(new Runnable() {
								@Override
								public void run() {
									reloadMedia();
								}
							});
						}
					}, 1);

					return;
				}

				ArrayList<ContentItem> currentItems = new ArrayList<ContentItem>();
				for (String path : paths) {
					ArrayList<ContentItem> tempItems = new ArrayList<ContentItem>();
					startMediaLoad(tempItems, mediaType, path);
					currentItems.addAll(tempItems);
				}

				// The diff reads a copy of mediaList taken on the main thread.
				final ArrayList<ContentItem> shownItems = new ArrayList<ContentItem>();
				final CountDownLatch copyLatch = new CountDownLatch(1);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (mediaList != null) {
							shownItems.addAll(mediaList);
						}
						copyLatch.countDown();
					}
				});
				copyLatch.await();

				if (mediaAdapter != null) {
					// check Ad item
					int nativeCount = 0;
					if (shownItems.size() > 0) {
						for (int i = 0; i < shownItems.size(); i++) {
							if (shownItems.get(i).getContentType() != 1 &&
									shownItems.get(i).getContentType() != 0) {
								nativeCount++;
							}
						}
					}

					pendingItems = new ArrayList<ContentItem>();

					// E.g. 10 shown entries with 2 ads leave 8 files; 9 files in storage take the
					// insert branch, 7 the delete branch, and 8 change nothing, so changeType
					// stays -1.
					if (shownItems.size() - nativeCount < currentItems.size()) { // insert items
						Logger2.debug("insert new items.");

						insertIndex = 0;
						insertStart = 0;
						// list 에서 동일한 이미지파일 수정일을 찾는다.
						Map<Long, ContentData> map = new Hashtable<Long, ContentData>();
						for (ContentItem item : shownItems) {
							if ((item.getContentType() == 0 || item.getContentType() == 1)
									&& ((ContentData) item.getContent()).record != null) {
								map.put(((ContentData) item.getContent()).record.dateModified,
										(ContentData) item.getContent());
							}
						}

						for (ContentItem item : currentItems) {
							boolean isNew = !(((ContentData) item.getContent()).record != null
									&& map.get(((ContentData) item.getContent()).record.dateModified) != null);

							if (isNew) {
								try {
									addedCount++;
									// The shown item gets a clone, not the loader's object.
									ContentData clonedData = (ContentData) ((ContentData) item.getContent()).clone();

									ContentItem<ContentData> newItem =
											mediaType == 3 ? new ContentHolder() : new ImageContentItem();
									newItem.setContent(clonedData);

									pendingItems.add(newItem);
								} catch (CloneNotSupportedException e) {Logger2.exception(e);}
							}
						}

						changeType = CHANGE_TYPE_ADD;

					} else if (shownItems.size() - nativeCount > currentItems.size()) { // delete items
						Logger2.debug("delete new items.");

						// The reverse case: shown files whose date is missing from storage are
						// queued for removal, and an empty storage set marks clearAll.
						Map<Long, ContentData> map = new Hashtable<Long, ContentData>();
						for (ContentItem item : currentItems) {
							map.put(((ContentData) item.getContent()).record.dateModified, (ContentData) item.getContent());
						}

						for (int i = 0; i < shownItems.size(); i++) {
							int type = shownItems.get(i).getContentType();
							if (type == 0 || type == 1) {
								BaseRecord file = ((ContentData) shownItems.get(i).getContent()).record;
								boolean isDeleted = !(file != null && map.get(file.dateModified) != null);
								if (isDeleted) {
									pendingItems.add(shownItems.get(i));
								}
							}
						} // for

						clearAll = (map.size() == 0);
						changeType = CHANGE_TYPE_REMOVE;

					} // changed
				}

				currentItems.clear();

				final CountDownLatch latch = new CountDownLatch(1);
				// Applies the change on the main thread; the update thread waits on latch so the
				// queued state is not overwritten while this runs.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (mediaList == null) {
							latch.countDown();
							return;
						}

						if (changeType == CHANGE_TYPE_REMOVE) {
							Logger2.debug("changeType : CHANGE_INFO_TYPE_REMOVE");

							// Removes index 0 as many times as the list had entries at the start,
							// notifying each removal.
							if (clearAll && pendingChangeCount == 0) {
								int count = mediaList.size();
								for (int i = 0; i < count; i++) {
									ContentItem item = mediaList.get(0);
									mediaList.remove(item);
									mediaAdapter.notifyItemRemoved(0);

									item.onDestroy();
								}

								clearAll = false;
							} else {
								for (int i = 0; i < pendingItems.size(); i++) {
									ContentItem item = pendingItems.get(i);
									int index = mediaList.indexOf(item);
									mediaList.remove(item);
									mediaAdapter.notifyItemRemoved(index);
									item.onDestroy();

									/** 광고 타입의 아이템 이동 처리 */
									while (index < mediaList.size()) {
										int type = mediaList.get(index).getContentType();

										if (mediaList.size() - 1 < index + 1) {
											break;
										}

										if (type != 0 && type != 1 && type != 4) {

											int startIndex = index;
											int endIndex = index + 1;

											Collections.swap(mediaList, startIndex, endIndex);
											mediaAdapter.notifyItemChanged(startIndex, Integer.valueOf(endIndex));

											index = endIndex;
										}

										index++;

									} // while insrt index
								}
							}

							pendingItems.clear();
							pendingItems = null;
						} else if (changeType == CHANGE_TYPE_ADD) {
							Logger2.debug("changeType : CHANGE_INFO_TYPE_ADD");
							if (addedCount > 0) {

								// pendingItems is newest first; taking from the end and inserting
								// each at index 0 puts the first pending item on top.
								while (pendingItems.size() > 0) {
									ContentItem item = pendingItems.remove(pendingItems.size() - 1);

									mediaList.add(insertIndex, item); // first added item will be last inserted

									/** 광고 타입의 아이템 이동 처리 */
									int index = 0;
									// Each insertion pushes entries down one place, so every type
									// 20000 entry after index 0 is swapped one place up to keep
									// its count of items ahead: [x, AD, y] plus n becomes [n, x,
									// AD, y], then [n, AD, x, y]. Only type 20000 moves here,
									// unlike the removal walk.
									while (index < mediaList.size()) {
										int type = mediaList.get(index).getContentType();

										if (type == 20000 && index > 0) {
											int startIndex = index - 1;
											int endIndex = index;
											Collections.swap(mediaList, startIndex, endIndex);

										}

										index++;

									}

								}

								gridLayoutManager.scrollToPosition(0);

								// A size of 1 means the list was empty before, so a full refresh
								// is used instead of a range insert.
								if (mediaList.size() == 1) { // added contents after EMPTY contents
									mediaAdapter.notifyDataSetChanged();
								} else {
									mediaAdapter.notifyItemRangeInserted(insertStart, addedCount);
								}

								insertStart = 0;
								addedCount = 0;
								pendingItems.clear();
								pendingItems = null;
							}
						}

						changeType = -1;

						// Item-level notifications do not call onChanged, so the observer is run
						// by hand to update the empty, placeholder and loading views after each
						// change.
						RecyclerView.AdapterDataObserver adapterObserver = MediaListFragment.this.adapterObserver;

						if (adapterObserver != null) {
							adapterObserver.onChanged();
						}

						latch.countDown();
					}
				});

				latch.await();
			} catch (Exception e) {Logger2.exception(e);}
		}
	}

	/**
	 * Update 시작과 종료를 알리기 위한 이벤트 콜백 인터페이스
	 *
	 */
	public interface UpdateListener {
		/**
		 * Called on the update thread once the wait has ended without cancel.
		 */
		public abstract void onUpdateStarted();

		/**
		 * Called on the requesting thread right after a new wait starts.
		 */
		public abstract void onUpdateFinished();
	}

	/**
	 * 지연된 변경 사항 애니메이션 후처리를 담당하는 쓰레드
	 *
	 */
	public class ContentUpdateThread {
		/**
		 * Receives the start and end callbacks; in this file it is the owning
		 * MediaContentObserver.
		 */
		public UpdateListener listener;

		public Thread updateThread;

		/**
		 * Written by the requesting thread and read by the waiting thread, hence volatile.
		 */
		public volatile long deadline = 0L;

		/**
		 * Set only by cancel and never cleared, so after a cancel no later request reaches the
		 * listener.
		 */
		public volatile boolean finished = false;

		public ContentUpdateThread(UpdateListener listner) {
			this.listener = listner;
		}

		synchronized public void cancel() {
			finished = true;
		}

		/**
		 * The first call starts a thread that waits 1 s, checking every 100 ms; calls during the
		 * wait move the deadline to 500 ms from then. E.g. calls at 0 ms and 800 ms give deadlines
		 * of 1000 and 1300 ms, so the update starts around 1300 to 1400 ms.
		 */
		public void requestUpdate() {
			Logger2.debug("MediaContentUpdateThread : startUpdate");
			if (updateThread == null) {
				Logger2.debug("MediaContentUpdateThread : Thread start!");

				updateThread = new Thread(new Runnable() {
					@Override
					public void run() {
						deadline = System.currentTimeMillis() + 1000L;

						while (System.currentTimeMillis() < deadline && !finished) {
							try {
								Thread.sleep(100L);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}

						Logger2.debug("MediaContentUpdateThread : Thread timeout!");
						if (!finished) {
							listener.onUpdateStarted();
							// Cleared only after onUpdateStarted returns, so the next request
							// starts a new wait.
							updateThread = null;
						}
					}
				});

				updateThread.start();
				listener.onUpdateFinished();
			} else {
				Logger2.debug("MediaContentUpdateThread : addTime 500");
				deadline = System.currentTimeMillis() + 500L;
			}
		}
	}

	public abstract ActionListener createAdapter();

	public abstract int getSpanCount();

	public abstract void onSelectModeChanged(boolean selecting);

	public abstract void setLoading(boolean enabled);

	/**
	 * Empty hook run by adapterObserver under mediaLock before it inspects the list.
	 */
	public void prepareForUpdate() {}

	/**
	 * Called when the record service unbinds.
	 */
	public abstract void onScanComplete();

	public abstract void refreshMediaList();

	/**
	 * Called on service bind and when a storage change finds the placeholder on top.
	 */
	public abstract void reloadMedia();

	public abstract LinearLayoutCompat createContentView(LayoutInflater inflater, ViewGroup container);

	public abstract void onMediaChanged();

	public void setSelectText(String result) {
		titleText.setText(result);
	}

	/**
	 * keepTouchMedia cancels the next touch in the grid; isSelectMode sets the adapter's two
	 * selection flags to opposite values. The app bar switches to action mode and the content
	 * moves below the select bar as it fades in.
	 */
	public void showSelectMode(ContentAdapter mediaListAdapter, boolean keepTouchMedia, boolean isSelectMode,
			String menuTitle, int menuId) {
		Logger2.debug("showSelectMode : " + keepTouchMedia + ", " + isSelectMode);

		keepTouchEvent = keepTouchMedia;

		getAppBarControl().setActionMode(menuTitle, menuId);
		mediaListAdapter.setSelectionModes(!isSelectMode, isSelectMode);

		getAppBarControl().setState(1);
		getAppBarControl().setBackEnabled(false);

		// 레이아웃 변경
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
		params.addRule(RelativeLayout.BELOW, R.id.wg);
		animateSelectBar(false);

		mediaAdapter.notifyDataSetChanged();

	}

	/**
	 * 파일 삭제를 백그라운드에서 수행한다.
	 */
	public class DeleteMediaTask extends AsyncTask<Object, Integer, Integer> {

		private String title;

		private String message;

		/**
		 * Checked in onPostExecute so no UI work runs once the fragment is removed or detached.
		 */
		private Fragment fragment;

		private Context context;

		private String deleteCountFormat;

		/** 스레드 동작 여부 */
		private boolean running = false;

		public DeleteMediaTask(String title, String message, String msgPopupDeleteSeveral, Context con, Fragment frag) {
			this.title = title;
			this.message = message;
			this.deleteCountFormat = msgPopupDeleteSeveral;
			this.context = con;
			this.fragment = frag;
		}

		public boolean isRunning() {
			return running;
		}

		@Override
		public Integer doInBackground(Object[] params) {
			if (selectedItems == null)
				return 0;
			int count = selectedItems.size(); // 다중 선택
			final String[] paths = new String[count];
			running = true;

			List<String> files = new ArrayList<String>();
			int index = 0;
			for (ContentItem item : selectedItems) {
				if (item.getContent() == null) {
					continue;
				}
				BaseRecord record = ((ContentData) item.getContent()).record;

				if (record == null) {
					continue;
				}
				paths[index] = record.path;
				index++;
				files.add(paths[index - 1]);
			}

			if (fileManager == null) {
				fileManager = new MediaFileHelper(getContext().getApplicationContext());
			}

			// On Android 11 and above the full selection count, skipped items included, and the
			// format are kept for onDeleteResult.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				deletedCount = count;
				deleteResultFormat = deleteCountFormat;
			}

			/* 실제 삭제되 파일 개수 (DENIED 파일 제거) */
			int deletedNum = fileManager.deleteFiles(context.getContentResolver(), deleteLauncher, files);

			// Asks the media scanner to rescan the paths so the media store sees the deletions.
			MediaScannerConnection.scanFile(context, paths, null, null);

			return deletedNum;
		}

		@Override
		public void onPostExecute(Integer deletedNum) {
			try {
				running = false;

				if (getActivity() == null || fragment.isRemoving() || fragment.isDetached()) {
					return;
				}

				if (deletedNum > 0) {
					String msg = String.format(deleteCountFormat, deletedNum);
					showToast(msg);

					hideSelectMode(mediaAdapter);
				}

			} catch (IllegalArgumentException ex) {Logger2.error(ex.getMessage());}
		}

		@Override
		public void onCancelled() {
			super.onCancelled();
			running = false;
		}
	} // end DeleteMediaTask

}
