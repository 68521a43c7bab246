/*
 * Main screen opened once StartActivity confirms the subscription: it hosts a tabbed pager whose
 * first two tabs get a custom label view for mods and favorites. Selecting or reselecting any tab
 * closes a visible fragment tagged "SecondFragment" through back navigation. Pausing writes the
 * favorites through the shared controller.
 */
package dragon.addon.mcmc;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import dragon.addon.mcmc.adapters.ViewPagerAdapter;

public class Catcat extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

  private static final String TAG = "MainActivity";
  ViewPager viewPager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    ViewPager pager = findViewById(R.id.viewxxxPager);
    pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), -1));

    TabLayout tabLayout = findViewById(R.id.tab_layout);
    tabLayout.setupWithViewPager(pager);

    // The custom views are set after setupWithViewPager, which creates one tab per adapter page,
    // so tabs 0 and 1 must exist by here.
    tabLayout.getTabAt(0).setCustomView(R.layout.custom_tab);
    TextView textView = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.textView);
    textView.setText(getResources().getString(R.string.mods));

    tabLayout.getTabAt(1).setCustomView(R.layout.custom_tab);
    textView = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.textView);
    textView.setText(getResources().getString(R.string.favorites));

    tabLayout.addOnTabSelectedListener(this);
  }

  private void closeDescription() {
    Fragment fragment = getSupportFragmentManager().findFragmentByTag("SecondFragment");
    if (fragment != null) {
      if (fragment.isVisible()) {
        // Closing goes through back navigation; nothing happens when the fragment is absent or
        // hidden.
        onBackPressed();
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Saving on each pause writes the current favorite flags to preferences before the activity
    // may be stopped.
    Controller.getContollerInsta(getApplication()).saveFavorites();
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    closeDescription();
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {}

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
    closeDescription();
  }
}
