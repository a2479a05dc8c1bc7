package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages listeners that are interested in reacting to split events.
 */
public class SplitTracker {

    /**
     * Splits closer than this to an existing split are rejected. With 8000000 stored, 12000000 is
     * refused (gap 4000000) and 13000000 is accepted.
     */
    public static final int MIN_SPLIT_INTERVAL_US = 5000000;

    public interface SplitListener {
        void onSplit(long splitTime);
        void onSplitRemoved(long splitTime);
        void onFinished();
    }

    public interface SplitFilter {
        boolean isExcluded(long splitTime);
    }
    private TimeQueues.LongQueue splits  = null;
    private List<SplitTracker.SplitListener> listeners = null;
    private SplitFilter filter = null;

    public SplitTracker(){
        this.splits = new TimeQueues.LongQueue();
        this.listeners = new ArrayList<>();
    }

    /**
     * The comparison is strict, so a split exactly one interval away counts as not near.
     */
    private boolean isNearSplit(long split, int interval){
         if (this.splits != null){
             for(Long s: splits){
                 long diff = Math.abs(split - s);
                 if (diff < interval ){
                     return true;
                 }
             }
        }
        return false;
    }

    private void notifyFinished(){
        for(SplitTracker.SplitListener l: this.listeners){
            l.onFinished();
        }
    }

    private void notifySplitRemoved(final long splitTime) {
        for(SplitTracker.SplitListener l: this.listeners){
            l.onSplitRemoved(splitTime);
        }
    }

    private void notifySplit(final long splitTime) {
        for(SplitTracker.SplitListener l: this.listeners){
            l.onSplit(splitTime);
        }
    }

    public void addListener(SplitListener l){
        if (this.listeners != null) {
            if (!listeners.contains(l)) {
                this.listeners.add(l);
            }
        }
    }

    public TimeQueues.LongQueue getSplits(){
        return splits;
    }

    public boolean hasSplits(){
        return (splits != null) && splits.iterator().hasNext();
    }

    /**
     * Listeners hear about every removed split before they are dropped. Afterwards listeners are
     * gone, addListener and removeListener do nothing, and hasSplits returns false.
     */
    public void reset(){
        if (splits != null){
            // notify the removal of every current split to listeners.
            for(long split: splits){
                    notifySplitRemoved(split);
            }

            splits.clear();
            splits = null;
        }
        if (this.listeners != null){
            this.listeners.clear();
            this.listeners = null;
        }
    }

    public void removeListener(SplitListener l){
        if (this.listeners != null) {
            this.listeners.remove(l);
        }
    }

    public void setFilter(SplitFilter f){
        this.filter = f;
    }

    /**
     * The filter is checked first, then spacing. True only when the split was stored and listeners
     * were told.
     */
    public boolean addSplit(long split){
        if (filter != null) {
            if (filter.isExcluded(split)) {
                return false;
            }
        }
        if (isNearSplit(split, MIN_SPLIT_INTERVAL_US)) {
            return false;
        } else if (splits != null && splits.add(split)){
            notifySplit(split);
            return true;
        }
        return false;
    }

    /**
     * Removes the next split and notifies listeners of its removal; once no split is left,
     * listeners are notified that all splits are finished.
     * Note: the onSplit event will NOT be fired! It is only cleaning/management of the splits list.
     */
    public boolean flushNextSplit()
    {
        if (this.splits == null) {
            return false;
        }
        long nextSplit = this.splits.poll();
        // A negative value from poll is taken as an empty queue.
        if (nextSplit >= 0) {
            this.notifySplitRemoved(nextSplit);

            // onFinished fires only when this call removed the last split.
            if (this.splits.isEmpty()) {
                this.notifyFinished();
            }

            return true;

        } else {
            //no splits received, or no more left in the queue.
            return false;
        }
    }


}
