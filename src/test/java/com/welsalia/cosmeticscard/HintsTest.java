/*
 * Checks, under Robolectric, that each of the three buttons on page33 starts its own screen (hair,
 * face, body) and passes it the two bundled hints of one group under the extra "arrHints". The
 * test then builds that screen from the same intent, checks that its list shows both hints with
 * the expected first title, and checks that its back button finishes it.
 */
package com.welsalia.cosmeticscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welsalia.cosmeticscard.CardObjects.HintsObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HintsTest {

    @Test
    public void eachButtonOpensItsGroupOfBundledHintsOnTheFirstStart() {
        page33 activity = Robolectric.buildActivity(page33.class).setup().get();
        int[] buttons = {R.id.btn1, R.id.btn2, R.id.btn3};
        Class<?>[] screens = {hair.class, face.class, body.class};
        String[] groups = {"Волосы", "Лицо", "Тело"};
        String[] firstTitles = {"Мойте голову теплой водой", "Не забывайте про SPF", "Увлажняйте кожу после душа"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            ArrayList<HintsObject> hints = intent.getParcelableArrayListExtra("arrHints");
            assertEquals(2, hints.size());
            for (HintsObject hint : hints) {
                assertEquals(groups[i], hint.name);
            }

            // Building the screen from the captured intent lets it read "arrHints". asSubclass
            // throws ClassCastException unless face and body are hair or extend it.
            hair screen = (hair) Robolectric.buildActivity(screens[i].asSubclass(hair.class), intent).setup().get();
            ListView list = screen.findViewById(R.id.lvHints);
            ListAdapter adapter = list.getAdapter();
            assertEquals(2, adapter.getCount());
            TextView title = adapter.getView(0, null, list).findViewById(android.R.id.text1);
            assertEquals(firstTitles[i], title.getText().toString());
            screen.findViewById(R.id.btnback).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}
