/*
 * Renders card offers as list rows and opens a detail screen for a tapped card. getView fills each
 * row from a CardObject, trims its special cashback text into a short label, and passes the card's
 * cashback string to createCashBackFromString. That method turns a percentage into a money benefit
 * against the amount given to the constructor. If there is no percentage or the benefit comes out
 * as zero, zamena fills the same slot with a description field instead. A shared listener on the
 * detail button reads the row position from the button's tag and starts page6InDetail with that
 * card.
 */
package com.welsalia.cosmeticscard.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsalia.cosmeticscard.CardObjects.CardObject;
import com.welsalia.cosmeticscard.R;
import com.welsalia.cosmeticscard.page6InDetail;

import java.util.ArrayList;

public class page5Adapter extends BaseAdapter {
    Context context;
    ArrayList objects;
    int[] cardsImg = {R.drawable.card0,
            R.drawable.card1,
            R.drawable.card2,
            R.drawable.card3,
            R.drawable.card4,
            R.drawable.card5,
            R.drawable.card6,
            R.drawable.card7,
            R.drawable.card8,};

    LayoutInflater lInflater;
    String name;
    /**
     * Sum the percentage benefit is computed against.
     */
    Integer amount;
    /**
     * The name argument selects what zamena shows: the value "credit" picks the grace-period
     * field, anything else the contactless-payment field.
     */
    public page5Adapter(Context _context, ArrayList _objects, Integer sum, String _name) {
        context = _context;
        objects = _objects;
        lInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        name = _name;
        amount = sum;

        displaySemibold = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.displaySemibold));
        textRegular = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.textRegular));
        displayRegular = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.displayRegular));
        displayBold = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.displayBold));
        displayHeavy = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.displayHeavy));
    }


    Typeface displaySemibold;
    Typeface textRegular;
    Typeface displayRegular;
    Typeface displayBold;
    Typeface displayHeavy;

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // используем созданные, но не используемые view
        View view = convertView;
        if (view == null) {
            view = lInflater.inflate(R.layout.item_for_page5, parent, false);
        }

        TextView cardName = (TextView) view.findViewById(R.id.cardName);
        cardName.setTypeface(displaySemibold);
        TextView bankName = (TextView) view.findViewById(R.id.bankName);
        bankName.setTypeface(textRegular);
        (  (TextView) view.findViewById(R.id.textView1) ).setTypeface(displayRegular);
        (  (TextView) view.findViewById(R.id.cashBack) ).setTypeface(displayRegular);
        (  (TextView) view.findViewById(R.id.textView2) ).setTypeface(displayBold);
        (  (TextView) view.findViewById(R.id.benefit) ).setTypeface(displayHeavy);


        CardObject co = (CardObject) objects.get(position);
        bankName.setText(co.bankName);
        cardName.setText(co.cardName);
        ImageView cardImage = (ImageView) view.findViewById(R.id.cardImg);
        // Credit cards shift the picture index by two; e.g. a credit card at position 8 gets
        // (2+8)%9 = 1, so card1.
        Integer i = 0;
        if(co.cardType.equals("CreditCard"))
            i = 2;


        cardImage.setImageResource(cardsImg[(i+position)%9]);


        TextView cashback = (TextView) view.findViewById(R.id.cashBack);
        String subStrcash = co.cashbackSpecial;

        // Keeps the text up to and including the first percent sign, so "5% on all" becomes "5%";
        // without one, text containing the fragment "бал" gets the bonus label and anything else
        // the discounts label.
        if(subStrcash.contains("%")) {
            subStrcash = subStrcash.substring(0, subStrcash.indexOf("%") + 1);
        }
        else {
            if(subStrcash.contains("бал"))
                subStrcash = context.getString(R.string.bonus);
            else
                subStrcash = context.getString(R.string.discaunts);
        }

        cashback.setText( subStrcash );

        // benefit is a field reassigned per row, and createCashBackFromString writes through it.
        // It must therefore be set before that call.
        benefit = (TextView) view.findViewById(R.id.benefit);

        Button b = (Button) view.findViewById(R.id.inf);
        Button traz = (Button) view.findViewById(R.id.tranzitionInDeteil);


        b.setOnClickListener(ocl);
        // The position travels in the tag because the single transition listener is shared by all
        // rows.
        traz.setTag(position);
        traz.setOnClickListener(transition);


        createCashBackFromString(co.cashback, co, view);



        return view;
    }

    /**
     * Decimal commas become dots, then the character class strips Cyrillic letters, plus signs,
     * percent signs and whitespace so the rest can be parsed as a float; e.g. "1,5%" gives 1.5,
     * then 0.015 × 2000 = 30, shown with two decimals. A zero result falls back to zamena.
     */
    protected void createCashBackFromString(String value, CardObject co, View  view){
        if(value.contains("%")){

            value = value.replaceAll(",", ".");
            value = value.replaceAll("[[а-яА-Я]+%\\s]", "");

            float percent = Float.parseFloat(value) / 100;
            float allBonus = percent * amount;
            if(allBonus == 0){
                zamena(value, co, view);
                return;
            }
            String v = String.format("%.2f", allBonus);
            v = "\u0434\u043E "+ v +" \u20BD";
            benefit.setText(v );
            TextView yourBen = (TextView) view.findViewById(R.id.textView2);
            yourBen.setText(context.getString(R.string.yourBenefit));
            TextView znach = (TextView) view.findViewById(R.id.benefit);

            // Green is set here and zamena resets it to black, because row views are reused. For
            // the same reason the info icon and button that zamena hides are shown again.
            znach.setTextColor(ContextCompat.getColor(context, R.color.green));
            view.findViewById(R.id.imageView20).setVisibility(View.VISIBLE);
            view.findViewById(R.id.inf).setVisibility(View.VISIBLE);
        }else{
           zamena(value, co, view);
        }

    }


    /**
     * Sets black text and hides the info icon and button. It then puts a description field name in
     * the label and that field's value from cardDescription into the benefit slot.
     */
    protected void zamena(String value, CardObject co, View  view){
        TextView yourBen = (TextView) view.findViewById(R.id.textView2);
        ImageView img = (ImageView) view.findViewById(R.id.imageView20);
        Button btn = (Button) view.findViewById(R.id.inf);
        TextView znach = (TextView) view.findViewById(R.id.benefit);
        znach.setTextColor(ContextCompat.getColor(context, android.R.color.black));
        if(name.equals("credit")){

            img.setVisibility(View.GONE);
            btn.setVisibility(View.GONE);
            yourBen.setText("Льготный период, дней");
            String s = co.cardDescription.get("Льготный период, дней");
            znach.setText(s);
        }else{
            img.setVisibility(View.GONE);
            btn.setVisibility(View.GONE);
            yourBen.setText("Бесконтактная оплата");
            String s = co.cardDescription.get("Бесконтактная оплата ");
            znach.setText(s);
        }
    }


    TextView benefit;
    /**
     * Info button: shows a centred long toast with the info string.
     */
    View.OnClickListener ocl = new View.OnClickListener(){
        public void onClick(View v){
            Log.wtf("ocl", "click btn inf");
            Toast toast = Toast.makeText(context, context.getString(R.string.inf),
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    };

    View.OnClickListener transition = new View.OnClickListener(){
        public void onClick(View v){
            // Reads the position stored by getView, so it opens the card from that row even though
            // views are reused.
            int position = (Integer) v.getTag();

            Intent intent = new Intent(context, page6InDetail.class);
            CardObject cardObject = (CardObject) getItem(position);
            // Passing the card as an extra needs CardObject to be Serializable or Parcelable.
            intent.putExtra("card", cardObject);
            intent.putExtra("position", position);
            context.startActivity(intent);
        }
    };

}
