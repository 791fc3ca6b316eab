/*
 * Shows the card offers in two lists, debit in l1 and credit in l2, built from the parcelable
 * lists and the amount sent by page4loading. The two tab buttons switch which list is visible and
 * swap their black and white styling. Tapping a card opens page6InDetail with that card and its
 * position. Both back actions read the "page" extra to return to page31SalonServices or page32. A
 * proposal panel can be closed, or its button opens page7OrderYourCard.
 */
package com.welsalia.cosmeticscard;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welsalia.cosmeticscard.Analyti.Analyti;
import com.welsalia.cosmeticscard.CardObjects.CreditCardObject;
import com.welsalia.cosmeticscard.CardObjects.DebitCardObject;
import com.welsalia.cosmeticscard.adapters.page5Adapter;

import java.util.ArrayList;

public class page5AllCard extends AppCompatActivity implements View.OnClickListener{

    ListView l1, l2;
    Button btnDeb, btnCred;
    Drawable white, black;
    Typeface textSemibold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page5_all_card);

        textSemibold = Typeface.createFromAsset(getAssets(), getString(R.string.textSemibold));
        TextView t2 = (TextView) findViewById(R.id.textView4);
        t2.setTypeface(textSemibold);


        l1 = (ListView) findViewById(R.id.List1);
        l2 = (ListView) findViewById(R.id.List2);
        btnDeb = (Button) findViewById(R.id.btnDeb);
        btnCred = (Button) findViewById(R.id.btnCred);
        ((Button)findViewById(R.id.back)).setOnClickListener(this);
        btnDeb.setOnClickListener(this);
        btnCred.setOnClickListener(this);
        ((Button)findViewById(R.id.cross)).setOnClickListener(this);
        ((Button)findViewById(R.id.sentence)).setOnClickListener(this);
        // The two drawables are swapped between the tab buttons on each tab change.
        white = getResources().getDrawable(android.R.color.white);
        black = getResources().getDrawable(android.R.color.black);

        // The same amount is given to both adapters along with a "credit" or "debit" type.
        Integer amount = getIntent().getExtras().getInt("amount");

        ArrayList<CreditCardObject> creditCards = getIntent().getExtras().getParcelableArrayList("creditCards");
        final page5Adapter creditAdapter = new page5Adapter(this, creditCards, amount, "credit");
        l2.setAdapter(creditAdapter);

        ArrayList<DebitCardObject> debitCards = getIntent().getExtras().getParcelableArrayList("debitCards");
        final page5Adapter debitAdapter = new page5Adapter(this, debitCards, amount, "debit");
        l1.setAdapter(debitAdapter);

        l1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(page5AllCard.this, page6InDetail.class);
                // The adapter's item at the clicked position is cast to the type of the list it
                // came from, so l1 must keep the debit adapter.
                DebitCardObject obj = (DebitCardObject) debitAdapter.getItem(position);
                it.putExtra("card", obj);
                it.putExtra("position", position);
                startActivity(it);
            }
        });

        l2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(page5AllCard.this, page6InDetail.class);
                CreditCardObject obj = (CreditCardObject) creditAdapter.getItem(position);
                it.putExtra("card", obj);
                it.putExtra("position", position);
                startActivity(it);
            }
        });

        // Logs the same event as the debit tab button.
        Analyti.logEvent("DEBIT_CARDS");
    }

    /**
     * View.setBackground needs API level 16, used by both tab cases.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:{
                Integer num = getIntent().getExtras().getInt("page");

                Intent it;

                // Any value other than 31, including 0 when the extra is missing, opens page32.
                if(num == 31)
                    it = new Intent(this, page31SalonServices.class);
                else
                    it = new Intent(this, page32.class);

                startActivity(it);

                break;
            }

            case R.id.btnCred:
            {
                l1.setVisibility(View.GONE);
                l2.setVisibility(View.VISIBLE);

                btnCred.setBackground(black);
                // The selected tab gets a black background with white text, the other gets the
                // reverse.
                btnCred.setTextColor(ContextCompat.getColor(this, android.R.color.white));
                btnDeb.setBackground(white);
                btnDeb.setTextColor(ContextCompat.getColor(this, android.R.color.black));
                Analyti.logEvent("CREDIT_CARDS");
                break;
            }

            case R.id.btnDeb:
            {
                l2.setVisibility(View.GONE);
                l1.setVisibility(View.VISIBLE);

                btnDeb.setBackground(black);
                btnDeb.setTextColor(ContextCompat.getColor(this, android.R.color.white));
                btnCred.setBackground(white);
                btnCred.setTextColor(ContextCompat.getColor(this, android.R.color.black));

                Analyti.logEvent("DEBIT_CARDS");
                break;
            }

            case R.id.cross: {
                // Hidden only for this instance; nothing is saved, unlike the hint flag on the
                // filter screens.
                ConstraintLayout cl = (ConstraintLayout)findViewById(R.id.predlog);
                cl.setVisibility(View.GONE);
                break;
            }

            case R.id.sentence: {
                Intent it = new Intent(this, page7OrderYourCard.class);
                startActivity(it);
                break;
            }
        }
    }

    //регистрирует нажатие кнопки "назад" на телефоне
    @Override
    public void onBackPressed() {
        // Same rule as the back button: 31 returns to the salon screen, anything else to page32;
        // super is not called, so this screen stays on the stack.
        Integer num = getIntent().getExtras().getInt("page");
        Intent it;

        if(num == 31)
            it = new Intent(this, page31SalonServices.class);
        else
            it = new Intent(this, page32.class);

        startActivity(it);
    }
}
