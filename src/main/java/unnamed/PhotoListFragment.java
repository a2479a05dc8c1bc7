package unnamed;

import androidx.annotation.Nullable;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.mobizen.database.MobizenDB;
import com.raltetix.mobizen.database.entity.ad.MobizenAdEntity;
import com.raltetix.mvagent.R;

import java.util.ArrayList;

/**
 * 캡쳐, 스크린 샷 목록 화면 Fragment
 *
 */
public class PhotoListFragment extends MediaListFragment {

	// 컨텐츠 변경을 감시하기 위한 리스너
	private MediaListFragment.MediaContentObserver contentObserver = null;
	private GridSpacingDecoration itemDecoration = null;
	// 컨텐츠 정보 변경 감지 observer 생성을 위한 handler 생성.
	private HandlerThread handlerThread = null;
	private boolean adInserted = false;

	// 전체 선택 checkbox
	private CheckBox selectAllCheckBox = null;

	@Override
	public ArrayList<ContentItem> addAds(ArrayList<ContentItem> contentList, boolean isUseInMediaListAd) {
		// An empty list is returned unchanged, with no ad lookup, and adInserted keeps its value
		// from the previous call.
		if (contentList.size() == 0) {
			return contentList;
		}

		// Reset on every non-empty call so the flag describes only this call.
		adInserted = false;
		if (isUseInMediaListAd) {
			// 광고 위치 정보 저장.
			MobizenAdDao mobizenAdDao = MobizenDB.INSTANCE.getMobizenAdDao();
			MobizenAdEntity pickAdByLocation = mobizenAdDao.pickAdByLocation(getContext(), "IMAGE");
			if (pickAdByLocation != null) {
				mobizenAdDao.saveLocationIndex(pickAdByLocation);
			}
			// Set whenever ads are enabled, even if no ad was picked; the content list itself is
			// never changed here.
			adInserted = true;
		}

		return contentList;
	}

	/**
	 * checkbox 선택/해제
	 *
	 * @param selected 선택 여부
	 */
	@Override
	public void onSelectModeChanged(boolean selected) {
		// 전체 항목에 대한 checked 상태를 변경 처리.
		for (int i = 0; i < mediaList.size(); i++) {
			// 이미지 항목만 처리한다.
			if (mediaList.get(i) instanceof ImageContentItem) {
				// 컨텐츠의 selected 상태를 변경한다.
				((ContentData) mediaList.get(i).getContent()).selected = selected;
				// selected 가 true 인 경우 컨텐츠를 selectedItems list 에 추가한다.
				if (selected) {
					// Items are added without a duplicate check, so callers must clear
					// selectedItems before calling with true.
					selectedItems.add(mediaList.get(i));
				}
			}
		}
	}

	@Override
	public ActionListener createAdapter() {
		return actionListener;
	}

	@Override
	public LinearLayoutCompat createContentView(LayoutInflater inflater, ViewGroup container) {
		return (LinearLayoutCompat) inflater.inflate(R.layout.Q3, container, false);
	}

	/**
	 * 이미지 파일 추가/수정/삭제 변경 감시자를 생성한다.
	 */
	@Override
	public void onMediaChanged() {
		Logger2.v("initContentObserver");
		// 컨텐츠 정보 변경 감지 observer 생성을 위한 handler 생성.
		handlerThread = new HandlerThread("PhotoListHandler");
		// The thread must be started before getLooper() can supply a looper for the handler.
		handlerThread.start();
		// 이미지 변경 감시자 생성 및 등록
		contentObserver = new MediaContentObserver(2, StoragePaths.getInstance().getAllScreenshotsPaths(), new Handler(handlerThread.getLooper()));
		// Descendant notifications are on, so changes to child URIs of the image table are also
		// observed.
		getContext().getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver);
	}

	@Override
	public void onPageChanged(int eventType) {
		switch (eventType) {
		case 0:
			Logger2.e("PAGE_CHANGE_EVENT_VISIBLE_VIEW");
			Tracker2 mTracker = Analytics.getTracker(getContext(), "UA-00000000-0");
			// 캡쳐 목록 화면
			mTracker.sendScreen("Image_list");
			break;
		case 1:
			Logger2.e("PAGE_CHANGE_EVENT_GONE_VIEW");
			if (mediaAdapter != null) {
				if (mediaAdapter.isAnySelectMode()) {
					// Leaving the page ends select mode so it does not stay active while hidden.
					hideSelectMode(mediaAdapter);
				}
			}
			break;
		}
	}

	@Override
	public void reloadMedia() {
		loadMedia(2, StoragePaths.getInstance().getAllScreenshotsPaths());
	}

	@Override
	public boolean onItemSelected(MenuItem menuItem) {
		boolean isActionModeActive = super.onItemSelected(menuItem);

		// select mode 가 아니면 리턴
		if(!isActionModeActive) {
			// Menu items are handled here only while the action mode is active.
			return isActionModeActive;
		}

		if (menuItem.getItemId() == R.id.L2) {
			// 삭제 확인 팝업 표시.
			refreshMediaList();
		} else if (menuItem.getItemId() == R.id.Q2) {
			showShareDialog();
		}

		return true;
	}

	@Override
	public void refreshMediaList() {
		// 삭제 확인 팝업 표시.
		showDeleteDialog(getString(R.string.Z7), getString(R.string.X7), getString(R.string.Y7));
	}

	/**
	 * check box 체크혹은 해제.
	 *
	 * @param isChecked 체크 유무
	 */
	@Override
	public void setLoading(boolean isChecked) {
		// 전체 개수 정보를 얻기 위해
		int totalCount = mediaAdapter.countOf(ImageContentItem.class);
		// Checking selects all only when not everything is selected. Unchecking clears only when
		// everything is selected, so a programmatic setChecked(false) after deselecting one item
		// keeps the others.
		if (isChecked) {
			// 전체 선택이 아닐 경우에만 전체 선택 처리.
			if (selectedItems.size() != totalCount) {
				// Cleared first because onSelectModeChanged(true) appends every image item again.
				selectedItems.clear();
				onSelectModeChanged(true);

				setSelectText(getString(R.string.y6, selectedItems.size(), totalCount));
			}
		} else {
			if (selectedItems.size() == totalCount) {
				// Content flags are reset before the list is emptied, while the items are still
				// reachable through mediaList.
				onSelectModeChanged(false);
				selectedItems.clear();
				setSelectText(getString(R.string.z6, selectedItems.size(), totalCount));
			}
		}
		// Redraws even when neither branch changed anything.
		mediaAdapter.notifyDataSetChanged();
	}

	@Override
	public void onScanComplete() {
		// 이미지 변경 감시자 리스너를 해제한다.
		if (contentObserver != null) {
			// The observer is unregistered and released before its handler thread is stopped.
			getContext().getContentResolver().unregisterContentObserver(contentObserver);
			contentObserver.release();
			// Nulling both fields makes repeated calls do nothing.
			contentObserver = null;
		}
		// 쓰레드 이미지 변경 감시자 핸들러 쓰레드 해제
		if (handlerThread != null) {
			handlerThread.quit();
			handlerThread = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Only request code 5630 reaches the superclass; other results are ignored.
			case 5630:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflator, container, savedInstanceState);

		// Must be assigned before setupSelectAllListener, which dereferences it.
		selectAllCheckBox = (CheckBox) view.findViewById(R.id.q3);
		// checkbox 버튼 리스너 세팅.
		setupSelectAllListener();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}



	/**
	 * CheckBox 리스너 세팅
	 */
	private void setupSelectAllListener() {
		selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// select 모드 일 때만 반영 되게.
				if (mediaAdapter.isMultiSelectMode()) {
					setLoading(isChecked);
				}
			}
		});
	}

	@Override
	public void prepareForUpdate() {
		super.prepareForUpdate();
	}

	@Override
	public int getContentType() {
		return 1;
	}

	/**
	 * 캡쳐/스크린샷  리스트 의 span count 가져오기.
	 *
	 * @return span count
	 */
	@Override
	public int getSpanCount() {
		return 2;
	}

	@Override
	public void onReset() {}

	public class GridSpacingDecoration extends  RecyclerView.ItemDecoration {
		private int spacing;

		public GridSpacingDecoration(int spacing) {
			this.spacing = spacing;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// Items whose content type is 20000 get full spacing on both sides.
			boolean isAd = mediaList.get(parent.getChildAdapterPosition(view)).getContentType() == 20000;
			if (isAd) {
				outRect.left = outRect.right = spacing;
			}
			else {
				int position = parent.getChildAdapterPosition(view);
				// After position 2, items fall into blocks of 7, and the side that gets half
				// spacing flips from block to block. With spacing 16, position 4 is in block
				// (4-2)/7 = 0 and gets left 8, right 16. Position 10 is in block 1 and gets left
				// 16, right 8.
				if (position > 2) {
					// 7개 단위 묶음마다 좌우 여백 배치를 뒤바꾼다.
					if ((position - 2) / 7 % 2 == 0) {
						if (position % 2 == 0) {
							outRect.left = spacing / 2;
							outRect.right = spacing;
						}
						else {
							outRect.left = spacing;
							outRect.right = spacing / 2;
						}
					}
					else if (position % 2 == 0) {
						outRect.left = spacing;
						outRect.right = spacing / 2;
					}
					else {
						outRect.left = spacing / 2;
						outRect.right = spacing;
					}
				}
				else {
					// 최초 항목들.
					if (position % 2 == 0) {
						outRect.left = spacing;
						outRect.right = spacing / 2;
					}
					else {
						outRect.left = spacing / 2;
						outRect.right = spacing;
					}
				}
			}
		}
	}

	private ActionListener actionListener = new ActionListener() {

		@Override
		public boolean onItemAction(int actionType, ContentItem _mediaItem, ContentItem.ItemController holder) {
			// 컨텐츠 타입별 갯수 정보를 가져온다.
			int totalCount = mediaAdapter.countOf(ImageContentItem.class);
			Tracker2 mTracker = Analytics.getTracker(getContext(), "UA-00000000-0");

			if (mediaAdapter.isMultiSelectMode()) {
				ItemViewHolders.ItemViewHolder viewHolder = (ItemViewHolders.ItemViewHolder) holder;
				if (selectedItems.contains(_mediaItem)) {
					selectedItems.remove(_mediaItem);
					viewHolder.setSelected(false);
				} else {
					selectedItems.add(_mediaItem);
					viewHolder.setSelected(true);
				}
				// Keeps the counter text and the select-all box in step with the selection.
				// setChecked(false) calls setLoading(false), which clears nothing unless
				// everything was selected.
				if (selectedItems.size() == totalCount) {
					setSelectText(getString(R.string.y6, selectedItems.size(), totalCount));
					selectAllCheckBox.setChecked(true);
				} else if (selectedItems.size() < totalCount) {
					setSelectText(getString(R.string.z6, selectedItems.size(), totalCount));
					selectAllCheckBox.setChecked(false);
				}
			} else {
				// Outside select mode the tapped item becomes the only selection, so share and
				// delete act on it alone.
				selectedItems.clear();
				// 파일 정보가 없는 item 일 때 false 반환하고 끝냄.
				if(_mediaItem instanceof ImageContentItem) {
					if(((ImageContentItem)_mediaItem).getContent().record == null) {
						// Returns before the item is added, leaving selectedItems empty.
						return false;
					}
				}
				selectedItems.add(_mediaItem);
				switch (actionType) {
				case 1:
					// Action 1 assumes an ImageContentItem; any other item type fails the cast.
					FileUtils2.openFile(getContext(), ((ImageContentItem) _mediaItem).getContent().record.path);
					// 보기
					mTracker.sendEvent("Image_list", "Image_view", "");
					break;
				case 2:
					// 공유 팝업 화면
					mTracker.sendScreen("Image_share_pop");
					// 공유
					mTracker.sendEvent("Image_list", "Image_share", "");
					mTracker.sendEvent("Image_select", "Image_share", selectedItems.size() + "");
					showShareDialog();
					break;
				case 3:
					// 삭제 팝업 화면
					mTracker.sendScreen("Image_delete_pop");
					// 삭제
					mTracker.sendEvent("Image_list", "Image_delete", "");
					mTracker.sendEvent("Image_select", "Image_delete", selectedItems.size() + "");
					refreshMediaList();
					break;
				case 7:
					openAppSettings();
					break;
				}
			}
			// Every path reaches this return and yields false except the missing-file early
			// return, which also yields false.
			return false;
		}

		@Override
		public boolean onItemLongClick(ContentItem contentItem, ContentItem.ItemController holder) {
			// check All 버튼이 가진 checked 상태를 날려준다.
			selectAllCheckBox.setChecked(false);

			// 롱클릭 되었을 때 처리.
			if (!mediaAdapter.isAnySelectMode()) {
				int totalCount = mediaAdapter.countOf(ImageContentItem.class);

				selectAllCheckBox.setChecked(false);
				showSelectMode(mediaAdapter, true, true, "", R.menu.e);

				ItemViewHolders.ItemViewHolder viewHolder = (ItemViewHolders.ItemViewHolder) holder;
				selectedItems.clear();
				// The long-pressed item starts as the only selection, giving a count of 1/N.
				selectedItems.add(contentItem);
				// select mode 진입하면서 초기셋팅. 롱 클릭된 대상만 true.
				viewHolder.setSelected(true);

				// text 를 세팅 selected 항목이 1개이므로 0/N 이 아닌 1/N 으로 세팅.
				setSelectText(getString(R.string.z6, selectedItems.size(), totalCount));

				// 선택 모드 진입시에 트래킹
				Tracker2 mTracker = Analytics.getTracker(getContext(), "UA-00000000-0");
				mTracker.sendScreen("Image_select");
				// 이미지 선택 진입
				mTracker.sendEvent("Image_list", "Image_select_item", "");
			}
			return false;
		}
	};
}
