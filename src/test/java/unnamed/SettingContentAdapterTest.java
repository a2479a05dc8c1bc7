/*
 * Feeds SettingContentAdapter one row of each kind (a title, a choice, a switch and a custom view)
 * inside a RecyclerView. It checks what each row shows and which listener calls the clicks
 * produce. Every listener appends to events, so the final list records the order of callbacks
 * across the whole test. layout idles the main looper, then lays the list out at a fixed 1080 by
 * 1920. row fetches the laid-out view for a position, so layout must run after any change before
 * row is used.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.mvagent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingContentAdapterTest {
    private final ArrayList<Object> events = new ArrayList<>();
    private RecyclerView list;

    @Test
    public void bindsEachRowTypeAndReportsChoiceAndToggle() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TextView custom = new TextView(activity);
        ArrayList<CardHolder> rows = new ArrayList<>();
        rows.add(ItemFactory.titleItem("Audio"));
        // Offers the labels 720p and 1080p with values 720 and 1080; the current value 720 selects
        // the first label as the row's summary.
        rows.add(ItemFactory.choiceItem("Resolution", 0, "Pick one", new String[]{"720p", "1080p"}, new int[]{720, 1080}, 720, new ChoiceItem.ChoiceListener() {
            public void onScrollRequested() { events.add("opened"); }
            public void onItemSelected(ChoiceItem content, int index) { events.add(content.itemValues[index]); }
            public void onItemRemoved(int parentIndex, int index) { }
            public void onItemAdded(int parentIndex, int index) { events.add("strip at " + index); }
        }));
        rows.add(ItemFactory.switchItem("Mic", 0, false, (toggle, on) -> events.add(on)));
        rows.add(ItemFactory.customViewItem(custom));
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new SettingContentAdapter(activity, rows));
        activity.setContentView(list);
        layout();

        assertEquals("Audio", ((TextView) row(0).findViewById(R.id.aq)).getText().toString());
        assertEquals("Resolution", ((TextView) row(1).findViewById(R.id.dq)).getText().toString());
        assertEquals("720p", ((TextView) row(1).findViewById(R.id.bq)).getText().toString());
        assertEquals("(Off)", ((TextView) row(2).findViewById(R.id.eq)).getText().toString());
        assertSame(row(3), custom.getParent());

        // Clicking the switch turns it on, calls its listener with true, and changes the row's
        // state text from (Off) to (On).
        row(2).findViewById(R.id.wh).performClick();
        assertTrue(((SwitchCompat) row(2).findViewById(R.id.wh)).isChecked());
        assertEquals("(On)", ((TextView) row(2).findViewById(R.id.eq)).getText().toString());

        // Opening the choice row inserts a strip of option labels at position 2, reported through
        // onItemAdded, then asks for a scroll; the custom row moves down by one.
        row(1).performClick();
        layout();
        ViewGroup labels = row(2).findViewById(R.id.fh);
        // The strip holds one child per option; the second child picks index 1, whose value is
        // 1080.
        assertEquals(2, labels.getChildCount());
        labels.getChildAt(1).findViewById(R.id.V2).performClick();
        layout();
        assertEquals("1080p", ((TextView) row(1).findViewById(R.id.bq)).getText().toString());
        // Callback order: the switch's true, the strip's insertion, the scroll request, then the
        // chosen value.
        assertEquals("[true, strip at 2, opened, 1080]", events.toString());
    }

    private void layout() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // An explicit measure and layout at a fixed size make the RecyclerView create and bind its
        // holders, which findViewHolderForAdapterPosition needs in order to return a row.
        list.layout(0, 0, 1080, 1920);
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
