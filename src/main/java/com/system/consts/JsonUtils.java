/*
 * Turns JSON text into values with Gson. A streaming reader prints name and age fields, and three
 * binders map a JSON array onto Vehicle or PlayBack bean lists. Both vehicle binders also record
 * each brand number and its oid in Consts.brandnumberOids, so calling them changes shared state.
 * The methods keep no instance state, so one instance can be reused for any number of calls.
 */
package com.system.consts;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.garneto.bean.PlayBack;
import com.garneto.bean.Vehicle;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class JsonUtils {
	
	
	
	/**
	 * Expects an array of objects and prints each name as a string and each age as an int to
	 * standard output. Malformed JSON raises an IOException, whose stack trace is printed, and
	 * parsing stops at that point.
	 */
	public void parseJson(String jsonData){
		JsonReader reader = new JsonReader(new StringReader(jsonData));
		try {
			reader.beginArray();
			while (reader.hasNext()) {
				reader.beginObject();
				while (reader.hasNext()) {
					String tagName = reader.nextName();
					if (tagName.equals("name")) {
						System.out.println("name---->" + reader.nextString());
					} else if (tagName.equals("age")) {
						System.out.println("age---->" + reader.nextInt());
					}
				}
				reader.endObject();
			}
			reader.endArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

	
	// 实体车辆信息
		public List<String> parseVehicleArrayFromJson(String jsonData) {
			List<String> Vehicles = new ArrayList<String>();
			// The exact text [[]] skips parsing and returns an empty list. Any other input must be
			// a JSON array of Vehicle objects, and a null jsonData throws NullPointerException
			// here.
			if (!jsonData.equals("[[]]")) {
				// The anonymous TypeToken subclass keeps the generic type LinkedList<Vehicle>
				// available at runtime, so Gson builds Vehicle elements rather than plain maps.
				Type listType = new TypeToken<LinkedList<Vehicle>>() {
				}.getType();
				Gson gson = new Gson();
				LinkedList<Vehicle> list = gson.fromJson(jsonData, listType);
				for (Iterator iterator = list.iterator(); iterator.hasNext();) {
					Vehicle Vehicle = (Vehicle) iterator.next();
					Consts.brandnumberOids.put(Vehicle.getBrandnumber(), Vehicle.getOid());
					Vehicles.add(Vehicle.getBrandnumber());
				}
			}
			return Vehicles;
		}
//车辆树action
		public ArrayList<Vehicle> parseVehicleArrayFromJsontwo(String jsonData) {
			// Uses the same [[]] check and brand-number-to-oid recording as the method above, but
			// returns the whole Vehicle beans in array order instead of only their brand numbers.
			ArrayList<Vehicle> Vehicles = new ArrayList<Vehicle>();
			if (!jsonData.equals("[[]]")) {
				Type listType = new TypeToken<LinkedList<Vehicle>>() {
				}.getType();
				Gson gson = new Gson();
				LinkedList<Vehicle> list = gson.fromJson(jsonData, listType);
				for (Iterator iterator = list.iterator(); iterator.hasNext();) {
					Vehicle Vehicle = (Vehicle) iterator.next();
					Consts.brandnumberOids.put(Vehicle.getBrandnumber(), Vehicle.getOid());
					Vehicles.add(Vehicle);
				}
			}
			return Vehicles;
		}
		
		

		// 历史回放
			public List<PlayBack> parsePlayBackArrayFromJson(String jsonData) {
				List<PlayBack> playBacks = new ArrayList<PlayBack>();
					// Has no [[]] check, unlike the vehicle binders. The input is always bound as
					// a JSON array of PlayBack objects and copied into an ArrayList in array
					// order.
					Type listType = new TypeToken<LinkedList<PlayBack>>() {
					}.getType();
					Gson gson = new Gson();
					LinkedList<PlayBack> list = gson.fromJson(jsonData, listType);
					
					for (Iterator iterator = list.iterator(); iterator.hasNext();) {
						PlayBack playBack = (PlayBack) iterator.next();
						
						
						playBacks.add(playBack);
					}
				return playBacks;
			}

	

}
