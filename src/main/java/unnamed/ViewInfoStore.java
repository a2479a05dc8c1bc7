/*
 * Tracks, per holder, the layout info captured before and after a layout pass, using bit flags on
 * pooled InfoRecord objects, and keeps holders that disappeared under long keys. Layout steps call
 * the add methods to set info and flags, and popPreInfo and popPostInfo can take info out early.
 * process then sorts each remaining record into appeared, disappeared, changed or unused and hands
 * it to a ProcessCallback. Records come from a shared pool sized 20 and go back to it, so fields
 * must be read before a record is recycled.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ViewInfoStore {
    /**
     * Each key has at most one record; the add methods create it on first use and only OR in bits,
     * so calls in either order accumulate.
     */
    @Exposed
    public final ArrayMap<RecyclerView.d0, InfoRecord> holderInfoMap = new ArrayMap<>();
    @Exposed
    public final LongKeyMap<RecyclerView.d0> disappearedHolders = new LongKeyMap<>();
    
    private static final boolean DEBUG = false;

    private RecyclerView.l.d popInfo(RecyclerView.d0 viewHolder, int flag) {
        final int index = holderInfoMap.indexOfKey(viewHolder);
        if (index < 0) {
            return null;
        }
        final InfoRecord record = holderInfoMap.valueAt(index);
        // Only a set bit yields info; a missing record or a cleared bit returns null, so a second
        // pop of the same flag gets null.
        if(record != null && (record.flags & flag) != 0) {
            record.flags &= ~flag;
            final RecyclerView.l.d info;
            if (flag == InfoRecord.FLAG_PRE) {
                info = record.preInfo;
            } else if (flag == InfoRecord.FLAG_POST) {
                info = record.postInfo;
            } else {
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // For flags PRE|POST (12), popping PRE leaves 8 and keeps the record; popping POST
            // then leaves 0 and frees it. Only the PRE and POST bits count here, so a record
            // holding PRE with DISAPPEARED is freed and loses DISAPPEARED.
            if ((record.flags & InfoRecord.FLAG_PRE_AND_POST) == 0) {
                holderInfoMap.removeAt(index);
                InfoRecord.recycle(record);
            }
            // info was read before recycle nulled the fields, so the returned value survives.
            return info;
        }
        return null;
    }

    public void clear() {
        holderInfoMap.clear();
        disappearedHolders.clear();
    }

    public void addDisappearedHolder(long key, RecyclerView.d0 holder) {
        disappearedHolders.put(key, holder);
    }
    
    public boolean isDisappearing(RecyclerView.d0 viewHolder) {
        final InfoRecord record = holderInfoMap.get(viewHolder);
        return (record != null && (record.flags & InfoRecord.FLAG_DISAPPEARED) != 0);
    }

    public boolean isInPreLayout(RecyclerView.d0 viewHolder) {
        final InfoRecord record = holderInfoMap.get(viewHolder);
        return (record != null && (record.flags & InfoRecord.FLAG_PRE) != 0);
    }

    public void removeFromDisappearedInPostLayout(RecyclerView.d0 holder) {
        clearDisappearedFlag(holder);
    }

    @NotNullParam
    public RecyclerView.l.d popPreInfo(RecyclerView.d0 holder) {
        return popInfo(holder, InfoRecord.FLAG_PRE);
    }

    @NotNullParam
    public RecyclerView.l.d popPostInfo(RecyclerView.d0 holder) {
      return popInfo(holder, InfoRecord.FLAG_POST);
    }

    public RecyclerView.d0 getDisappearedHolder(long key) {
        return disappearedHolders.get(key);
    }

    public void addToPreLayout(RecyclerView.d0 holder, RecyclerView.l.d info) {
        InfoRecord record = holderInfoMap.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            holderInfoMap.put(holder, record);
        }
        record.preInfo = info;
        record.flags |= InfoRecord.FLAG_PRE;
    }

    public void addToDisappearedInPostLayout(RecyclerView.d0 holder) {
        InfoRecord record = holderInfoMap.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            holderInfoMap.put(holder, record);
        }
        record.flags |= InfoRecord.FLAG_DISAPPEARED;
    }

    /**
     * Sets APPEAR and preInfo without PRE, so isInPreLayout stays false for this holder.
     */
    public void addToAppearedPreLayout(RecyclerView.d0 holder, RecyclerView.l.d info) {
        InfoRecord record = holderInfoMap.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            holderInfoMap.put(holder, record);
        }
        record.flags |= InfoRecord.FLAG_APPEAR;
        record.preInfo = info;
    }

    public void addToPostLayout(RecyclerView.d0 holder, RecyclerView.l.d info) {
        InfoRecord record = holderInfoMap.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            holderInfoMap.put(holder, record);
        }
        record.postInfo = info;
        record.flags |= InfoRecord.FLAG_POST;
    }

    public void process(ProcessCallback callback) {
        // Runs backward because removeAt shifts later entries; the map is empty afterward since
        // every entry is removed.
        for (int index = holderInfoMap.size() - 1; index >= 0; index--) {
            final RecyclerView.d0 viewHolder = holderInfoMap.keyAt(index);
            final InfoRecord record = holderInfoMap.removeAt(index);
                // Order decides overlapping bits: APPEAR with DISAPPEARED is tested first, so
                // flags 3 go to processUnused, and flags 14 reach processAppeared before the
                // PRE_AND_POST test could call them changed.
                if ((record.flags & InfoRecord.FLAG_APPEAR_AND_DISAPPEAR)
                            == InfoRecord.FLAG_APPEAR_AND_DISAPPEAR) {
                    callback.processUnused(viewHolder);
                } else if ((record.flags & InfoRecord.FLAG_DISAPPEARED) != 0) {
                    if (record.preInfo == null) {
                        // nothing to animate from without pre-layout info
                        callback.processUnused(viewHolder);
                    } else {
                        callback.processDisappeared(viewHolder, record.preInfo, record.postInfo);
                    }
                } else if ((record.flags & InfoRecord.FLAG_APPEAR_PRE_AND_POST) ==
                            InfoRecord.FLAG_APPEAR_PRE_AND_POST) {
                    callback.processAppeared(viewHolder, record.preInfo, record.postInfo);
                } else if ((record.flags & InfoRecord.FLAG_PRE_AND_POST) ==
                            InfoRecord.FLAG_PRE_AND_POST) {
                    callback.processChanged(viewHolder, record.preInfo, record.postInfo);
                } else if ((record.flags & InfoRecord.FLAG_PRE) != 0) {
                    // PRE alone means no post info was recorded, so null is passed as postInfo.
                    callback.processDisappeared(viewHolder, record.preInfo, null);
                } else if ((record.flags & InfoRecord.FLAG_POST) != 0) {
                    // POST without PRE passes preInfo as it stands, which may be null. A record
                    // with only APPEAR matches no branch and is just recycled.
                    callback.processAppeared(viewHolder, record.preInfo, record.postInfo);
                }
            InfoRecord.recycle(record);
        }
    }

    public void clearPool() {
        InfoRecord.clearPool();
    }

    public void removeViewHolder(RecyclerView.d0 holder) {
        // Scans by identity and drops only the first matching key.
        for (int i = disappearedHolders.size() - 1; i >= 0; i--) {
            if (holder == disappearedHolders.valueAt(i)) {
                disappearedHolders.removeAt(i);
                break;
            }
        }
        final InfoRecord record = holderInfoMap.remove(holder);
        if (record != null) {
            InfoRecord.recycle(record);
        }
    }

    public void clearDisappearedFlag(RecyclerView.d0 holder) {
        InfoRecord record = holderInfoMap.get(holder);
        if (record == null) {
            return;
        }
        // The record stays in the map even if its flags fall to 0, and process then dispatches
        // nothing for it.
        record.flags &= ~InfoRecord.FLAG_DISAPPEARED;
    }

    public interface ProcessCallback {
        void processAppeared(RecyclerView.d0 viewHolder, @NotNullParam RecyclerView.l.d preInfo,
                RecyclerView.l.d postInfo);
        void processDisappeared(RecyclerView.d0 viewHolder, @NonNull RecyclerView.l.d preInfo, @NotNullParam RecyclerView.l.d postInfo);
        void processUnused(RecyclerView.d0 viewHolder);
        void processChanged(RecyclerView.d0 viewHolder, @NonNull RecyclerView.l.d oldInfo, @NonNull RecyclerView.l.d newInfo);
    }

    /**
     * Flags are bits: DISAPPEARED 1, APPEAR 2, PRE 4, POST 8. The combined constants are masks
     * that are tested for all of their bits being set.
     */
    public static class InfoRecord {
        @NotNullParam
        public RecyclerView.l.d preInfo;
        @NotNullParam
        public RecyclerView.l.d postInfo;
        public int flags;

        public static final int FLAG_DISAPPEARED = 1;
        public static final int FLAG_APPEAR = 2;
        public static final int FLAG_PRE = 4;
        public static final int FLAG_POST = 8;

        public static final int FLAG_APPEAR_AND_DISAPPEAR = FLAG_APPEAR | FLAG_DISAPPEARED;
        public static final int FLAG_PRE_AND_POST = FLAG_PRE | FLAG_POST;
        public static final int FLAG_APPEAR_PRE_AND_POST = FLAG_APPEAR | FLAG_PRE | FLAG_POST;

        private InfoRecord() {
        }

        /**
         * Reuses a pooled record when one is free; recycle resets flags and info first, so both
         * paths give a blank record.
         */
        public static InfoRecord obtain() {
            InfoRecord record = pool.acquire();
            return (record == null) ? new InfoRecord() : record;
        }

        public static void recycle(InfoRecord record) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            pool.release(record);
        }

        public static Pools.Pool<InfoRecord> pool = new Pools.SimplePool<>(
                                                   20);

        /**
         * Drains the pool by acquiring until none remain; the records taken out are dropped.
         */
        public static void clearPool() {
            while (pool.acquire() != null) ;
        }
    }
}
