/*
 * List adapter that shows one row per list entry and reuses row views. Every text it shows comes
 * from the shared Consts.checkcarlist array at the same position. The string list only sets how
 * many rows there are and what getItem returns.
 */
package com.galsalia.dao;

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

public class RepeyRecordAdapter extends BaseAdapter {
	/**
	 * Sets the row count only and its strings are never shown. Its size must not exceed
	 * Consts.checkcarlist.length, because getView indexes that array by position.
	 */
	private List<String> items;
	private LayoutInflater inflater;
	/**
	 * These view fields are reassigned on every getView call, so they only hold the views of the
	 * row bound last.
	 */
	private TextView brandnumber;
	private TextView  driver;
	private TextView destination;
	private TextView  checktime;
	private TextView  backcheckperson;
	private TextView  startKM;
	private TextView  backKM;
	private TextView  backtime;	
	private ImageView  img;	
	
	
	public RepeyRecordAdapter(Context context, List<String> items) {
	        this.items = items;
	        this.inflater = (LayoutInflater) context.getSystemService(
	            Context.LAYOUT_INFLATER_SERVICE);
	    }
	  @Override
	    public int getCount() {
	        return items.size();
	    }
	  
	  @Override
	    public Object getItem(int position) {
	        return items.get(position);
	    }


	    @Override
	    public long getItemId(int position) {
	        // The id is the position itself, so a row's id changes when entries are added before
	        // it.
	        return position;
	    }

	    

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 	View v = convertView;

	  
	        if (v == null) {
	            // A view is inflated only when the list has none to recycle. A recycled view still
	            // has every field rebound below.
	            v = inflater.inflate(R.layout.activity_sendcar_repeyrecordlist, null);
	        }
	        brandnumber=(TextView)v.findViewById(R.id.text_repeyrecordlist_brandnumber_s);
	        brandnumber.setText(Consts.checkcarlist[position].getBrandnumber());

	        driver=(TextView)v.findViewById(R.id.text_repeyrecordlist_driver_s);
	        driver.setText(Consts.checkcarlist[position].getDriver());

	        destination=(TextView)v.findViewById(R.id.text_repeyrecordlist_destination_s);
	        destination.setText(Consts.checkcarlist[position].getDestination());

	        backcheckperson=(TextView)v.findViewById(R.id.text_repeyrecordlist_backcheckperson_s);
	        backcheckperson.setText(Consts.checkcarlist[position].getBackcheckperson());
	        
	        checktime=(TextView)v.findViewById(R.id.text_repeyrecordlist_checktime_s);
	        checktime.setText(Consts.checkcarlist[position].getChecktime());
	        
	        startKM=(TextView)v.findViewById(R.id.text_repeyrecordlist_startKM_s);
	        // getStartKM and getBackKM must not return null here, since toString is called on
	        // their results directly.
	        startKM.setText(Consts.checkcarlist[position].getStartKM().toString());

	        backtime=(TextView)v.findViewById(R.id.text_repeyrecordlist_backtime_s);
	        backtime.setText(Consts.checkcarlist[position].getBacktime());
	        
	        backKM=(TextView)v.findViewById(R.id.text_repeyrecordlist_backKM_s);
	        backKM.setText(Consts.checkcarlist[position].getBackKM().toString());
	        
	        img=(ImageView)v.findViewById(R.id.img_repeyrecordlist);
	        img.setImageResource(R.drawable.listicon);

	        return v;

	}

    public void addItem(String it) {
        // Adds one row. Consts.checkcarlist needs an entry at the new last index before the list
        // is redrawn.
        items.add(it);
    }
    
}
