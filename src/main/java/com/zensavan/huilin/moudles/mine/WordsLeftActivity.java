/*
 * Shows the signed-in member's messages as a paged list, fetched by a POST that carries the member
 * number and a row range for the current page. init sets up the views and listeners and then loads
 * page 1. Pull-to-refresh and the failure retry reset to page 1, while load-more increments the
 * page before requesting. mList is shared with the adapter, so the callback changes it in place
 * and then notifies: page 1 results replace it and later pages append. The StateLayout shows
 * loading, empty, failure or content depending on whether mList holds anything.
 */
package com.zensavan.huilin.moudles.mine;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.zensavan.huilin.R;
import com.zensavan.huilin.application.HuiApplication;
import com.zensavan.huilin.base.BaseActivity;
import com.zensavan.huilin.bean.UserModel;
import com.zensavan.huilin.bean.WordsLeft;
import com.zensavan.huilin.moudles.mine.adapter.WordsLeftAdapter;
import com.zensavan.huilin.utils.JsonUtils;
import com.zensavan.huilin.utils.http.HttpRequestUtils;
import com.zensavan.huilin.utils.http.ResultCallback;
import com.zensavan.huilin.widget.Refreshable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dranotia.switchstates.StateLayout;
import com.dranotia.switchstates.interfaces.StateFailureInterface;

import java.util.ArrayList;
import java.util.List;

public class WordsLeftActivity extends BaseActivity implements Refreshable {
	@BindView(R.id.refresh) SmartRefreshLayout refreshLayout;
	@BindView(R.id.state) StateLayout stateLayout;
	@BindView(R.id.list_view) RecyclerView listView;
	private WordsLeftAdapter mAdapter;
	
	/**
	 * The same instance is handed to WordsLeftAdapter in initViews, so it must be changed in place
	 * and never reassigned, or the adapter would keep showing the old list.
	 */
	private List<WordsLeftAdapter.Dummy> mList = new ArrayList<>();
	/**
	 * 1-based page index; with rows = 10, page 3 asks for rows 21 to 30 (first = 3*10-10+1, last =
	 * 3*10).
	 */
	private int page = 1;
	private int rows = 10;
	
	@Override
	public void init(Bundle savedInstanceState) {
		initViews();
		bindListeners();
		// Runs after initViews because the response callback uses mAdapter.
		refresh();
	}
	
	private void initViews() {
		mTabTitleBar.setCenterText("我的留言");
		listView.setHasFixedSize(true);
		listView.setLayoutManager(new LinearLayoutManager(mContext));
		listView.setItemAnimator(new DefaultItemAnimator());
		mAdapter = new WordsLeftAdapter(mContext, mList);
		listView.setAdapter(mAdapter);
	}
	
	private void bindListeners() {
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				refresh();
			}
		});
		refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				// Incremented before the request so requestWordsLeft computes the next range;
				// onFailure steps it back if the request fails.
				page++;
				requestWordsLeft();
			}
		});
		
		stateLayout.setOnFailureRetryListener(new StateFailureInterface.OnRetryListener() {
			@Override
			public void onRetry() {
				refresh();
			}
		});
	}
	
	@Override
	public void refresh() {
		// Page 1 makes onSuccess clear mList before adding, so a refresh replaces the rows instead
		// of appending to them.
		page = 1;
		requestWordsLeft();
	}
	
	private static final String URL_GET_WORDS_LEFT_LIST = "/memberMessage/queryMessageAll.htm";
	private void requestWordsLeft() {
		UserModel userModel = HuiApplication.getUserInfo();
		// Without a signed-in user nothing is requested and no state is switched.
		if (userModel == null) return;
		
		// The loading screen only covers an empty list; when rows are already shown, refresh and
		// load-more keep them visible.
		if (mList.isEmpty()) {
			stateLayout.switchState(StateLayout.State.ING);
		}
		
		// first/last are the 1-based row range of the current page
		new HttpRequestUtils(mContext).url(URL_GET_WORDS_LEFT_LIST)
				.params("memberno", userModel.getMemberno())
				.params("first", page * rows - rows + 1)
				.params("last", page * rows)
				.post(new ResultCallback() {
					@Override
					public void onSuccess(String data, String message) {
						// An empty payload goes through the failure path, which also steps page
						// back.
						if (TextUtils.isEmpty(data)) {
							onFailure("-1", message);
							return;
						}
						// Called on every success, including load-more, so a pull indicator never
						// stays open.
						refreshLayout.finishRefresh();
						if (page == 1) mList.clear();
						List<WordsLeft> result = JsonUtils.getArray(data, WordsLeft.class);
						// A null or empty parse adds nothing; if mList is then empty, the EMPTY
						// state is shown.
						if (result != null && !result.isEmpty()) {
							mList.addAll(result);
						}
						mAdapter.notifyDataSetChanged();
						if (mList.isEmpty()) {
							stateLayout.switchState(StateLayout.State.EMPTY);
						} else {
							stateLayout.switchState(StateLayout.State.CONTENT);
						}
						// Only pages after the first come from load-more, so only those close the
						// load-more indicator.
						if (page != 1) {
							refreshLayout.finishLoadmore(true);
						}
					}
					
					@Override
					public void onFailure(String resultCode, String message) {
						refreshLayout.finishRefresh();
						if (page != 1) {
							refreshLayout.finishLoadmore(false);
						}
						// The failure screen with the server message appears only when there is
						// nothing to show; otherwise existing rows stay visible.
						if (mList.isEmpty()) {
							stateLayout.switchState(StateLayout.State.FAILURE, message);
						} else {
							stateLayout.switchState(StateLayout.State.CONTENT);
						}
						// Undoes the load-more increment: a failure on page 3 returns page to 2,
						// so the next load-more asks for page 3 again. A failed page 1 drops to 0,
						// and the clamp restores it to 1.
						page--;
						if (page < 1) page = 1;
					}
				});
	}
	
	@Override
	public int getLayoutID() {
		// This layout must contain the refresh, state and list_view ids bound through @BindView.
		return R.layout.activity_words_left;
	}
}
