/*
 * Shows a cosmetics budget screen with three sliders whose values are kept in the static fields of
 * Cosmetics and summed into a total label. onCreate must run settingValues first, because it binds
 * the views and sliders that settingsFonts, forAmount and seekBarChange then use. Each slider move
 * updates its own label, its Cosmetics field and the total. The search button sends the sum and
 * page number 32 to page4loading, and both back actions open page2categories. The hint panel uses
 * the same preferences file and key as page31SalonServices.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.welsalia.cosmeticscard.Analyti.Analyti;
import com.welsalia.cosmeticscard.forFilters.Cosmetics;

import java.util.HashMap;

public class page32 extends AppCompatActivity implements View.OnClickListener{
    ConstraintLayout constr2;
    /**
     * Sliders 0, 1 and 2 map to Cosmetics.decorative, care and perfumeri, with labels tw0 to tw2
     * beside them.
     */
    SeekBar sb0, sb1, sb2;
    /**
     * twSum is the total label read by the search button's analytics event.
     */
    TextView tw0, tw1, tw2, twSum;
    public static final String APP_PREFERENCES = "visibility";
    public static final String APP_PREFERENCES_COUNTER = "true";
    private SharedPreferences mSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page32);

        mSettings = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        // settingValues sets each slider's progress before any listener is attached, so those
        // first values do not write back to Cosmetics; forAmount then fills the total once.
        settingValues();
        settingsFonts();
        forAmount();
        seekBarChange();

        Analyti.logEvent("TO_COSMETICS_FILTER");
    }

    //настраивам шрифты
    protected void settingsFonts() {
        // fonts4 and fonts6 load the same file; the Bold face goes to the search button and the
        // Display face to the total.
        Typeface fonts1 = Typeface.createFromAsset(getAssets(), "fonts/SFUIText-Medium.otf");
        Typeface fonts2 = Typeface.createFromAsset(getAssets(), "fonts/SFUIText-Light.otf");
        Typeface fonts3 = Typeface.createFromAsset(getAssets(), "fonts/SFUIText-Bold.otf");
        Typeface fonts4 = Typeface.createFromAsset(getAssets(), "fonts/SFUIText-Regular.otf");
        Typeface fonts5 = Typeface.createFromAsset(getAssets(), "fonts/SFUIDisplay-Medium.otf");
        Typeface fonts6 = Typeface.createFromAsset(getAssets(), "fonts/SFUIText-Regular.otf");

        ((TextView) findViewById(R.id.textView2)).setTypeface(fonts1);
        ((TextView) findViewById(R.id.textView7)).setTypeface(fonts2);
        ((TextView) findViewById(R.id.textView72)).setTypeface(fonts2);
        ((TextView) findViewById(R.id.textView73)).setTypeface(fonts2);
        ((TextView) findViewById(R.id.textView6)).setTypeface(fonts2);

        ((TextView) findViewById(R.id.sum0)).setTypeface(fonts4);
        ((TextView) findViewById(R.id.sum1)).setTypeface(fonts4);
        ((TextView) findViewById(R.id.sum2)).setTypeface(fonts4);

        ((TextView) findViewById(R.id.textView9)).setTypeface(fonts6);
        ((TextView) findViewById(R.id.textView10)).setTypeface(fonts6);
        ((TextView) findViewById(R.id.textView92)).setTypeface(fonts6);
        ((TextView) findViewById(R.id.textView102)).setTypeface(fonts6);
        ((TextView) findViewById(R.id.textView93)).setTypeface(fonts6);
        ((TextView) findViewById(R.id.textView103)).setTypeface(fonts6);


        ((TextView) findViewById(R.id.amount)).setTypeface(fonts5);
        ((TextView) findViewById(R.id.btnFindOption)).setTypeface(fonts3);



    }


    //устанавливаем значения в созданных объектах
    protected void settingValues() {
        ((Button) findViewById(R.id.btnCross)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnInfo)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnback)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnFindOption)).setOnClickListener(this);
        // Hint panel toggled by btnInfo, closed by btnCross and hidden by onResume after the first
        // pause.
        constr2 = (ConstraintLayout) findViewById(R.id.constr2);

        tw0 = (TextView)findViewById(R.id.sum0);
        tw1 = (TextView)findViewById(R.id.sum1);
        tw2 = (TextView)findViewById(R.id.sum2);
        twSum = (TextView)findViewById(R.id.amount);

        sb0 = (SeekBar)findViewById(R.id.seekBar0);
        sb1 = (SeekBar)findViewById(R.id.seekBar1);
        sb2 = (SeekBar)findViewById(R.id.seekBar2);

        // Because the values are static, a new instance of this screen starts the sliders where
        // the last one left them.
        tw0.setText(Cosmetics.decorative + " ₽");
        sb0.setProgress(Cosmetics.decorative);

        tw1.setText(Cosmetics.care + " ₽");
        sb1.setProgress(Cosmetics.care);

        tw2.setText(Cosmetics.perfumeri + " ₽");
        sb2.setProgress(Cosmetics.perfumeri);
    }

    /**
     * The three listeners differ only in the label and the Cosmetics field they write; each one
     * runs for both user drags and code changes, since fromUser is ignored.
     */
    protected void seekBarChange() {
        sb0.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tw0.setText(progress + " ₽");
                Cosmetics.decorative = progress;
                // Keeps the total in step with every move, e.g. sliders at 500, 300 and 0 show
                // "800 ₽".
                forAmount();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        sb1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tw1.setText(progress + " ₽");
                Cosmetics.care = progress;
                forAmount();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        sb2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tw2.setText(progress + " ₽");
                Cosmetics.perfumeri = progress;
                forAmount();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    protected void forAmount() {
        // Reads the sliders, not the Cosmetics fields, so the total shows what the bars actually
        // hold.
        Integer result = sb0.getProgress() + sb1.getProgress() + sb2.getProgress();
        twSum.setText(result.toString() + " ₽");
    }

    /**
     * Same sum as forAmount but returned instead of shown; the search button uses it for the
     * "amount" extra.
     */
    protected Integer Amount() {
        Integer result = sb0.getProgress() + sb1.getProgress() + sb2.getProgress();
        return result;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btnback:
            {
                Intent it = new Intent(this, page2categories.class);
                startActivity(it);
                break;
            }
            case R.id.btnInfo:
            {
                // Each press flips the panel between visible and gone.
                if(constr2.getVisibility() == View.VISIBLE)
                    constr2.setVisibility(View.GONE);
                else
                    constr2.setVisibility(View.VISIBLE);

                break;
            }
            case R.id.btnCross:
            {
                constr2.setVisibility(View.GONE);
                break;
            }
            case R.id.btnFindOption:
            {
                Intent it = new Intent(this, page4loading.class);
                it.putExtra("amount", Amount());
                final Activity activity = page32.this;
                Analyti.logEvent("send_description", new HashMap() {{
                    // The logged value is the label text, " ₽" suffix included, not the number
                    // sent as the extra.
                    put("TOTAL_PRICE", ((TextView) activity.findViewById(R.id.amount)).getText().toString());
                }});
                // Lets page5AllCard send the back action to page32 rather than to the salon
                // screen.
                it.putExtra("page", 32);
                startActivity(it);
                break;
            }
        }
    }

    //регистрирует нажатие кнопки "назад" на телефоне
    @Override
    public void onBackPressed() {
        // super is not called, so this screen stays on the stack beneath the new categories
        // screen.
        Intent intent = new Intent(this, page2categories.class);
        startActivity(intent);
    }

    //проверяем показывалась ли уже подсказка
    @Override
    protected void onResume() {
        super.onResume();

        // Only a stored nonzero value hides the panel; a missing key leaves the layout's own
        // visibility.
        if (mSettings.contains(APP_PREFERENCES_COUNTER))
        {
            // Получаем число из настроек
            int mCounter = mSettings.getInt(APP_PREFERENCES_COUNTER, 0);
            if(mCounter != 0) {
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
        // Set on every pause and shared with page31SalonServices, so leaving either screen hides
        // the hint on both.
        editor.putInt(APP_PREFERENCES_COUNTER, 1);
        editor.apply();
    }


}
