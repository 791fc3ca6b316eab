/*
 * Plays a loading animation while it builds the intent for page5AllCard. That intent carries the
 * credit and debit card lists read by jsonDownloader, plus the amount and page number passed on
 * from the filter screen. After a delay the Timer starts the next screen, and onDestroy cancels
 * the timer.
 */
package com.welsalia.cosmeticscard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.welsalia.cosmeticscard.CardObjects.CreditCardObject;
import com.welsalia.cosmeticscard.CardObjects.DebitCardObject;
import com.welsalia.cosmeticscard.Data.jsonDownloader;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class page4loading extends AppCompatActivity {

    /**
     * One timer per instance; once cancelled it cannot schedule again.
     */
    Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        WebView wv = (WebView) findViewById(R.id.wv);
        wv.loadUrl("file:///android_asset/gif2.gif");

        transmissionControlOtherActivity();
    }

    //переходим на активити с предложениями
    protected void transmissionControlOtherActivity()
    {
        final Intent in = new Intent(this, page5AllCard.class);
        ArrayList<CreditCardObject> arrayCredit = new ArrayList<>();
        // Both readers share the "app_preferences" file that page33 also uses for hints; the lists
        // are read after construction and put into the intent as extras.
        jsonDownloader jd1 = new jsonDownloader(getAssets(), getSharedPreferences("app_preferences", Context.MODE_PRIVATE), "credit", arrayCredit);
        ArrayList<DebitCardObject> arrayDebit = new ArrayList<>();
        jsonDownloader jd2 = new jsonDownloader(getAssets(), getSharedPreferences("app_preferences", Context.MODE_PRIVATE), "debit", arrayDebit);
        in.putExtra("creditCards", arrayCredit);
        in.putExtra("debitCards", arrayDebit);

        // getExtras returns null when no extras were sent, and getInt gives 0 for a missing key,
        // so page5AllCard then treats the caller as page32.
        Integer numPage = getIntent().getExtras().getInt("page");
        Integer amount = getIntent().getExtras().getInt("amount");

        in.putExtra("amount", amount);
        in.putExtra("page", numPage);

        // Fires after 1700 ms on a Timer thread, unless the screen is destroyed sooner.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                startActivity(in);
            }
        }, 1700);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super so the pending task cannot open page5AllCard after this screen is
        // gone.
        timer.cancel();
        super.onDestroy();
    }

}
