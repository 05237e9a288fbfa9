/*
 * Checks SectionedListAdapter's flat position scheme: an optional header row, then each section's
 * row followed by its items, then an optional footer row. Rows records what onBindViewHolder
 * passes to the bind hooks, so each position can be traced to a section or an item. updateSection
 * adds a section, or refills a section already present with the same name in its current place.
 */
package com.ibm.healthpass.ui.credential;

import static org.junit.Assert.assertEquals;

import android.view.View;

import gov.ny.its.healthpassport.wallet.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SectionedListAdapter's counts, view types and the rows each position binds. */
@RunWith(RobolectricTestRunner.class)
public class SectionedListAdapterTest {
    /** With header and footer; records what a position binds. */
    private static final class Rows extends SectionedListAdapter<String, String> {
        /**
         * Text of the last bind call; row() resets it to "nothing" so positions that call neither
         * hook show up.
         */
        private String bound;

        Rows() {
            // The two flags turn on the header row and the loading footer seen at the ends of
            // types().
            super(true, true);
        }

        @Override
        protected int getSectionLayout() {
            return R.layout.simple_recycler_header;
        }

        @Override
        protected int getItemLayout() {
            return R.layout.wallet_item_row;
        }

        @Override
        protected void bindSectionHeader(ModelViewHolder holder, String section, int index, boolean isHeader, int position) {
            bound = "section " + section + " " + index;
        }

        @Override
        protected void bindItem(ModelViewHolder holder, String section, String model, boolean hasNext, int index) {
            bound = section + ":" + model + " " + hasNext + " " + index;
        }

        String row(int position) {
            bound = "nothing";
            // A plain View is enough, since the hooks here never touch the holder's views.
            onBindViewHolder(new ModelViewHolder(new View(RuntimeEnvironment.getApplication())), position);
            return bound;
        }

        List<Integer> types() {
            List<Integer> types = new ArrayList<>();
            for (int i = 0; i < getItemCount(); i++) {
                types.add(getItemViewType(i));
            }
            return types;
        }
    }

    private static SectionGroup<String, String> group(String section, String... models) {
        return new SectionGroup<>(section, new ArrayList<>(Arrays.asList(models)));
    }

    @Test
    public void countsTypesAndPositions() {
        Rows rows = new Rows();
        rows.updateSection(group("A"));
        // With only an empty section, the adapter reports no rows at all, header and footer
        // included.
        assertEquals(0, rows.getItemCount());

        rows.updateSection(group("A", "a1", "a2"));
        SectionGroup<String, String> b = group("B", "b1");
        rows.updateSection(b);
        // header, section A, a1, a2, section B, b1, loading footer
        assertEquals(Arrays.asList(0, 1, 2, 2, 1, 2, 4), rows.types());
        // The header and the footer call neither bind hook.
        assertEquals("nothing", rows.row(0));
        assertEquals("section A 0", rows.row(1));
        // hasNext is true only when another item follows in the same section. Item indexes count
        // within their section, while section rows count across sections (B is 1).
        assertEquals("A:a1 true 0", rows.row(2));
        assertEquals("A:a2 false 1", rows.row(3));
        assertEquals("section B 1", rows.row(4));
        assertEquals("B:b1 false 0", rows.row(5));
        assertEquals("nothing", rows.row(6));

        // an existing section is refilled where it stands
        rows.updateSection(group("A", "a3"));
        // Refilling A with one model shrinks it from two item rows to one, and B stays after it.
        assertEquals(Arrays.asList(0, 1, 2, 1, 2, 4), rows.types());
        assertEquals("A:a3 false 0", rows.row(2));

        // an emptied section keeps its section row, the next section follows it
        rows.updateSection(group("A"));
        assertEquals(Arrays.asList(0, 1, 1, 2, 4), rows.types());
        // B moves up to position 2 but keeps section index 1, because the empty A still counts.
        assertEquals("section B 1", rows.row(2));
        assertEquals("B:b1 false 0", rows.row(3));

        // a group that wraps the list the adapter holds keeps its models
        b.getModelList().add("b2");
        // Passing the same group again shows the model added through its list as B's second item.
        rows.updateSection(b);
        assertEquals(Arrays.asList(0, 1, 1, 2, 2, 4), rows.types());
    }
}
