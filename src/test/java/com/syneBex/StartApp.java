package com.syneBex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syneBex.Activity.MainActivity;
import com.syneBex.Objet.ItemMatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): starts the stand-in API, then the launcher activity under Robolectric, runs its
 * loopers until today's list has loaded, saves the screen as target/screen.png and prints the rows shown.
 * Not part of the test suite (surefire runs it only when named).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("API stand-in on 127.0.0.1:" + AppHost.start().port());
        MainActivity activity = AppHost.launch().get();
        ListView list = activity.findViewById(R.id.listeMatch);
        AppHost.runUntil("today's list", () -> list.getCount() > 0);

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Favourites: " + ((TextView) activity.findViewById(R.id.nbSelection)).getText());
        for (int i = 0; i < list.getCount(); i++) {
            ItemMatch row = (ItemMatch) list.getItemAtPosition(i);
            System.out.println("-1".equals(row.Getid()) ? "== " + row.GetIdLigue()
                    : "   " + row.GetHeure() + "  " + row.Getn1() + " - " + row.Getn2() + "  " + row.Getst()
                    + " " + row.getg1() + ":" + row.Getg2() + "  " + row.Getproba() + "%");
        }
        System.out.println("Screen saved as target/screen.png");
    }
}
