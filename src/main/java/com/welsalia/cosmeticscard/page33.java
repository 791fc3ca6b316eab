/*
 * Shows a hints menu and splits the hints that jsonDownloader reads for the "hints" key into hair,
 * face and body lists, matching each item's name field. Each of the three buttons opens the
 * activity of the matching class and passes its list as the "arrHints" extra. The back button
 * closes this screen.
 */
package com.welsalia.cosmeticscard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welsalia.cosmeticscard.CardObjects.HintsObject;
import com.welsalia.cosmeticscard.Data.jsonDownloader;

import java.util.ArrayList;

public class page33 extends AppCompatActivity implements View.OnClickListener {
    TextView text1, text2, text3, text4;
    ArrayList<HintsObject> hair;
    ArrayList<HintsObject> body;
    ArrayList<HintsObject> face;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page33);

        Typeface fonts1 = Typeface.createFromAsset(getAssets(), "fonts/SFUIText-Semibold.otf");
        Typeface fonts2 = Typeface.createFromAsset(getAssets(), "fonts/SFUIDisplay-Light.otf");

        text1 = (TextView)findViewById(R.id.textView2);
        text1.setTypeface(fonts1);

        text2 = (TextView)findViewById(R.id.textView3);
        text2.setTypeface(fonts2);

        text3 = (TextView)findViewById(R.id.textView32);
        text3.setTypeface(fonts2);

        text4 = (TextView)findViewById(R.id.textView33);
        text4.setTypeface(fonts2);

        ((Button)findViewById(R.id.btnback)).setOnClickListener(this);
        ((Button)findViewById(R.id.btn1)).setOnClickListener(this);
        ((Button)findViewById(R.id.btn2)).setOnClickListener(this);
        ((Button)findViewById(R.id.btn3)).setOnClickListener(this);

        ArrayList<HintsObject> arrHints = new ArrayList<>();
        // arrHints is read right after this constructor returns, so the loop below only sees what
        // the constructor added to it.
        jsonDownloader hints = new jsonDownloader(getAssets(), getSharedPreferences("app_preferences", Context.MODE_PRIVATE), "hints", arrHints);

        hair = new ArrayList<>();
        body = new ArrayList<>();
        face = new ArrayList<>();

        // Items whose name matches none of the three cases are dropped; a null name would throw,
        // since switching on a null String raises NullPointerException.
        for(HintsObject obj: arrHints) {
            switch (obj.name) {
                case "Волосы": {
                    hair.add(obj);
                    break;
                }
                case "Лицо": {
                    face.add(obj);
                    break;
                }
                case "Тело": {
                    body.add(obj);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnback:{
                // Unlike the category screens, this one finishes itself and returns to the screen
                // below.
                finish();
                break;
            }
            case R.id.btn1: {
                // hair.class names an activity class of that name, not the list field; the list
                // goes along as the extra.
                Intent it = new Intent(this, hair.class);
                it.putExtra("arrHints", hair);
                startActivity(it);
                break;
            }
            case R.id.btn2: {
                Intent it = new Intent(this, face.class);
                it.putExtra("arrHints", face);
                startActivity(it);
                break;
            }
            case R.id.btn3: {
                Intent it = new Intent(this, body.class);
                it.putExtra("arrHints", body);
                startActivity(it);
                break;
            }
        }
    }
}
