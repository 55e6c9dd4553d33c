/*
 * Shows the result list from the API in a RecyclerView wrapped in a SwipeRefreshLayout.
 * onCreateView binds the views and then registers the refresh listener. The first loadData is
 * posted to run once the layout is attached, and later calls come from pull-to-refresh. Every load
 * raises both the swipe spinner and a progress dialog, and each callback branch lowers both. A
 * successful response swaps in a fresh adapter and layout manager.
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
import com.norsadex.mobile.sbo999x.adapter.SucessPredictionAdapter;
import com.norsadex.mobile.sbo999x.model.models.SucessPredictionModel;
import com.norsadex.mobile.sbo999x.model.responses.ResponseSucessPrediction;
import com.norsadex.mobile.sbo999x.network.APIService;
import com.norsadex.mobile.sbo999x.network.APIUtils;
import com.norsadex.mobile.sbo999x.preferences.Preferences;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SucessPredictionFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Package-private. It is assigned in runSwipeRefresh, and loadData depends on that having
     * happened first.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;

    private Context context;
    private APIService mApiService;
    private Preferences preferences;
    private ProgressDialog progressDialog;
    private RecyclerView mRecyclerView;

    public SucessPredictionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_sucess_prediction, container, false);
        bindView(rootView);
        // Runs after bindView so that the posted loadData finds mApiService and mRecyclerView
        // already set.
        runSwipeRefresh(rootView);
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
        // Deferring through post lets setRefreshing(true) in loadData run after the view is
        // attached and laid out.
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
        mApiService.getAllDataSucessPrediction().enqueue(new Callback<ResponseSucessPrediction>() {
            @Override
            public void onResponse(Call<ResponseSucessPrediction> call, Response<ResponseSucessPrediction> response) {
                // Only a non-null body with a true status builds the list. An empty detail list
                // with a true status still yields an adapter with no rows.
                if (response.body() != null && response.body().getStatus()) {

                    // The cast throws ClassCastException if getDetail returns a List that is not
                    // an ArrayList.
                    ArrayList<SucessPredictionModel> data = (ArrayList<SucessPredictionModel>) response.body().getDetail();
                    SucessPredictionAdapter adapter = new SucessPredictionAdapter(data);
                    // A new layout manager on every successful load means the list starts again
                    // from its first row.
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
                    mRecyclerView.setLayoutManager(layoutManager);
                    mRecyclerView.setAdapter(adapter);

                    dismissLoadingProgress();
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    // Both indicators are cleared before the empty-data toast, so the user can
                    // pull to retry.
                    dismissLoadingProgress();
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(context, "Maaf data prediksi sedang kosong. Silahkan coba lagi nanti ya", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseSucessPrediction> call, Throwable t) {
                // Reached on network errors or when the response cannot be converted, and the
                // Throwable is logged under the tag "error".
                Toast.makeText(context, "Check your internet connection!", Toast.LENGTH_SHORT).show();
                Log.e("error", t.toString());
                dismissLoadingProgress();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void showLoadingProgress() {
        // The dialog cannot be cancelled, and its handle replaces any earlier one, so overlapping
        // loads leave only the latest dialog dismissable.
        progressDialog=ProgressDialog.show(context,null,"Harap tunggu ... ",true,false);
    }

    private void dismissLoadingProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void onRefresh() {
        // Fired by the pull gesture, and reruns the whole request, including the blocking dialog.
        loadData();
    }
}
