/*
 * Detail screen for one card, passed in the intent as the "card" parcelable together with its list
 * position. onCreate fills in the bank and card names, hands cardDescription to page6Adapter for
 * the list, picks a card image from the position and logs a SELECT_CARD event. The send button
 * opens the card's link in a browser and logs TO_SITE, and the back button closes the screen.
 */
package com.welsalia.cosmeticscard;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welsalia.cosmeticscard.Analyti.Analyti;
import com.welsalia.cosmeticscard.CardObjects.CardObject;
import com.welsalia.cosmeticscard.adapters.page6Adapter;

import java.util.HashMap;

public class page6InDetail extends AppCompatActivity implements View.OnClickListener {

    ListView lvCardInfo;
    CardObject cardObject;
    Typeface textSemibold;

    /**
     * Nine images, used in rotation through a modulo on the position.
     */
    int[] cardsImg = new int[]{
            R.drawable.card0,
            R.drawable.card1,
            R.drawable.card2,
            R.drawable.card3,
            R.drawable.card4,
            R.drawable.card5,
            R.drawable.card6,
            R.drawable.card7,
            R.drawable.card8
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page6_in_detail);
        textSemibold = Typeface.createFromAsset(getAssets(),getString(R.string.textSemibold));
        ((TextView) findViewById(R.id.textView9)).setTypeface(textSemibold);

        // Kept in a field for clickButtonSend; onCreate itself uses the second copy read just
        // below.
        cardObject = getIntent().getParcelableExtra("card");

        CardObject card = getIntent().getParcelableExtra("card");

        ((Button) findViewById(R.id.back)).setOnClickListener(this);
        ((Button) findViewById(R.id.send)).setOnClickListener(this);

        ((TextView) findViewById(R.id.bankName)).setText(card.bankName);
        ((TextView) findViewById(R.id.cardName)).setText(card.cardName);
        lvCardInfo = (ListView) findViewById(R.id.lvCardInfo);
        page6Adapter adapter = new page6Adapter(this, card.cardDescription);
        lvCardInfo.setAdapter(adapter);

        // Credit cards start two images further in the card image list
        Integer n = 0;
        if (card.cardType.equals("CreditCard")) {
            n = 2;
        }
        // Example: a credit card at position 8 gets image (2 + 8) % 9 = 1, card1; a debit card at
        // position 3 gets card3.
        int position = getIntent().getExtras().getInt("position");

        ((ImageView) findViewById(R.id.imgcard)).setImageResource(cardsImg[(n + position) % 9]);
        // The properties are read back from the two text views, so they carry the names as
        // displayed.
        Analyti.logEvent("SELECT_CARD", new HashMap() {{
            put("CardName", ((TextView) findViewById(R.id.cardName)).getText());
            put("BankName", ((TextView) findViewById(R.id.bankName)).getText());
        }});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.send:
                clickButtonSend();
                break;
        }
    }

    protected void clickButtonSend() {
        try {
            String link = cardObject.url;
            // Links containing this marker get ?nomobileredirect=true appended before they are
            // opened.
            if (link.contains("vtb24")) {
                link = link + "?nomobileredirect=true";
            }
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            Analyti.logEvent("TO_SITE", new HashMap() {{
                put("CardName", ((TextView) findViewById(R.id.cardName)).getText());
                put("BankName", ((TextView) findViewById(R.id.bankName)).getText());
            }});
            startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
