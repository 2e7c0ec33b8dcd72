/*
 * Drives a RefreshRecyclerView under Robolectric, with an RBAdapter that shows one text line per
 * string, a page size of 20 and an empty view. The refresh listener answers at once with whatever
 * nextPage holds, so each test sets nextPage and then calls refresh(). Load-more only counts its
 * calls, and the test delivers that page itself with finishLoadmore. The tests check that a
 * refresh replaces the list and load-more appends, that reaching the end asks for more until a
 * page shorter than 20 arrives, and that an empty refresh swaps the list for the empty view.
 */
package com.dranotia.refreshrecycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dranotia.refreshrecycler.interfaces.LoadmoreListener;
import com.dranotia.refreshrecycler.interfaces.RefreshListener;
import com.peldevia.adapterlibrary.adapter.RBAdapter;
import com.peldevia.adapterlibrary.interfaces.Converter;
import com.peldevia.adapterlibrary.interfaces.Holder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RefreshRecyclerViewTest {
    private RefreshRecyclerView refreshRv;
    private RBAdapter<String> adapter;
    private View emptyView;
    /**
     * The refresh listener reads this when it fires, so it must be set before each refresh().
     */
    private List<String> nextPage;
    private int loadMoreCalls;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        adapter = new RBAdapter<String>(activity).layout(android.R.layout.simple_list_item_1)
                .bindViewData(new Converter<String>() {
                    @Override
                    public void convert(Holder holder, String item) {
                        holder.setText(android.R.id.text1, item);
                    }
                });
        emptyView = new TextView(activity);
        refreshRv = new RefreshRecyclerView(activity);
        // setPageCount(20) is the size of a full page; a page with fewer items is taken as the
        // last one.
        refreshRv.setAdapter(adapter)
                .setPageCount(20)
                .setLayoutEmpty(emptyView)
                .setOnRefreshListener(new RefreshListener() {
                    @Override
                    public void onRefrsh() {
                        refreshRv.finishRefresh(nextPage, true);
                    }
                })
                .setOnLoadmoreListener(new LoadmoreListener() {
                    @Override
                    public void loadMore() {
                        loadMoreCalls++;
                    }
                });
        activity.setContentView(refreshRv);
    }

    private static List<String> page(String prefix, int size) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(prefix + i);
        }
        return list;
    }

    /** A refresh as the screen asks for it: it runs from the message queue. */
    private void refresh() {
        refreshRv.doRefresh();
        // Idling the main looper runs the queued refresh, so the listener and finishRefresh have
        // both happened before this method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void scrollToEnd() {
        // Going to the top first and then scrolling far past the end makes each call a fresh
        // arrival at the bottom, even when the list was already there.
        refreshRv.getRecyclerView().scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        refreshRv.getRecyclerView().scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refreshReplacesTheListAndLoadmoreAppends() {
        nextPage = page("a", 20);
        refresh();
        // This page is appended after the 20 refreshed items: 20 + 20 = 40, and its last item,
        // b19, sits at index 39.
        refreshRv.finishLoadmore(page("b", 20), true);
        assertEquals(40, adapter.getList().size());
        assertEquals("b19", adapter.getList().get(39));

        nextPage = Arrays.asList("x", "y");
        refresh();
        assertEquals(Arrays.asList("x", "y"), adapter.getList());
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void scrollingToTheEndLoadsMoreUntilAShortPage() {
        nextPage = page("a", 20);
        refresh();
        scrollToEnd();
        assertEquals(1, loadMoreCalls);

        // A short page is the last one: the end of the list asks no more.
        refreshRv.finishLoadmore(page("b", 5), true);
        assertEquals(25, adapter.getList().size());
        scrollToEnd();
        assertEquals(1, loadMoreCalls);

        // A refresh opens load-more again.
        refresh();
        scrollToEnd();
        assertEquals(2, loadMoreCalls);
    }

    @Test
    public void emptyRefreshShowsTheEmptyView() {
        nextPage = new ArrayList<>();
        refresh();
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        // The list is hidden while the empty view shows, and the two swap back once a refresh
        // brings items.
        assertEquals(View.GONE, refreshRv.getRecyclerView().getVisibility());

        nextPage = Arrays.asList("x");
        refresh();
        assertEquals(View.GONE, emptyView.getVisibility());
        assertEquals(View.VISIBLE, refreshRv.getRecyclerView().getVisibility());
        assertTrue(adapter.getList().contains("x"));
    }
}
