/*
 * Checks SingleAdapter with an anonymous subclass whose bindData writes "position:item" into the
 * row's text1. The test sets two items, creates a holder, binds position 1 and reads the text
 * back, then clears the data.
 */
package www.thl.mvp.superadapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each row is inflated from the adapter's layout and filled with its own item. */
@RunWith(RobolectricTestRunner.class)
public class SingleAdapterTest {

    @Test
    public void bindsEachItemIntoItsRow() {
        // The layout given here is the one every row is inflated from.
        SingleAdapter<String> adapter = new SingleAdapter<String>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1) {
            @Override
            protected void bindData(SuperViewHolder holder, String data, int position) {
                TextView text = holder.findView(android.R.id.text1);
                text.setText(position + ":" + data);
            }
        };
        adapter.setData(Arrays.asList("TV", "Amp"));
        assertEquals(2, adapter.getItemCount());

        // A FrameLayout serves as the parent, and view type 0 is passed.
        SuperViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding position 1 gives "1:Amp", which shows that bindData receives both the index and
        // the item at that index.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("1:Amp", ((TextView) holder.findView(android.R.id.text1)).getText().toString());

        // After clearDatas the item count falls to 0.
        adapter.clearDatas();
        assertEquals(0, adapter.getItemCount());
    }
}
