/*
 * Shows the prediction list from the API in a RecyclerView inside a SwipeRefreshLayout. loadData
 * runs once after the layout is posted and again on every pull-to-refresh. Each run shows both the
 * swipe spinner and a blocking progress dialog, and every callback path hides both. A successful
 * response installs a new adapter and layout manager, so the list is rebuilt rather than updated
 * in place.
 */
package com.norsadex.mobile.sbo999x.feature.Home.TabLayoutWrapper;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.norsadex.mobile.sbo999x.R;
import com.norsadex.mobile.sbo999x.adapter.PredictionAdapter;
import com.norsadex.mobile.sbo999x.model.models.PredictionModel;
import com.norsadex.mobile.sbo999x.model.responses.ResponsePrediction;
import com.norsadex.mobile.sbo999x.network.APIService;
import com.norsadex.mobile.sbo999x.network.APIUtils;
import com.norsadex.mobile.sbo999x.preferences.Preferences;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PredictionFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Package-private, and assigned only in runSwipeRefresh, which must run before loadData
     * touches it.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;

    private Context context;
    private APIService mApiService;
    private Preferences preferences;
    private ProgressDialog progressDialog;
    private RecyclerView mRecyclerView;


    public PredictionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_prediction, container, false);
        bindView(rootView);
        // Comes after bindView because the posted loadData uses mApiService and mRecyclerView.
        runSwipeRefresh(rootView);
        // Marks this fragment as visible to the user each time its view is created, whichever tab
        // is selected.
        setUserVisibleHint(true);
        return rootView;
    }

    private void runSwipeRefresh(View rootView) {
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Configure the refreshing colors
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        // Posting defers the first load to the view's message queue, so setRefreshing(true) runs
        // after the layout is attached.
        mSwipeRefreshLayout.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         loadData();
                                     }
                                 }
        );
    }

    private void bindView(View rootView) {
        context = getActivity();
        preferences = new Preferences(context);
        mApiService = APIUtils.getAPIService();
        mRecyclerView = rootView.findViewById(R.id.recyclerview);
    }

    private void loadData() {
        mSwipeRefreshLayout.setRefreshing(true);
        showLoadingProgress();
        mApiService.getAllDataPrediction().enqueue(new Callback<ResponsePrediction>() {
            @Override
            public void onResponse(Call<ResponsePrediction> call, Response<ResponsePrediction> response) {
                // A null body or false status leads to the empty-data toast, but a true status
                // with an empty list still installs an adapter that shows no rows.
                if (response.body() != null && response.body().getStatus()) {

                    // The cast throws ClassCastException if getDetail returns a List that is not
                    // an ArrayList.
                    ArrayList<PredictionModel> data = (ArrayList<PredictionModel>) response.body().getDetail();
                    PredictionAdapter adapter = new PredictionAdapter(data);
                    // Each successful load replaces the layout manager as well as the adapter, so
                    // the scroll position goes back to the top.
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
                    mRecyclerView.setLayoutManager(layoutManager);
                    mRecyclerView.setAdapter(adapter);

                    dismissLoadingProgress();
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                    dismissLoadingProgress();
                    Toast.makeText(context, "Maaf data prediksi sedang kosong. Silahkan coba lagi nanti ya", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponsePrediction> call, Throwable t) {
                // Network errors and unconvertible responses both arrive here, and the Throwable
                // is logged under the tag "error".
                Toast.makeText(context, "Check your internet connection!", Toast.LENGTH_SHORT).show();
                Log.e("error", t.toString());
                dismissLoadingProgress();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void showLoadingProgress() {
        // Shows an indeterminate dialog that cannot be cancelled. A second loadData call
        // overwrites the field, so only the newest dialog is dismissed.
        progressDialog=ProgressDialog.show(context,null,"Harap tunggu ... ",true,false);
    }

    private void dismissLoadingProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onRefresh() {
        // Called by SwipeRefreshLayout when the user pulls down, and repeats the full request,
        // including the blocking dialog.
        loadData();
    }
}
