/*
 * Lazily created singleton that loads the add-on catalogue from a JSON asset, marks each entry as
 * favorite from a saved set of pack paths, and serves the full or favorite-only list. Favorites
 * are written back to default shared preferences under "Favorite", keyed by pack path, so the pack
 * path is what links an entry to its saved state across runs. Listeners registered through weak
 * references are told of changes and pruned once collected. Exporting copies a pack asset to
 * external storage, exposes it through a FileProvider URI and opens the configured game package,
 * falling back to its store page.
 */
package dragon.addon.mcmc;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.content.FileProvider;

import dragon.addon.mcmc.models.Entity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

public class Controller {

  /**
   * Created on the first getContollerInsta call and kept for the process; later calls ignore their
   * argument.
   */
  private static Controller instance;
  private final Application application;
  /**
   * Filled once in the constructor; getEntitiesList(false) hands out this same list, so favorite
   * flags set on returned entries are exactly what saveFavorites reads.
   */
  private final List<Entity> entities;
  private static final String TAG = "Controller";
  /**
   * Stays null until the first listener is added.
   */
  private List<WeakReference<Listener>> listeners;

  /** Use this method to get instance of a class */
  public static Controller getContollerInsta(Application application) {
    if (instance == null) {
      instance = new Controller(application);
    }
    return instance;
  }

  private Controller(Application application) {
    this.application = application;
    this.entities = readJsonFile();
  }

  private List<Entity> readJsonFile() {
    List<Entity> entityList = new ArrayList<>();

    // A null set, meaning nothing was saved yet, leaves every entry unfavorited.
    Set<String> favoriteStringSet =
        PreferenceManager.getDefaultSharedPreferences(application).getStringSet("Favorite", null);

    String json;
    try {
      byte[] buffer;
      try (InputStream is = application.getAssets().open(application.getString(R.string.json_file_path))) {
        int size = is.available();
        buffer = new byte[size];
        is.read(buffer);
      }
      json = new String(buffer, "UTF-8");

      JSONObject obj = new JSONObject(json);
      // Only the array under this key is read; other top-level keys are ignored.
      JSONArray jsonArray = obj.getJSONArray("q8ni5h_list");
      for (int i = 0; i < jsonArray.length(); i++) {

        JSONObject jo_inside = (JSONObject) jsonArray.get(i);
        Iterator<String> it = jo_inside.keys();
        Entity entity = new Entity();
        while (it.hasNext()) {
          String key = it.next();
          // The field is chosen by the last character of each key, whatever precedes it; for
          // example a key "x_3" sets the title. Keys ending in any other character are skipped.
          switch (key.charAt(key.length() - 1)) {
            case '2':
              entity.setPathToMode((String) jo_inside.get(key));
              // Favorite status is derived from the pack path, so an entry without a key ending in
              // '2' is never marked favorite.
              entity.setFxavoxrixte(
                  favoriteStringSet != null && favoriteStringSet.contains(entity.getPathToMode()));
              break;
            case '3':
              entity.setTitle((String) jo_inside.get(key));
              break;
            case '4':
              entity.setDescription((String) jo_inside.get(key));
              break;
            case '1':
              // Two separate drawables are decoded from the same asset under "entail/", one for
              // each image slot.
              String gifPicturePath = jo_inside.get(key).toString();
              try {
                entity.setHvgcg(new GifDrawable(application.getAssets(), "entail/" + gifPicturePath));
                entity.setImaxxge2(
                    new GifDrawable(application.getAssets(), "entail/" + gifPicturePath));
              } catch (Exception e) {
                // If GIF decoding fails, the file is reopened twice and decoded as ordinary
                // drawables. An IOException here escapes to the outer catch, which ends parsing,
                // so the list keeps only the entries added before it.
                Log.e(TAG, e.getMessage());
                try (InputStream first = application.getAssets().open("entail/" + gifPicturePath);
                    InputStream second = application.getAssets().open("entail/" + gifPicturePath)) {
                  entity.setHvgcg(Drawable.createFromStream(first, null));
                  entity.setImaxxge2(Drawable.createFromStream(second, null));
                }
              }
              break;
          }
        }
        entityList.add(entity);
      }
    } catch (IOException | JSONException ex) {
      ex.printStackTrace();
    }
    return entityList;
  }

  public List<Entity> getEntitiesList(boolean isFilter) {
    if (isFilter) {
      // Both branches build a new list of the favorite entries in catalogue order; the loop serves
      // API levels without streams.
      if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
        return entities.stream().filter(Entity::isFxavoxrixte).collect(Collectors.toList());
      } else {
        List<Entity> list = new ArrayList<>();
        for (Entity entity : entities) {
          if (entity.isFxavoxrixte()) {
            list.add(entity);
          }
        }
        return list;
      }
    }
    // Unfiltered calls return the internal list itself, not a copy.
    return entities;
  }

  public void saveFavorites() {
    // The set is rebuilt from scratch, so unfavorited entries drop out of storage and duplicate
    // paths collapse into one.
    Set<String> stringSet = new HashSet<>();
    for (int i = 0; i < entities.size(); i++) {
      if (entities.get(i).isFxavoxrixte()) {
        stringSet.add(entities.get(i).getPathToMode());
      }
    }
    PreferenceManager.getDefaultSharedPreferences(application)
        .edit()
        .putStringSet("Favorite", stringSet)
        .apply();
  }

  public interface Listener {
    void dataSetChanged();
  }

  public void notifyListeners() {
    if (listeners == null) {
      return;
    }
    // Collected referents are removed through the iterator, which allows editing the list while
    // walking it; live listeners are called in registration order.
    Iterator<WeakReference<Listener>> iterator = listeners.iterator();
    while (iterator.hasNext()) {
      WeakReference<Listener> weakReference = iterator.next();
      Log.d(TAG, String.valueOf(weakReference.get()));
      if (weakReference.get() != null) {
        weakReference.get().dataSetChanged();
      } else {
        // drop listeners that have been garbage collected
        iterator.remove();
      }
    }
  }

  /**
   * Only the weak reference is kept, so the caller must hold the listener strongly for it to keep
   * receiving calls. Duplicates are not checked.
   */
  public void addGlistener(WeakReference<Listener> weakReference) {
    if (listeners == null) {
      listeners = new ArrayList<>();
    }
    listeners.add(weakReference);
  }

  /**
   * Copies an asset to the same relative path under the external files dir, overwriting any
   * existing file. On an error it is logged and null is returned, as the file may be missing or
   * incomplete.
   */
  private File copyFile(String filePath) {
    Log.v(TAG, "Path to pack: " + filePath);
    InputStream in = null;
    OutputStream out = null;
    File newFile = null;
    try {
      in = application.getAssets().open(filePath);

      // The asset path is reused under the external files dir; for example "entail/pack1" becomes
      // "entail/pack1" inside that directory, with parent folders created first.
      newFile = new File(application.getExternalFilesDir(null), filePath);
      newFile.getParentFile().mkdirs();
      newFile.createNewFile();
      out = new FileOutputStream(newFile);
      // Copies in 1 KB chunks until read returns -1.
      byte[] buffer = new byte[1024];
      int read;
      while ((read = in.read(buffer)) != -1) {
        out.write(buffer, 0, read);
      }
      in.close();

      out.flush();
      out.close();
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      } catch (IOException ignored) {
        // the copy has failed already
      }
      return null;
    }
    Log.v(TAG, "copyFileToExternalStorage: newPath: " + newFile.getAbsolutePath());
    return newFile;
  }

  public void exportToMinecraft(Entity entity) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // The intent targets only the package named in resources, so no chooser is shown.
    intent.setPackage(application.getString(R.string.packagename));

    File packFile = copyFile("entail/" + entity.getPathToMode());
    if (packFile == null) {
      // Nothing complete to hand to the game
      return;
    }
    // The authority string must match the provider declared for this app, or getUriForFile throws.
    Uri contentUri = FileProvider.getUriForFile(application, "dragon.addon.mcmc.provider", packFile);

    // The explicit grant gives that package read access to the content URI.
    application.getApplicationContext().grantUriPermission(application.getString(R.string.packagename), contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
    intent.setDataAndType(contentUri, "minecraft/import");
    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    // setFlags replaces the previous value, so only FLAG_ACTIVITY_NEW_TASK remains and read access
    // rests on the grant above. NEW_TASK is required when starting an activity from an application
    // context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      application.startActivity(intent);
    } catch (RuntimeException e) {
      Log.e(TAG, e.toString());
      try {
        // the target app could not be opened, show its store page
        Intent storeIntent =
            new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + application.getString(R.string.packagename)));
        storeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(storeIntent);

      } catch (ActivityNotFoundException e2) {

        // no store app to handle the link, open the page in a browser
        Intent browserIntent =
            new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    "https://play.google.com/store/apps/details?id="
                        + application.getString(R.string.packagename)));
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(browserIntent);
      }
    }
  }
}
