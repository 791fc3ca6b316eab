/*
 * Checks the two budget screens: the salon screen, with a seek bar in each row of an expandable
 * list, and the cosmetics screen with three seek bars. Each test moves bars, reads the totals on
 * screen and checks that find option starts the loading screen with the amount and the page value,
 * 31 for the salon and 32 for cosmetics. The picked values live in static fields and the hint
 * panel's state in SharedPreferences, both of which outlast one test. So clearBudgets resets the
 * fields before each test, and the hint test clears the preferences itself.
 */
package com.welsalia.cosmeticscard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welsalia.cosmeticscard.forFilters.Cosmetics;
import com.welsalia.cosmeticscard.forFilters.salunServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FiltersTest {

    @Before
    public void clearBudgets() {
        // The budgets live in static fields, which outlast a single test.
        salunServices.mas = new int[3][5];
        // The chained assignment sets all three cosmetics amounts to zero.
        Cosmetics.decorative = Cosmetics.care = Cosmetics.perfumeri = 0;
    }

    private static View serviceRow(page31SalonServices activity, int group, int child) {
        ExpandableListView list = activity.findViewById(R.id.exListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // A null convertView makes the adapter build a fresh row for that group and child; the
        // tests move its seek bar to change the budget.
        return adapter.getChildView(group, child, false, null, list);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void salonServicesAddUpAndFindOption() {
        page31SalonServices activity = Robolectric.buildActivity(page31SalonServices.class).setup().get();
        // Group 0 child 0 and group 2 child 3 lie in different groups, so the total must add
        // across groups.
        View manicure = serviceRow(activity, 0, 0);
        View massage = serviceRow(activity, 2, 3);
        ((SeekBar) manicure.findViewById(R.id.seek)).setProgress(1500);
        ((SeekBar) massage.findViewById(R.id.seek)).setProgress(2500);

        assertEquals("Маникюр", ((TextView) manicure.findViewById(R.id.name)).getText().toString());
        assertEquals("2500 ₽", ((TextView) massage.findViewById(R.id.sum)).getText().toString());
        // 1500 + 2500 = 4000, shown as the screen's total.
        assertEquals("4000 ₽", text(activity, R.id.amount));

        activity.findViewById(R.id.btnFindOption).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(page4loading.class.getName(), next.getComponent().getClassName());
        // The total is passed as the amount extra, and 31 marks the salon screen.
        assertEquals(4000, next.getIntExtra("amount", -1));
        assertEquals(31, next.getIntExtra("page", -1));
    }

    @Test
    public void salonPricesStayWhenTheScreenIsOpenedAgain() {
        page31SalonServices first = Robolectric.buildActivity(page31SalonServices.class).setup().get();
        ((SeekBar) serviceRow(first, 1, 1).findViewById(R.id.seek)).setProgress(3000);

        // A new activity reads salunServices.mas again, so the 3000 set on the first one shows on
        // bar 1,1 and in the total.
        page31SalonServices again = Robolectric.buildActivity(page31SalonServices.class).setup().get();
        assertEquals("3000 ₽", text(again, R.id.amount));
        assertEquals(3000, ((SeekBar) serviceRow(again, 1, 1).findViewById(R.id.seek)).getProgress());
    }

    @Test
    public void cosmeticsAddUpAndFindOption() {
        page32 activity = Robolectric.buildActivity(page32.class).setup().get();
        ((SeekBar) activity.findViewById(R.id.seekBar0)).setProgress(500);
        ((SeekBar) activity.findViewById(R.id.seekBar1)).setProgress(300);
        ((SeekBar) activity.findViewById(R.id.seekBar2)).setProgress(200);

        assertEquals("300 ₽", text(activity, R.id.sum1));
        // 500 + 300 + 200 = 1000, shown as the total.
        assertEquals("1000 ₽", text(activity, R.id.amount));
        // Moving the first bar writes Cosmetics.decorative directly.
        assertEquals(500, Cosmetics.decorative);

        activity.findViewById(R.id.btnFindOption).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(page4loading.class.getName(), next.getComponent().getClassName());
        assertEquals(1000, next.getIntExtra("amount", -1));
        assertEquals(32, next.getIntExtra("page", -1));

        // A new cosmetics screen sets its bars and total from the values kept in Cosmetics.
        page32 again = Robolectric.buildActivity(page32.class).setup().get();
        assertEquals(200, ((SeekBar) again.findViewById(R.id.seekBar2)).getProgress());
        assertEquals("1000 ₽", text(again, R.id.amount));
    }

    @Test
    public void hintPanelTogglesAndStaysHiddenAfterTheFirstPause() {
        for (Class<? extends Activity> screen : Arrays.asList(page31SalonServices.class, page32.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            Activity activity = controller.get();
            View panel = activity.findViewById(R.id.constr2);
            Button info = activity.findViewById(R.id.btnInfo);
            // The panel starts visible here because the preferences were cleared or never written.
            assertEquals(View.VISIBLE, panel.getVisibility());
            // The info button toggles the panel: one tap hides it and the next shows it again.
            info.performClick();
            assertEquals(View.GONE, panel.getVisibility());
            info.performClick();
            assertEquals(View.VISIBLE, panel.getVisibility());
            activity.findViewById(R.id.btnCross).performClick();
            assertEquals(View.GONE, panel.getVisibility());

            // After the pause, a newly built screen of the same kind opens with the panel hidden.
            controller.pause();
            Activity later = Robolectric.buildActivity(screen).setup().get();
            assertEquals(View.GONE, later.findViewById(R.id.constr2).getVisibility());
            // Reset for the next screen: the two screens share this flag.
            later.getSharedPreferences("visibility", 0).edit().clear().commit();
        }
    }

    @Test
    public void backFromEitherBudgetOpensCategories() {
        for (Class<? extends Activity> screen : Arrays.asList(page31SalonServices.class, page32.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Both the back button and the system back key start the categories screen instead of
            // just finishing.
            activity.findViewById(R.id.btnback).performClick();
            assertEquals(page2categories.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            activity.onBackPressed();
            assertEquals(page2categories.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
