/*
 * A list adapter whose row count comes from the string list it is given, while each row's text is
 * read from Consts.morevehicle at the same position. getView reuses or inflates a
 * regionalquerylist row, then fills brand number, group name, mobile number, GPS time and total
 * distance, and sets a fixed icon. The items list must not be longer than Consts.morevehicle, or
 * getView indexes past the end of the array.
 */
package com.garneto.dao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentatro.R;
import com.system.consts.Consts;

import java.util.List;

public class RegionaAdapter extends BaseAdapter {
	private List<String> items;
	private LayoutInflater inflater;
	private TextView brandnumber;
	private TextView groupName;
	private TextView mobileNumber;
	private TextView gpsDateTime;
	private TextView totalDistance;
	private ImageView img;
	private TextView driver;

    //构造方法
    public RegionaAdapter(Context cx, List<String> item){
        items=item;
        inflater=(LayoutInflater)cx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count is the size of items, so addItem directly changes how many rows are asked
        // for.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only identifies a row while the list order
        // stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null)
        {
        	// A recycled convertView already has this layout, so only a null one is inflated, and
        	// without a parent.
        	convertView=inflater.inflate(R.layout.regionalquerylist, null);
        }
        // The view lookups run on every call, reused rows included, and the fields only ever hold
        // the views of the row filled most recently.
        brandnumber=(TextView)convertView.findViewById(R.id.regionalquerylist_brandNumber);
        brandnumber.setText(Consts.morevehicle[position].getBrandNumber());
        groupName=(TextView)convertView.findViewById(R.id.regionalquerylist_groupName);
        groupName.setText(Consts.morevehicle[position].getGroupName());
        mobileNumber=(TextView)convertView.findViewById(R.id.regionalquerylist_mobileNumber);
        mobileNumber.setText(Consts.morevehicle[position].getMobileNumber());
        gpsDateTime=(TextView)convertView.findViewById(R.id.regionalquerylist_gpsDateTime);
        gpsDateTime.setText(Consts.morevehicle[position].getGpsDateTime());
        totalDistance=(TextView)convertView.findViewById(R.id.regionalquerylist_totalDistance);
        // Appending "" turns the distance into a String before it is set as text.
        totalDistance.setText(Consts.morevehicle[position].getTotalDistance()+"");
        img=(ImageView)convertView.findViewById(R.id.img);
        img.setImageResource(R.drawable.listicon);
        return convertView;
    }

    public void addItem(String str){
        items.add(str);
    }
}
