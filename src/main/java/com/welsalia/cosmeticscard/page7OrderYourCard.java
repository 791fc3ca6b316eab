package com.welsalia.cosmeticscard;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welsalia.cosmeticscard.Data.DataSource;

import java.util.ArrayList;

/**
 * Card order form. The email and the request go to the feedback server through DataSource, and a
 * toast tells whether they went through.
 */
public class page7OrderYourCard extends AppCompatActivity implements View.OnClickListener {

    DataSource dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page7_order_your_card);

        // Taken here so the guest login runs while the user types.
        dataSource = DataSource.getInstance(getAssets(), getSharedPreferences("app_preferences", Context.MODE_PRIVATE));

        ((Button) findViewById(R.id.btnback)).setOnClickListener(this);
        ((Button) findViewById(R.id.send)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnback:
                finish();
                break;
            case R.id.send: {
                String email = ((EditText) findViewById(R.id.email)).getText().toString();
                String request = ((EditText) findViewById(R.id.request)).getText().toString();
                dataSource.sendCardFeedback(email, request, new DataSource.CompletionHandler() {
                    @Override
                    public void handle(final String error, String reason) {
                        // Called on DataSource's thread; the toast needs the main one.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(page7OrderYourCard.this, error == null ? R.string.sent : R.string.notSent, Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void handle(String error, ArrayList reason) {
                    }
                });
                break;
            }
        }
    }
}
