/*
 * Builds and sets up the main tab activity and switches to the tab named by the tab system
 * property, or tab 0 if it is unset. It then lets the main looper run for about three seconds,
 * saves the window's decor view as a PNG, and prints every visible non-empty text in the view
 * tree.
 */
package com.ralvavan.user;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvavan.user.activity.MainTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the server stand-in, then the launcher as a phone shows it. Writes
 * target/screens/MainTabActivity.png and prints the texts on screen. -Dtab=N opens tab N first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		activity.setCurrentTab(Integer.getInteger("tab", 0));
		// The condition turns true only once the deadline has passed, so this is a plain
		// three-second wait that keeps idling the main looper. Loads started by the tabs can land
		// before the drawing.
		long end = System.currentTimeMillis() + 3000;
		waitFor(() -> System.currentTimeMillis() > end);
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		new File("target/screens").mkdirs();
		FileOutputStream out = new FileOutputStream("target/screens/MainTabActivity.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		printTexts(screen);
	}

	/**
	 * Depth-first walk: a view that is not VISIBLE is skipped with its whole subtree, so texts
	 * inside GONE or INVISIBLE containers are never printed.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
