/*
 * Shows a room's students page by page, as fetched from the server. onCreate reads the stored uid,
 * token and room id, requests page 1 and sets up the list with load-more. Each later request
 * raises p and appends to the shared myStudentsList the adapter displays, while mPage, taken from
 * the server's count, bounds paging. A flag of "2" clears the stored UID and opens the login
 * screen. Tapping an item sends that student as JSON, with limitedTC, to FriendsMessageActivity.
 */
package com.ld.xhbstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ld.xhbstu.MyActivity;
import com.ld.xhbstu.R;
import com.ld.xhbstu.adapter.OnStudentsItemActionListener;
import com.ld.xhbstu.adapter.StudentsRVAdapter;
import com.ld.xhbstu.network.HttpMethods;
import com.ld.xhbstu.response.GetStudListsResponse;
import com.ld.xhbstu.utils.Utils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class StudentsActivity extends MyActivity {

    @Bind(R.id.rl_jscy_back)
    RelativeLayout rlJscyBack;
    @Bind(R.id.ycl)
    SwipeMenuRecyclerView ycl;
    @Bind(R.id.ll_ts)
    LinearLayout llTs;
    @Bind(R.id.activity_students)
    LinearLayout activityStudents;

    private String uid;
    private String token;
    private String roomID;
    private String roomIDDF;
    private String t;
    private List<GetStudListsResponse.ListsBean> myStudentsList;
    /**
     * Comes from the latest successful response and is forwarded on item click.
     */
    private String limitedTC;
    private StudentsRVAdapter studentsRVAdapter;
    private Intent intent;
    /**
     * Total pages from the latest response; stays 0 until one arrives, so an earlier load-more
     * requests nothing.
     */
    private int mPage;
    /**
     * Highest page requested so far, starting at 1; lowered again when a later page fails, so a
     * retry asks for the same page.
     */
    private int p = 1;
    private int stuPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_students);
        ButterKnife.bind(this);

        uid = Utils.getValue(this, "UID");
        token = Utils.getValue(this, "TOKEN");
        roomID = Utils.getValue(this, "roomID");
        roomIDDF = Utils.getValue(this, "roomIDDF");

        // onNext and the adapter share this one list, so appending then notifying is enough to
        // refresh the view.
        myStudentsList = new ArrayList<>();
        getStudLists(uid, token, roomID, "" + 1);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ycl.setLayoutManager(manager);
        // Adds the library's default footer; reaching the end of the list calls loadMoreListener.
        ycl.useDefaultLoadMore();
        ycl.setLoadMoreListener(loadMoreListener);
        studentsRVAdapter = new StudentsRVAdapter(this, myStudentsList);
        ycl.setAdapter(studentsRVAdapter);
        studentsRVAdapter.setOnStudentsItemActionListener(new OnStudentsItemActionListener() {
            @Override
            public void OnItemClick(int position) {
                Utils.putValue(StudentsActivity.this, "FriendsMessageTag", "Students");
                intent = new Intent(StudentsActivity.this, FriendsMessageActivity.class);
                intent.putExtra("FriendMessage", new Gson().toJson(myStudentsList.get(position)));
                intent.putExtra("LimitedTC", limitedTC);
                startActivity(intent);
                // Closing this screen means going back from the detail does not return to the
                // list.
                finish();
            }
        });
    }

    /**
     * With mPage 3, successive calls request pages 2 and 3; once p equals 3 the next call only
     * reports the end.
     */
    SwipeMenuRecyclerView.LoadMoreListener loadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (p < mPage) {
                p++;
                getStudLists(uid, token, roomID, "" + p);
            } else {
                // hasMore is false, so the list stops asking for further pages.
                ycl.loadMoreFinish(myStudentsList.isEmpty(), false);
            }
        }
    };

    @OnClick({R.id.rl_jscy_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_jscy_back:
                finish();
                break;
        }
    }

    /**
     * Sends the page number as a string in the query map; the subscriber's callbacks update the
     * loading indicator, the list and the paging state.
     */
    private void getStudLists(String uid, String Token, String roomID, String p) {
        Map<String, String> options = new HashMap<>();

        options.put("uid", uid);
        options.put("Token", Token);
        options.put("roomID", roomID);
        options.put("p", p);

        Subscriber<GetStudListsResponse> subscriber = new Subscriber<GetStudListsResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                Utils.onErrorToast(StudentsActivity.this, e);
                // Only a failed later page rolls p back; a failed first page leaves the list
                // empty.
                if (StudentsActivity.this.p > 1) {
                    StudentsActivity.this.p--;
                    // Reporting more data keeps load-more active so the user can try that page
                    // again.
                    ycl.loadMoreFinish(false, true);
                }
            }

            @Override
            public void onNext(GetStudListsResponse getStudListsResponse) {
                String getStudListsFlag = getStudListsResponse.getFlag();
                String getStudListsDesc = getStudListsResponse.getDesc();
                String getStudListCount = getStudListsResponse.getCount();
                if (!TextUtils.isEmpty(getStudListCount)) {

                }

                // Flag "0" is handled as success; a count of "0" shows llTs and any other count
                // hides it.
                if ("0".equals(getStudListsFlag)) {
                    if ("0".equals(getStudListCount)) {
                        llTs.setVisibility(View.VISIBLE);
                    } else {
                        llTs.setVisibility(View.GONE);
                    }
                    limitedTC = getStudListsResponse.getLimitedTC();
                    List<GetStudListsResponse.ListsBean> stuList = getStudListsResponse.getLists();
                    // The count must be a decimal integer string, or parseInt throws. For example,
                    // 31 gives mPage 3, 30 gives 2, and 0 gives 0.
                    int stuCount = Integer.parseInt(getStudListsResponse.getCount());
                    // 15 students per page
                    mPage = (stuCount + 14) / 15;
                    // Pages are appended, never replaced, so loading the same page twice would
                    // show its entries twice.
                    myStudentsList.addAll(stuList);
                    studentsRVAdapter.notifyDataSetChanged();
                    // This always reports more data, even on the last page; the following
                    // onLoadMore then ends paging.
                    ycl.loadMoreFinish(false, true);
                } else if ("2".equals(getStudListsFlag)) {
                    Toast.makeText(StudentsActivity.this, getStudListsDesc, Toast.LENGTH_SHORT).show();
                    Utils.putValue(StudentsActivity.this, "UID", "");
                    Intent intent = new Intent(StudentsActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };

        // The shared HttpMethods instance runs the request and delivers its result to the
        // subscriber.
        HttpMethods.getInstance().getStudLists(subscriber, options);
    }
}
