/*
 * Opens the order list through its deep-link URI and checks it against seeded orders. It covers
 * all orders for one user's relation id, only the status-3 orders after the settle filter is
 * tapped, and an error view when a signed-in user asks for the manager listing. Expected counts
 * come from scanning the seed, so they follow whatever the order seed holds.
 */
package com.zenraria.store;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.zenraria.common.base.widget.ErrorView;
import com.zenraria.common.utils.UserUtils;
import com.zenraria.store.bean.OrderBean;
import com.zenraria.store.ui.user.order.OrderActivity;
import com.zenraria.store.ui.user.order.OrderAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.talnetor.note.TestUtil.waitFor;
import static com.zenraria.store.StoreSupport.*;
import static org.junit.Assert.*;

/** The order list of red://store/order: the user's orders by relation id, and the settled ones. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /**
     * Counts seed orders with this relation id, where status 0 means any status. For example,
     * three orders with statuses 1, 3 and 3 give 3 for status 0 and 2 for status 3.
     */
    private static int count(String relationId, int status) {
        int n = 0;
        for (JsonElement e : seed("orders")) {
            if (relationId.equals(e.getAsJsonObject().get("relation_id").getAsString())
                    && (status == 0 || e.getAsJsonObject().get("tk_status").getAsInt() == status)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void listsMyOrdersAndSettledOnes() {
        String rid = "";
        for (JsonElement e : seed("users")) {
            // Takes the first seeded user with an id above 2 and a relation id, and signs in by
            // storing that id.
            if (e.getAsJsonObject().has("relation_id") && e.getAsJsonObject().get("id").getAsLong() > 2) {
                rid = e.getAsJsonObject().get("relation_id").getAsString();
                UserUtils.setId(e.getAsJsonObject().get("id").getAsLong());
                break;
            }
        }
        Uri uri = Uri.parse("red://store/order").buildUpon().appendQueryParameter("title", "我的订单")
                .appendQueryParameter("relation_id", rid).appendQueryParameter("location", "mine").build();
        OrderActivity a = launch(OrderActivity.class, new Intent(Intent.ACTION_VIEW, uri));
        assertEquals("我的订单", a.getTitle().toString());
        OrderAdapter adapter = (OrderAdapter) ((RecyclerView) a.findViewById(R.id.act_order_rv)).getAdapter();
        // rid is reassigned in the loop and so is not effectively final. This copy is what the
        // lambda below can capture.
        final String r = rid;
        int all = count(rid, 0);
        // Keeps the wait below from passing trivially with zero orders on both sides.
        assertTrue(all > 0);
        waitFor(() -> adapter.getData().size() == all);

        a.findViewById(R.id.act_order_tv_settle).performClick();
        // count is re-run on each poll and compared with the filtered list size.
        waitFor(() -> adapter.getData().size() == count(r, 3));
        for (OrderBean o : adapter.getData()) {
            assertEquals(3, o.getTk_status());
        }
    }

    @Test
    public void managerListRefusedForNonAdmin() {
        signInNewUser();
        OrderActivity a = launch(OrderActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("red://store/order?title=x&location=manager")));
        waitFor(() -> hasErrorView(a.getWindow().getDecorView()));
        assertFalse(a.findViewById(R.id.act_order_rv).isShown());
    }

    /**
     * Walks the view tree depth first and returns true at the first ErrorView that is shown. A
     * hidden ErrorView yields false for that branch, and the search goes on with its siblings.
     */
    private static boolean hasErrorView(View v) {
        if (v instanceof ErrorView) return v.isShown();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasErrorView(((ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }
}
