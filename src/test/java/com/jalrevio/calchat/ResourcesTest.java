/*
 * Robolectric tests that check the app's packaged resources against the generated R class. They
 * cover the application label, icon and theme, confirm that every R id maps back to its own
 * package, type and entry name, and check that the splash theme resolves the expected colors and
 * logo. All tests read through the shared Application and Resources fields.
 */
package com.jalrevio.calchat;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import java.io.DataInputStream;
import java.io.File;
import java.lang.reflect.Field;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void appStartsWithItsLabelIconAndTheme() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("CalChat", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyIdResolvesToItsTypeAndName() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        // R fields are static, so the field is read with a null instance.
        int id = field.getInt(null);
        String name = field.getName();
        assertEquals("com.jalrevio.calchat", res.getResourcePackageName(id));
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Entry names may contain dots where R field names have underscores, so dots are replaced
        // before comparing.
        assertEquals(name, res.getResourceEntryName(id).replace('.', '_'));
        if (name.contains("_fonts_")) {
          // DataInputStream reads big-endian, so the first four bytes of each font must equal
          // 0x00010000.
          assertEquals(name, 0x00010000, new DataInputStream(res.openRawResource(id)).readInt());
        } else if (name.startsWith("__node_modules_")) {
          BitmapFactory.Options size = new BitmapFactory.Options();
          // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
          // decoded.
          size.inJustDecodeBounds = true;
          BitmapFactory.decodeStream(res.openRawResource(id), null, size);
          var file = ImageIO.read(new File("src/main/res/drawable/" + name + ".png"));
          // Sizes compare as "WxH" strings such as "48x48", so a failure shows both sizes next to
          // the resource name.
          assertEquals(name, file.getWidth() + "x" + file.getHeight(), size.outWidth + "x" + size.outHeight);
        }
      }
    }
  }

  @Test
  public void themesJoinTheirColorsAndIcon() {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    // The array order fixes the indexes 0, 1 and 2 read below; a missing attribute yields the
    // default 0 and fails.
    TypedArray joined = theme.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary,
        android.R.attr.windowSplashScreenBackground, android.R.attr.windowSplashScreenAnimatedIcon});
    assertEquals(res.getColor(R.color.colorPrimary, null), joined.getColor(0, 0));
    assertEquals(res.getColor(R.color.splashscreen_background, null), joined.getColor(1, 0));
    assertEquals(R.drawable.splashscreen_logo, joined.getResourceId(2, 0));
  }
}
