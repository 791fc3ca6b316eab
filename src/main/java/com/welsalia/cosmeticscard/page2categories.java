/*
 * Analytics is set up in onCreate before any button can be tapped, so the screens opened from here
 * can log events. Each tap starts the chosen screen on top and leaves this one in the stack.
 */
package com.welsalia.cosmeticscard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.welsalia.cosmeticscard.Analyti.Analyti;

/**
 * Start screen. It starts analytics and opens the salon, cosmetics or hints screen.
 */
public class page2categories extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page2categories);

        // Runs again each time this activity is recreated; the analytics key comes from string
        // resources.
        Analyti.initialize(this, getApplication(), getString(R.string.amplitudeKey), null);

        ((Button) findViewById(R.id.btnSalon)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnCosmetics)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnHints)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the three buttons fall through and nothing happens.
        switch (view.getId()) {
            case R.id.btnSalon:
                startActivity(new Intent(this, page31SalonServices.class));
                break;
            case R.id.btnCosmetics:
                startActivity(new Intent(this, page32.class));
                break;
            case R.id.btnHints:
                startActivity(new Intent(this, page33.class));
                break;
        }
    }
}
