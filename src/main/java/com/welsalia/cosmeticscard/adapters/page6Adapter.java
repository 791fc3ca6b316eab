/*
 * Shows a string map as two-column rows, key on the left and value on the right, with a few
 * display substitutions. The constructor copies the keys and values into two parallel lists in the
 * map's iteration order. Position i in both lists then names the same entry, and getItem and
 * getView read from these lists.
 */
package com.welsalia.cosmeticscard.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welsalia.cosmeticscard.R;

import java.util.ArrayList;
import java.util.Map;

public class page6Adapter extends BaseAdapter {
    Context context;
    Map<String,String> objects;
    ArrayList<String> keys;
    ArrayList<String> values;
    LayoutInflater lInflater;


    public page6Adapter(Context _context, Map<String,String> _objects) {
        context = _context;
        objects = _objects;
        lInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        keys = new ArrayList<>();
        values = new ArrayList<>();
        // Both lists are filled in the same pass so their indices stay aligned with each other.
        for(String key : objects.keySet())
        {
            keys.add( key );
            values.add(objects.get(key));
        }

    }



    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int i) {
        return values.get(i);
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
            view = lInflater.inflate(R.layout.item_for_page6, parent, false);
        }

        // The typeface is loaded from assets on every bind, not cached.
        Typeface displayRegular = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.displayRegular));
        TextView type = (TextView) view.findViewById(R.id.ltext);
        type.setTypeface(displayRegular);
        TextView description = (TextView) view.findViewById(R.id.rtext);
        description.setTypeface(displayRegular);



        String s = keys.get(position);

        // The English label "Cash Back" is replaced with its Russian word for display.
        if(s.contains("Cash Back"))
            s = s.replaceAll("Cash Back", "Кэшбэк");

        type.setText(s);

        String k = values.get(position);
        // Semicolons become spaces, and a bare "+" is shown as "Есть".
        if(k.contains(";"))
            k = k.replace(';',' ');
        if(k.equals("+"))
            k = "Есть";
        description.setText(k);


        return view;
    }

}
