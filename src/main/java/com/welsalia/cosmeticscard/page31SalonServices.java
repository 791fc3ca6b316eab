/*
 * Shows a salon-services filter screen: an expandable list of three service groups backed by
 * page31Adapter, a total label and a hint panel that can be toggled or closed. The total is summed
 * from the static grid salunServices.mas by forAmount, once on opening and again when the search
 * button sends it to page4loading with page number 31. The hint flag lives in the shared
 * preferences file named by APP_PREFERENCES: onPause writes it and onResume reads it to hide the
 * panel. Both the on-screen back button and the system back action open page2categories.
 */
package com.welsalia.cosmeticscard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welsalia.cosmeticscard.Analyti.Analyti;
import com.welsalia.cosmeticscard.adapters.page31Adapter;
import com.welsalia.cosmeticscard.forFilters.salunServices;

import java.util.ArrayList;
import java.util.HashMap;

public class page31SalonServices extends AppCompatActivity implements View.OnClickListener {

    ConstraintLayout constr2;
    public static final String APP_PREFERENCES = "visibility";
    /**
     * page32 declares the same file name and key, so pausing either screen also hides the hint on
     * the other.
     */
    public static final String APP_PREFERENCES_COUNTER = "true";
    private SharedPreferences mSettings;
    Typeface dispMedium;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page31_salon_services);

        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        dispMedium = Typeface.createFromAsset(getAssets(), getString(R.string.displayMedium));

        TextView t = (TextView) findViewById(R.id.amount);
        t.setTypeface(dispMedium);

        // Panel shown or hidden by btnInfo and btnCross here, and hidden by onResume once the
        // preference flag is set.
        constr2 = (ConstraintLayout) findViewById(R.id.constr2);
        ((Button) findViewById(R.id.btnCross)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnInfo)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnback)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnFindOption)).setOnClickListener(this);

        // Same view as t above; it is handed to the adapter together with the groups.
        TextView tw = (TextView) findViewById(R.id.amount);

        ExpandableListView listView = (ExpandableListView) findViewById(R.id.exListView);

        // The groups hold 2, 2 and 5 labels; forAmount's bounds of 3 rows by 5 columns match the
        // group count and the largest group.
        ArrayList<ArrayList<String>> groups = new ArrayList<ArrayList<String>>();
        ArrayList<String> child1 = new ArrayList<String>();
        ArrayList<String> child2 = new ArrayList<String>();
        ArrayList<String> child3 = new ArrayList<String>();


        child1.add("Маникюр");
        child1.add("Педикюр");
        groups.add(child1);

        child2.add("Стрижка");
        child2.add("Окрашивание");
        groups.add(child2);


        child3.add("Косметалогия");
        child3.add("Эпиляция");
        child3.add("SPA");
        child3.add("Массаж");
        child3.add("Солярий");
        groups.add(child3);


        page31Adapter adapter = new page31Adapter(getApplicationContext(), groups, tw);
        listView.setAdapter(adapter);
        // Shows the total of the stored grid at start, e.g. cells of 300 and 500 with the rest
        // zero give "800 ₽".
        tw.setText(forAmount() + " ₽");

        Analyti.logEvent("TO_SALON_FILTER");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnback: {
                Intent it = new Intent(this, page2categories.class);
                startActivity(it);
                break;
            }
            case R.id.btnInfo: {
                // Each press flips the panel, so pressing twice restores the previous state.
                if (constr2.getVisibility() == View.VISIBLE)
                    constr2.setVisibility(View.GONE);
                else
                    constr2.setVisibility(View.VISIBLE);

                break;
            }
            case R.id.btnCross: {
                constr2.setVisibility(View.GONE);
                break;
            }
            case R.id.btnFindOption: {
                Intent it = new Intent(this, page4loading.class);
                // The extra is the int sum, while the logged TOTAL_PRICE is the label text with
                // its " ₽" suffix.
                it.putExtra("amount", forAmount());
                final Activity activity = page31SalonServices.this;
                Analyti.logEvent("send_description", new HashMap() {{
                    put("TOTAL_PRICE", ((TextView) activity.findViewById(R.id.amount)).getText().toString());
                }});
                // Forwarded by page4loading so page5AllCard's back action returns here (31) rather
                // than to page32.
                it.putExtra("page", 31);
                startActivity(it);
                break;
            }
        }
    }

    /**
     * Adds every cell of the first 3 rows and first 5 columns of salunServices.mas; the grid must
     * be at least that size or the loop throws.
     */
    protected int forAmount() {
        int res = 0;
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 5; j++)
                res += salunServices.mas[i][j];
        return res;
    }


    //регистрирует нажатие кнопки "назад" на телефоне
    @Override
    public void onBackPressed() {
        // super is not called, so this screen is not finished; a new categories screen is started
        // on top of it.
        Intent intent = new Intent(this, page2categories.class);
        startActivity(intent);
    }

    //проверяем показывалась ли уже подсказка
    @Override
    protected void onResume() {
        super.onResume();

        // A missing key or a stored 0 leaves the panel as the layout set it; only a nonzero value
        // hides it.
        if (mSettings.contains(APP_PREFERENCES_COUNTER)) {
            // Получаем число из настроек
            int mCounter = mSettings.getInt(APP_PREFERENCES_COUNTER, 0);
            if (mCounter != 0) {
                ConstraintLayout constr2 = (ConstraintLayout) findViewById(R.id.constr2);
                constr2.setVisibility(View.GONE);
            }
        }
    }

    //сохраняем в настройках, что элемент был усстановлен
    @Override
    protected void onPause() {
        super.onPause();

        // Запоминаем данные
        SharedPreferences.Editor editor = mSettings.edit();
        // Written on every pause, so from the next resume the panel starts hidden; btnInfo can
        // still reopen it.
        editor.putInt(APP_PREFERENCES_COUNTER, 1);
        editor.apply();
    }

}
