/*
 * Feeds an expandable list of three service groups, each child row showing a service name, a price
 * and a SeekBar, with prices kept in the shared static grid salunServices.mas and indexed by group
 * and child. getChildView loads a row's price from mas into its bar and tags the bar with its
 * group and child positions. The single shared listener reads those tags back, writes the new
 * progress into mas, refreshes the row's sum and recomputes the overall total through forAmount
 * into the TextView handed to the constructor. The adapter keeps no copy of the prices, so every
 * row and the total read the same grid.
 */
package com.welsalia.cosmeticscard.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welsalia.cosmeticscard.R;
import com.welsalia.cosmeticscard.forFilters.salunServices;

import java.util.ArrayList;

public class page31Adapter extends BaseExpandableListAdapter {
    /**
     * Icons and title strings are indexed directly by group position, so the outer list must hold
     * at most three groups.
     */
    int[] imgIco = { R.drawable.img0, R.drawable.img1, R.drawable.img2, };
    int[] group = {
            R.string.group0,
            R.string.group1,
            R.string.group2
    };
    /**
     * Child name arrays per group, picked by the switch in getChildView; their lengths cap how
     * many children each group may show.
     */
    int[]  group0 = {
            R.string.group00,
            R.string.group01,
    };
    int[]  group1 = {
            R.string.group10,
            R.string.group11,
    };
    int[]  group2 = {
            R.string.group20,
            R.string.group21,
            R.string.group22,
            R.string.group23,
            R.string.group24,
    };
    private ArrayList<ArrayList<String>> mGroups;
    private Context mContext;

    /**
     * Total display supplied by the caller; rewritten on every progress change.
     */
    TextView amount;
    public page31Adapter(Context context, ArrayList<ArrayList<String>> groups, TextView tw){
        mContext = context;
        mGroups  = groups;
        amount = tw;
        textLight = Typeface.createFromAsset(mContext.getAssets(), context.getString(R.string.textRegular));
        displayRegular = Typeface.createFromAsset(mContext.getAssets(), context.getString(R.string.displayRegular));
        textRegular = Typeface.createFromAsset(mContext.getAssets(), context.getString(R.string.textRegular));
    }


    Typeface textLight;
    Typeface displayRegular;
    Typeface textRegular;
    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Child counts come from the caller's lists, while names and prices come from the arrays
        // and mas, so both must agree in size per group.
        return mGroups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGroups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(convertView==null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_page31_group, null);
        }



        // Convert views are reused, so the indicator is reset on every bind rather than only at
        // inflation.
        ImageView ind = (ImageView) convertView.findViewById(R.id.ind);
        if(isExpanded){
            ind.setImageResource(R.drawable.ind);
        }else{
            ind.setImageResource(R.drawable.indi);
        }



        ImageView img = (ImageView) convertView.findViewById(R.id.imgIco);
        TextView textGroup = (TextView) convertView.findViewById(R.id.nameGroup);
        img.setImageResource(imgIco[groupPosition]);
        textGroup.setTypeface(textLight);
        textGroup.setText(group[groupPosition]);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.item_page31_child, null);
        }
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView sum = (TextView) v.findViewById(R.id.sum);
        SeekBar seek = (SeekBar) v.findViewById(R.id.seek);
        TextView tx1 = (TextView) v.findViewById(R.id.textView13);
        tx1.setTypeface(textRegular);
        TextView tx2 = (TextView) v.findViewById(R.id.textView8);
        tx2.setTypeface(textRegular);
        TextView tx3 = (TextView) v.findViewById(R.id.sum);
        tx3.setTypeface(displayRegular);
        // Tags must be set before setProgress below: on a recycled row setProgress fires the
        // listener, which reads these tags, so stale tags would write the price into the previous
        // row's cell of mas.
        seek.setTag(R.id.ID_ONE, groupPosition);
        seek.setTag(R.id.ID_TWO, childPosition );

        seek.setOnSeekBarChangeListener(myCheckChangeList);

        // определяем, что о нем знаем
        switch (groupPosition) {
            case 0:
                name.setText(group0[childPosition]);
                break;
            case 1:
                name.setText(group1[childPosition]);
                break;
            case 2:
                name.setText(group2[childPosition]);
                break;
        }

        sum.setText(salunServices.mas[groupPosition][childPosition] + " \u20bD");

        // If the value differs from the bar's current one, this triggers onProgressChanged, which
        // writes the same value back and refreshes the total.
        seek.setProgress(salunServices.mas[groupPosition][childPosition]);




        return v;
    }


    SeekBar.OnSeekBarChangeListener myCheckChangeList = new SeekBar.OnSeekBarChangeListener() {

        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // определяем позицию
            int groupPos = (Integer) seekBar.getTag(R.id.ID_ONE);
            int childPos = (Integer) seekBar.getTag(R.id.ID_TWO);
            // Writing into the shared grid is what makes the change survive row recycling and
            // count toward forAmount.
            salunServices.mas[groupPos][childPos] = progress;

            ((TextView) ((View) seekBar.getParent()).findViewById(R.id.sum)).setText(progress + " \u20bD");
            amount.setText( String.valueOf(forAmount()) + " \u20bD");

        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Sums mas over rows 0–2 and columns 0–4, so each of those rows must have at least five
     * entries; for example prices 100 and 200 with all else zero give 300.
     */
    protected int forAmount(){
        int amount = 0;
        for(int i = 0;i<3;i++){
            for(int j = 0;j<5;j++){
                amount += salunServices.mas[i][j];
            }
        }


        return amount;
    }
}
