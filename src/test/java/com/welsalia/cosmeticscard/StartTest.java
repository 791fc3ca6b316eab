/*
 * Checks, under Robolectric, that each of the three buttons on page2categories starts its matching
 * screen: page31SalonServices, page32 and page33.
 */
package com.welsalia.cosmeticscard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void categoriesOpenSalonCosmeticsAndHints() {
        page2categories activity = Robolectric.buildActivity(page2categories.class).setup().get();
        int[] buttons = {R.id.btnSalon, R.id.btnCosmetics, R.id.btnHints};
        Class<?>[] screens = {page31SalonServices.class, page32.class, page33.class};
        for (int i = 0; i < buttons.length; i++) {
            ((Button) activity.findViewById(buttons[i])).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // activity started by its own click.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
