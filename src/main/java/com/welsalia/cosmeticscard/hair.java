/*
 * Shows the hints handed over in the intent as a list of two-line rows, each with its title above
 * its text. Back only finishes the screen, so nothing here keeps state between visits.
 */
package com.welsalia.cosmeticscard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.welsalia.cosmeticscard.CardObjects.HintsObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the hints of one group, passed by page33 in the extra "arrHints"; face and body are the
 * same screen.
 */
public class hair extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hints);

        ((Button) findViewById(R.id.btnback)).setOnClickListener(this);

        // A missing extra leaves arrHints null and the loop below throws, so the caller must
        // always put it.
        ArrayList<HintsObject> arrHints = getIntent().getParcelableArrayListExtra("arrHints");
        ArrayList<Map<String, String>> rows = new ArrayList<>();
        for (HintsObject obj : arrHints) {
            // Each row's keys "title" and "text" are the ones the adapter binds to text1 and text2
            // of the built-in two-line item.
            Map<String, String> row = new HashMap<>();
            row.put("title", obj.title);
            row.put("text", obj.text);
            rows.add(row);
        }
        ((ListView) findViewById(R.id.lvHints)).setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "text"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void onClick(View v) {
        // Finishing goes back to the screen below in the stack instead of starting a new one.
        finish();
    }
}
