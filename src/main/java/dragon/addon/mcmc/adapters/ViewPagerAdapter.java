/*
 * Gives Catcat's ViewPager exactly two FirstFragment pages: position 0 built with
 * newInstance(false), position 1 with newInstance(true).
 */
package dragon.addon.mcmc.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import dragon.addon.mcmc.fragments.FirstFragment;

/**
 * Catcat's two pages: all mods, then favorites.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 1 gets false; getCount limits positions to 0 and 1.
        return FirstFragment.newInstance(position == 1);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
