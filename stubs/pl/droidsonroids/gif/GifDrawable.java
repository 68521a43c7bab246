package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for android-gif-drawable, whose decoder is native Android code that cannot load on the
 * JVM: shows the first frame of a GIF asset, and throws an IOException for data that is not a GIF.
 */
public class GifDrawable extends BitmapDrawable {

  public GifDrawable(AssetManager assets, String assetName) throws IOException {
    super(decode(assets, assetName));
  }

  private static Bitmap decode(AssetManager assets, String assetName) throws IOException {
    ByteArrayOutputStream data = new ByteArrayOutputStream();
    try (InputStream in = assets.open(assetName)) {
      byte[] buffer = new byte[4096];
      for (int read; (read = in.read(buffer)) != -1; ) {
        data.write(buffer, 0, read);
      }
    }
    byte[] bytes = data.toByteArray();
    String header = new String(bytes, 0, Math.min(6, bytes.length), "US-ASCII");
    if (!header.equals("GIF87a") && !header.equals("GIF89a")) {
      throw new IOException(assetName + " is not a GIF");
    }
    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    if (bitmap == null) {
      throw new IOException(assetName + " could not be decoded");
    }
    return bitmap;
  }
}
