/*
 * Robolectric tests of Catcat, driven through its real views. Each test resets the Controller
 * singleton by reflection and sets up a fresh Catcat. It then clicks rows, hearts, buttons and
 * tabs, and reads back the ViewPager pages and the details fragment tagged "SecondFragment". Every
 * step that posts work is followed by idle, which runs it on the main looper. The helpers find
 * pages by the tag FragmentPagerAdapter gives them and collect the titles of their rows.
 */
package dragon.addon.mcmc;

import static dragon.addon.mcmc.StartActivityTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import dragon.addon.mcmc.fragments.SecondFragment;
import dragon.addon.mcmc.models.Entity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import pl.droidsonroids.gif.GifDrawable;

@RunWith(RobolectricTestRunner.class)
public class CatcatTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private ActivityController<Catcat> controller;
  private Catcat catcat;

  @Before
  public void startCatcat() throws Exception {
    // The singleton is reset first so favorites that an earlier test left in the same JVM do not
    // carry into this one.
    newController();
    controller = Robolectric.buildActivity(Catcat.class).setup();
    catcat = controller.get();
    // Runs work posted during setup so both pages and their rows exist before any assertion.
    idle(0);
  }

  @Test
  public void showsTwoTabsAndEveryModOfTheCatalog() {
    TabLayout tabs = catcat.findViewById(R.id.tab_layout);
    assertEquals(2, tabs.getTabCount());
    assertEquals("Mods", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
    assertEquals("Favorites", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
    // Page 0 lists the catalog in order. Page 1 starts empty because nothing has been hearted.
    assertEquals(Arrays.asList("Forest Pack", "Desert Pack", "Ocean Pack"), titles(0));
    // Child 2 is the third row, Ocean Pack; its image view must hold a drawable.
    View row = list(0).getChildAt(2);
    assertEquals("Coral reefs, shipwrecks and friendly dolphins.",
        ((TextView) row.findViewById(R.id.description)).getText().toString());
    assertNotNull(((ImageView) row.findViewById(R.id.imagek)).getDrawable());
    assertEquals(new ArrayList<String>(), titles(1));
  }

  @Test
  public void heartClickMovesModOnAndOffFavorites() {
    // Row 1 is Desert Pack. Its heart adds it to page 1, and the heart on page 1's row 0 removes
    // it again, while page 0 keeps all 3 mods.
    list(0).getChildAt(1).findViewById(R.id.heart).performClick();
    assertEquals(Arrays.asList("Desert Pack"), titles(1));
    list(1).getChildAt(0).findViewById(R.id.heart).performClick();
    assertEquals(new ArrayList<String>(), titles(1));
    assertEquals(3, titles(0).size());
  }

  @Test
  public void favoritesSavedOnPauseComeBackInNewController() throws Exception {
    list(0).getChildAt(2).findViewById(R.id.heart).performClick();
    // Favorites are saved on pause. Clearing the singleton and building a new Controller proves
    // Ocean Pack is read back from storage rather than kept in memory.
    controller.pause();
    List<Entity> favorites = newController().getEntitiesList(true);
    assertEquals(1, favorites.size());
    assertEquals("Ocean Pack", favorites.get(0).getTitle());
  }

  @Test
  public void controllerParsesFieldsByKeyEndingAndFallsBackForNonGif() {
    // Entity 0 is Forest and entity 2 is Ocean. Forest's image decodes as a GifDrawable, with a
    // separate imaxxge2 object. Ocean's image is not a GIF, so a BitmapDrawable is used instead,
    // and imaxxge2 is still set.
    List<Entity> entities = Controller.getContollerInsta(app).getEntitiesList(false);
    Entity forest = entities.get(0);
    assertEquals("forest.mcpack", forest.getPathToMode());
    assertEquals("Forest Pack", forest.getTitle());
    assertEquals("Tall oaks, mossy stones and fireflies for the overworld.", forest.getDescription());
    assertTrue(forest.getHvgcg() instanceof GifDrawable);
    assertNotSame(forest.getHvgcg(), forest.getImaxxge2());
    Entity ocean = entities.get(2);
    assertTrue(ocean.getHvgcg() instanceof BitmapDrawable);
    assertFalse(ocean.getHvgcg() instanceof GifDrawable);
    assertNotNull(ocean.getImaxxge2());
  }

  @Test
  public void rowClickOpensDetailsThatBackOrATabClose() {
    // A click on the row itself, not the heart, opens the details fragment for Desert Pack. It
    // shows the very imaxxge2 instance (assertSame), and its heart toggles the favorites page as
    // well.
    list(0).getChildAt(1).performClick();
    idle(0);
    View details = details().getView();
    Entity desert = Controller.getContollerInsta(app).getEntitiesList(false).get(1);
    assertEquals("Desert Pack", ((TextView) details.findViewById(R.id.title)).getText().toString());
    assertEquals(desert.getDescription(),
        ((TextView) details.findViewById(R.id.description)).getText().toString());
    assertSame(desert.getImaxxge2(), ((ImageView) details.findViewById(R.id.imxagxeVixew)).getDrawable());
    details.findViewById(R.id.heart).performClick();
    assertEquals(Arrays.asList("Desert Pack"), titles(1));

    // The back button removes the details. Reopening them and then selecting the Favorites tab
    // removes them too.
    details.findViewById(R.id.back).performClick();
    idle(0);
    assertNull(details());
    list(0).getChildAt(0).performClick();
    idle(0);
    ((TabLayout) catcat.findViewById(R.id.tab_layout)).getTabAt(1).select();
    idle(0);
    assertNull(details());
  }

  @Test
  public void detailsRecreatedWithoutEntityReloadThroughStartActivity() {
    // Recreating with details open restores the fragment without its Entity, and Catcat responds
    // by starting StartActivity.
    list(0).getChildAt(0).performClick();
    idle(0);
    controller.recreate();
    assertEquals(StartActivity.class.getName(),
        shadowOf(app).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void entityWithoutImageShowsImage2() {
    // Added directly with an empty Entity, the details fall back to the image_2 resource.
    catcat.getSupportFragmentManager().beginTransaction()
        .add(R.id.fragment_container, SecondFragment.newInstance(new Entity()), "SecondFragment").commitNow();
    ImageView image = details().getView().findViewById(R.id.imxagxeVixew);
    assertEquals(R.drawable.image_2, shadowOf(image.getDrawable()).getCreatedFromResId());
  }

  @Test
  public void downloadThenInstallStartsImportOrElseStorePage() throws Exception {
    // Permissions are granted up front so no dialog appears. The button reads downloading at once,
    // and reads install after 2000 ms of looper time.
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    list(0).getChildAt(0).performClick();
    idle(0);
    Button button = details().getView().findViewById(R.id.bucttcocc);
    button.performClick();
    assertEquals(app.getString(R.string.downloading), button.getText().toString());
    idle(2000);
    assertEquals(app.getString(R.string.install), button.getText().toString());
    button.performClick();

    // Install copies the asset into the external files directory. The buffer is sized from the
    // copy, the asset must fill it exactly and then return -1, and the bytes must match; this
    // proves equal length and content.
    File copy = new File(app.getExternalFilesDir(null), "entail/forest.mcpack");
    try (InputStream asset = app.getAssets().open("entail/forest.mcpack")) {
      byte[] expected = new byte[(int) copy.length()];
      assertEquals(expected.length, asset.read(expected));
      assertEquals(-1, asset.read());
      assertArrayEquals(expected, Files.readAllBytes(copy.toPath()));
    }
    // The import intent views a content Uri under the authority dragon.addon.mcmc.provider, with
    // type minecraft/import, aimed at the packagename string.
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("minecraft/import", intent.getType());
    assertEquals(app.getString(R.string.packagename), intent.getPackage());
    assertEquals("dragon.addon.mcmc.provider", intent.getData().getAuthority());

    // Without the game the store app shows its page; without a store app, the browser does.
    shadowOf(app).checkActivities(true);
    String id = "details?id=" + app.getString(R.string.packagename);
    Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + id));
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(browser, new ResolveInfo());
    button.performClick();
    assertEquals(browser.getData(), shadowOf(app).getNextStartedActivity().getData());
    Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + id));
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
    button.performClick();
    assertEquals(store.getData(), shadowOf(app).getNextStartedActivity().getData());
  }

  @Test
  public void withoutPermissionsDownloadAsksAndRefusalShowsToast() {
    // Without granted permissions, the download click triggers a request. Denying it shows the
    // permissions_not_granted toast and keeps the download label.
    list(0).getChildAt(0).performClick();
    idle(0);
    Button button = details().getView().findViewById(R.id.bucttcocc);
    button.performClick();
    answerPermissionRequest(PackageManager.PERMISSION_DENIED);
    assertEquals(app.getString(R.string.permissions_not_granted), ShadowToast.getTextOfLatestToast());
    assertEquals(app.getString(R.string.download), button.getText().toString());

    // Granted in the dialog: the result reaches the fragment under its code 200 and the download starts.
    button.performClick();
    // The permission state is granted as well as the dialog result, so the fragment's own check
    // passes too.
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    answerPermissionRequest(PackageManager.PERMISSION_GRANTED);
    assertEquals(app.getString(R.string.downloading), button.getText().toString());
  }

  /** Answers the storage permission request the way the system's dialog does. */
  private void answerPermissionRequest(int grant) {
    // The request must name WRITE then READ, in that order. The answer goes to the activity-result
    // request, with the names and results extras the system's permission screen returns.
    String[] asked = shadowOf(catcat).getLastRequestedPermission().requestedPermissions;
    assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
        Arrays.asList(asked));
    shadowOf(catcat).receiveResult(shadowOf(catcat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
        new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {grant, grant}));
    idle(0);
  }

  private Controller newController() throws Exception {
    // Clears the private static instance so the next getContollerInsta builds and loads a new
    // Controller.
    Field instance = Controller.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    return Controller.getContollerInsta(app);
  }

  private Fragment details() {
    return catcat.getSupportFragmentManager().findFragmentByTag("SecondFragment");
  }

  private RecyclerView list(int page) {
    idle(0);
    // FragmentPagerAdapter tags pages "android:switcher:<pager id>:<position>", so page 0 is Mods
    // and page 1 is Favorites.
    Fragment fragment = catcat.getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + R.id.viewxxxPager + ":" + page);
    return fragment.getView().findViewById(R.id.recxycxlexrVixew);
  }

  private List<String> titles(int page) {
    RecyclerView list = list(page);
    List<String> titles = new ArrayList<>();
    // Only laid-out child rows are counted, so the result lists every item only while all of them
    // fit on screen.
    for (int i = 0; i < list.getChildCount(); i++) {
      titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
    }
    return titles;
  }
}
