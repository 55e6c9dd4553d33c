/*
 * Builds the main screen from one PageAdapter that holds a HomeFragment and an EventFragment in
 * that order. The adapter is set on the ViewPager, and the TabLayout then mirrors its pages as
 * tabs named by getPageTitle.
 */
package com.norsadex.mobile.sbo999x.feature.MainWrapper;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.norsadex.mobile.sbo999x.R;
import com.norsadex.mobile.sbo999x.adapter.PageAdapter;
import com.norsadex.mobile.sbo999x.feature.Event.EventFragment;
import com.norsadex.mobile.sbo999x.feature.Home.HomeFragment;

/**
 * The launcher: the Home and Event pages as two tabs over a ViewPager.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TabLayout tabLayout = findViewById(R.id.mainTablayout);
        ViewPager viewPager = findViewById(R.id.mainViewPager);

        // The page count is read from the tabs the layout declares, before setupWithViewPager
        // replaces them, so that layout must declare exactly as many tabs as fragments are added
        // below.
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        adapter.addFragment(new HomeFragment(), "Home");
        adapter.addFragment(new EventFragment(), "Event");
        viewPager.setAdapter(adapter);
        // setupWithViewPager removes the existing tabs and builds new ones from the adapter's
        // titles, which is why the tabs read Home and Event.
        tabLayout.setupWithViewPager(viewPager);
    }
}
