/*
 * Builds a two-page tab screen: a ViewPager holding the prediction and result child fragments,
 * linked to a TabLayout. Each time the fragment becomes visible to the user, it detaches and
 * reattaches itself. That reruns onCreateView, which builds a fresh adapter and fresh child pages.
 */
package com.norsadex.mobile.sbo999x.feature.Home;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabItem;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsadex.mobile.sbo999x.R;
import com.norsadex.mobile.sbo999x.adapter.PageAdapter;
import com.norsadex.mobile.sbo999x.feature.Home.TabLayoutWrapper.PredictionFragment;
import com.norsadex.mobile.sbo999x.feature.Home.TabLayoutWrapper.SucessPredictionFragment;

public class HomeFragment extends Fragment {

    private Context context;
    private TabLayout tabLayout;
    private TabItem tabPre;
    private TabItem tabSuc;
    private ViewPager viewPager;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        findView(rootView);

        // The page count passed in comes from the tabs declared in the layout, and the order of
        // the addFragment calls fixes the page order.
        PageAdapter adapter = new PageAdapter(getChildFragmentManager(),tabLayout.getTabCount());
        adapter.addFragment(new PredictionFragment(),"Prediction");
        adapter.addFragment(new SucessPredictionFragment(),"RESULT");
        viewPager.setAdapter(adapter);
        // setupWithViewPager repopulates the TabLayout from the adapter, so taps on tabs and
        // swipes on pages stay in step.
        tabLayout.setupWithViewPager(viewPager);

        return rootView;


    }

    private void findView(View rootView) {
        context = getActivity();
        tabLayout = rootView.findViewById(R.id.tablayout);
        tabPre = rootView.findViewById(R.id.tabPrediction);
        tabSuc = rootView.findViewById(R.id.tabSuccess);
        viewPager = rootView.findViewById(R.id.viewPager);
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
           // Detaching and attaching in one transaction destroys and recreates this fragment's
           // view, so the child lists reload every time it becomes visible.
           getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }
}
