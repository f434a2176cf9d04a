/*
 * Resolves the launch intent through the package manager, builds that activity with the intent
 * through setup, then draws its decor view into an ARGB_8888 bitmap saved as target/ecran.png. The
 * native graphics mode set on the class is what makes the drawing produce real pixels.
 */
package com.peldeto.carnetsecret;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

// Démarre l'appli dans Robolectric comme le ferait le lanceur d'Android, puis photographie l'écran.
// Hors des tests ordinaires : mvn test -Dtest=Lanceur
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Lanceur {

    @Test
    public void demarrer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // If the manifest has no MAIN/LAUNCHER entry this intent is null and the next line throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> classe = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activite = Robolectric.buildActivity(classe, intent).setup().get();

        View ecran = activite.getWindow().getDecorView();
        // The size is read after setup has laid out the window; a zero width or height makes
        // createBitmap throw.
        Bitmap image = Bitmap.createBitmap(ecran.getWidth(), ecran.getHeight(), Bitmap.Config.ARGB_8888);
        ecran.draw(new Canvas(image));
        // Resolved against the working directory, so the target folder must already exist.
        File fichier = new File("target/ecran.png");
        try (FileOutputStream sortie = new FileOutputStream(fichier)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, sortie);
        }
        System.out.println("Écran : " + fichier.getAbsolutePath());
    }
}
