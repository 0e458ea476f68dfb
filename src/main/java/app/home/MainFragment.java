package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cytara.trotjms.R;
import com.google.android.material.tabs.TabLayout;

import app.group.GroupFragment;
import app.pellavel.PellaVelFragment;
import app.playlist.adapter.SongFragment;

import logging.AppLogger;

/**
 * MainActivity's root fragment in main_fragment_container (never on the back stack): the three
 * tabs songs, categories (PellaVel) and groups, songs first.
 */
public final class MainFragment extends Fragment {
    private static final int[] TITLES = {R.string.tab_song, R.string.tab_pellavel, R.string.tab_group};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AppLogger.INSTANCE.log("MainFragment", "onViewCreated()");
        ViewPager pager = view.findViewById(R.id.main_pager);
        // All three tabs stay created and resumed, so each keeps its bus subscriptions and gets
        // MainActivity's refresh events while another tab is showing.
        pager.setOffscreenPageLimit(TITLES.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new SongFragment();
                } else if (position == 1) {
                    return new PellaVelFragment();
                }
                return new GroupFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        ((TabLayout) view.findViewById(R.id.main_tabs)).setupWithViewPager(pager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // AldeTec, PlayGroup and Search hide the action bar; back at the root it shows again.
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }
}
