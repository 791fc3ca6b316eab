/*
 * Checks the card flow from the loading screen through the card list to the detail screen, plus a
 * credit card's trip through a Parcel. cardList builds the list screen with both card lists and
 * the amount and page extras that the loading screen puts. row renders one list row through the
 * adapter, and text reads a text view from it. The tests check the cashback and benefit texts, the
 * tab switch, clicks that open the detail screen and the back targets. The expected names, counts
 * and amounts are tied to the card data the app ships with, so changing that data breaks these
 * checks.
 */
package com.welsalia.cosmeticscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.welsalia.cosmeticscard.CardObjects.CardObject;
import com.welsalia.cosmeticscard.CardObjects.CreditCardObject;
import com.welsalia.cosmeticscard.CardObjects.DebitCardObject;
import com.welsalia.cosmeticscard.Data.jsonDownloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    /** The card list screen as page4loading hands it on, with the bundled cards. */
    private static page5AllCard cardList(int amount, int page) {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<CreditCardObject> credit = new ArrayList<>();
        // The intent is built right after, so the test relies on the downloader's constructor
        // having filled the list by then.
        new jsonDownloader(context.getAssets(), context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE), "credit", credit);
        ArrayList<DebitCardObject> debit = new ArrayList<>();
        new jsonDownloader(context.getAssets(), context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE), "debit", debit);
        // These extra keys are the ones page4loading puts, as loadingHandsBothCardListsOn checks.
        Intent intent = new Intent(context, page5AllCard.class)
                .putExtra("creditCards", credit).putExtra("debitCards", debit)
                .putExtra("amount", amount).putExtra("page", page);
        return Robolectric.buildActivity(page5AllCard.class, intent).setup().get();
    }

    private static View row(page5AllCard activity, int list, int position) {
        ListView listView = activity.findViewById(list);
        // A null convertView makes the adapter inflate a fresh row, without the list having to lay
        // anything out.
        return listView.getAdapter().getView(position, null, listView);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void loadingHandsBothCardListsOn() throws Exception {
        Intent intent = new Intent().putExtra("amount", 1000).putExtra("page", 32);
        page4loading activity = Robolectric.buildActivity(page4loading.class, intent).setup().get();
        // The loading screen plays its animation from the assets in a WebView.
        assertEquals("file:///android_asset/gif2.gif", shadowOf((WebView) activity.findViewById(R.id.wv)).getLastLoadedUrl());

        // Sleeps 2.2 s, then idles the main looper, so whatever the screen posted by then runs and
        // starts the next screen.
        Thread.sleep(2200);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(page5AllCard.class.getName(), next.getComponent().getClassName());
        // 3 debit and 2 credit cards are the counts in the data the app ships with.
        assertEquals(3, next.getExtras().getParcelableArrayList("debitCards").size());
        assertEquals(2, next.getExtras().getParcelableArrayList("creditCards").size());
        // Amount and page are passed on unchanged, so the card list knows which budget it came
        // from.
        assertEquals(1000, next.getIntExtra("amount", 0));
        assertEquals(32, next.getIntExtra("page", 0));
    }

    @Test
    public void cardListShowsCashbackAndBenefitAndSwitchesTabs() {
        page5AllCard activity = cardList(1000, 31);
        View vtb = row(activity, R.id.List1, 0);
        assertEquals("ВТБ", text(vtb, R.id.bankName));
        assertEquals("Мультикарта", text(vtb, R.id.cardName));
        assertEquals("до 10%", text(vtb, R.id.cashBack));
        assertEquals("Ваша выгода", text(vtb, R.id.textView2));
        // 15.00 ₽ out of 1000 ₽ is 1.5%, the rate the detail test reads from this card's cashback
        // row.
        assertEquals("до 15.00 ₽", text(vtb, R.id.benefit));

        // The credit tab hides the debit list, shows the credit list and turns its own text white.
        activity.findViewById(R.id.btnCred).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.List1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.List2).getVisibility());
        assertEquals(0xFFFFFFFF, ((TextView) activity.findViewById(R.id.btnCred)).getCurrentTextColor());
        // 30.00 ₽ out of 1000 ₽ is 3% for the first credit card.
        assertEquals("до 30.00 ₽", text(row(activity, R.id.List2, 0), R.id.benefit));

        ListView credit = activity.findViewById(R.id.List2);
        // performItemClick takes the view, position and id; position 1 is the second credit card.
        credit.performItemClick(row(activity, R.id.List2, 1), 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(page6InDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("Красота в кредит", ((CardObject) detail.getParcelableExtra("card")).cardName);
        // The position extra is the position that was clicked in the list.
        assertEquals(1, detail.getIntExtra("position", -1));

        // The tranzitionInDeteil view inside a row opens the same detail screen as a tap on the
        // whole row.
        row(activity, R.id.List1, 1).findViewById(R.id.tranzitionInDeteil).performClick();
        assertEquals("Карта красоты", ((CardObject) shadowOf(activity).getNextStartedActivity().getParcelableExtra("card")).cardName);

        // The "i" on a row shows the inf string as a toast.
        vtb.findViewById(R.id.inf).performClick();
        assertEquals(activity.getString(R.string.inf), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsWithoutPercentOrBenefitFallBack() {
        page5AllCard activity = cardList(1000, 31);
        // The second debit card has no percentage, so its cashback slot shows the text "Бонусные
        // баллы" instead.
        View bonus = row(activity, R.id.List1, 1);
        assertEquals("Бонусные баллы", text(bonus, R.id.cashBack));

        // The third debit card has neither: the benefit slot shows its contactless row and the "i"
        // is hidden.
        View classic = row(activity, R.id.List1, 2);
        assertEquals("Скидки у партнеров", text(classic, R.id.cashBack));
        assertEquals("Бесконтактная оплата", text(classic, R.id.textView2));
        assertEquals("payWave", text(classic, R.id.benefit));
        assertEquals(View.GONE, classic.findViewById(R.id.inf).getVisibility());
        // The list reuses that row's view for a card with a percentage: its "i" shows again.
        View reused = ((ListView) activity.findViewById(R.id.List1)).getAdapter().getView(0, classic, null);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.inf).getVisibility());
        // The icon next to the "i" must come back too, or a reused row would keep it hidden.
        assertEquals(View.VISIBLE, reused.findViewById(R.id.imageView20).getVisibility());

        View creditWithoutPercent = row(activity, R.id.List2, 1);
        // A credit card without a percentage shows its grace period in the benefit slot.
        assertEquals("Льготный период, дней", text(creditWithoutPercent, R.id.textView2));
        assertEquals("55", text(creditWithoutPercent, R.id.benefit));

        // A zero amount gives no benefit, so even a card with a percentage shows its fallback.
        page5AllCard nothingSpent = cardList(0, 31);
        // 101 is what the first credit card shows in place of the 30.00 ₽ it shows for 1000 ₽.
        assertEquals("101", text(row(nothingSpent, R.id.List2, 0), R.id.benefit));
    }

    @Test
    public void cardListBackOpensTheBudgetItCameFromAndOfferPanelWorks() {
        page5AllCard fromSalon = cardList(0, 31);
        // Back goes by the page extra: 31 opens the salon screen and 32 the cosmetics one, both
        // from the button and from the system back key.
        fromSalon.findViewById(R.id.back).performClick();
        assertEquals(page31SalonServices.class.getName(), shadowOf(fromSalon).getNextStartedActivity().getComponent().getClassName());
        page5AllCard fromCosmetics = cardList(0, 32);
        fromCosmetics.onBackPressed();
        assertEquals(page32.class.getName(), shadowOf(fromCosmetics).getNextStartedActivity().getComponent().getClassName());

        // The offer panel's sentence opens the order form, and its cross hides the panel.
        fromCosmetics.findViewById(R.id.sentence).performClick();
        assertEquals(page7OrderYourCard.class.getName(), shadowOf(fromCosmetics).getNextStartedActivity().getComponent().getClassName());
        fromCosmetics.findViewById(R.id.cross).performClick();
        assertEquals(View.GONE, fromCosmetics.findViewById(R.id.predlog).getVisibility());
    }

    @Test
    public void detailShowsDescriptionAndSendOpensTheBank() {
        page5AllCard list = cardList(1000, 31);
        // Item 0 of the debit list is the card the first row shows, and it is passed on as a
        // parcel.
        Intent intent = new Intent().putExtra("card", (DebitCardObject) ((ListView) list.findViewById(R.id.List1)).getAdapter().getItem(0)).putExtra("position", 0);
        page6InDetail activity = Robolectric.buildActivity(page6InDetail.class, intent).setup().get();
        assertEquals("Мультикарта", ((TextView) activity.findViewById(R.id.cardName)).getText().toString());

        Map<String, String> rows = new HashMap<>();
        ListView info = activity.findViewById(R.id.lvCardInfo);
        ListAdapter adapter = info.getAdapter();
        // Gathers every info row as label to value; the labels keep the trailing spaces of the
        // column names.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, info);
            rows.put(text(row, R.id.ltext), text(row, R.id.rtext));
        }
        assertEquals("до 1,5%", rows.get("Кэшбэк "));
        assertEquals("PayPass payWave", rows.get("Бесконтактная оплата "));
        assertEquals("Есть", rows.get("SMS-информирование"));
        // The link and number columns must not show up as info rows.
        assertTrue(!rows.containsKey("Ссылка ") && !rows.containsKey("№"));

        // Send opens the bank's page as a view intent, not inside the app.
        activity.findViewById(R.id.send).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.vtb24.ru/cards/multicard/?nomobileredirect=true", browser.getDataString());

        activity.findViewById(R.id.back).performClick();
        // Back finishes the detail screen instead of starting another one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void creditCardSurvivesAParcel() {
        Map<String, String> row = new HashMap<>();
        row.put("Название банка", "Банк");
        row.put("Название карты ", "Карта");
        // The trailing space matches the key CreditCardObject reads, so the value is parsed as
        // cashback.
        row.put("Cash Back ", "2%");
        row.put("Cash Back специальный (скидки)", "Скидки");
        CreditCardObject card = new CreditCardObject(row);
        // Set after construction, so the check below shows that cardNumber travels in the parcel
        // too.
        card.cardNumber = 4;

        Parcel parcel = Parcel.obtain();
        card.writeToParcel(parcel, 0);
        // Rewinds to the start, or createFromParcel would begin reading after the data just
        // written.
        parcel.setDataPosition(0);
        CreditCardObject copy = CreditCardObject.CREATOR.createFromParcel(parcel);
        assertEquals("CreditCard", copy.cardType);
        assertEquals(Integer.valueOf(4), copy.cardNumber);
        assertEquals("2%", copy.cashback);
        assertEquals("Скидки", copy.cashbackSpecial);
        // The whole description map must match, not just the parsed fields.
        assertEquals(card.cardDescription, copy.cardDescription);
        // Only checks that bankName came through, not which text it holds.
        assertNotNull(copy.bankName);
    }
}
