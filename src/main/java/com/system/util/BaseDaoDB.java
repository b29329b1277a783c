/*
 * Keeps local SQLite copies of the user, the module list, restriction rules, one vehicle, brand
 * numbers, a vehicle list and driver info, and runs substring searches over two of these tables.
 * Each save deletes every row of its table before inserting, so a table holds only the last
 * snapshot written. Each save also closes db when it finishes, so a save should be the last call
 * on an instance, and checknetvehicle and the like searches must run before it. Statements run one
 * at a time without a transaction, so a failure partway through leaves the earlier statements
 * applied.
 */
package com.system.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qxgl.bean.User;
import com.garneto.bean.V_VehicleCurrentStatus;
import com.garneto.bean.Vehicle;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseDaoDB {
	private DBHelper helper;
	private SQLiteDatabase db;
	private SQLiteDatabase db2;
	public BaseDaoDB(Context context) {
		helper = new DBHelper(context);
		db = helper.getWritableDatabase();
		db2=helper.getReadableDatabase();
	}
	/**
	 * Rewrites three tables in order: the single user row, then the module list, then the rules
	 * row. If a statement fails, the tables already rewritten stay changed.
	 */
	public void saveUser(User obj) {
		 db.execSQL("delete from user");
		db.execSQL(
				"insert into user (id,groupName,status,groupid,name,password)values(?,?,?,?,?,?)",
				new String[] { obj.getId(), obj.getGroupName(),String.valueOf(obj.getStatus()), obj.getGroupid(),obj.getName(),obj.getPassWord()});
		
		
		// Rebuilds the module keys from the key set's toString. With spaces removed, [a, b]
		// becomes a,b once the brackets are cut, and it splits into a and b. An empty key set
		// gives [], which becomes an empty string that splits into one blank entry, so one blank
		// row is inserted. Keys that contain spaces or commas come out altered or split.
		String[] usermodule=obj.getUserModuleList().keySet()
				.toString().replace(" ", "").substring(1, obj.getUserModuleList().keySet()
						.toString().replace(" ", "").length()-1).split(",");
		
		db.execSQL("delete from UserModuleList");
		
		
	
		
		for(int i=0;i<usermodule.length;i++){	
			

			db.execSQL("insert into UserModuleList(usermodule)values(?)",
				new String[] { usermodule[i]});	
			
		}
		
		db.execSQL("delete from RestrictionsRules");
		// When getRules() is non-null, one row made of these three empty strings is written.
		// Otherwise the table stays empty.
		String rid="";
		String groupid="";
		String limitLineRules="";
		if(obj.getRules()!=null){
			db.execSQL("insert into RestrictionsRules(rid,groupid,limitLineRules)values(?,?,?)",
					new String[] { rid,groupid, limitLineRules});
			}
	
		db.close();
	}
	  //存储车辆表
	public void saveVehicle(V_VehicleCurrentStatus obj) {
		// Keeps exactly one vehicle row. The 26 values bind to the placeholders by position, so
		// the column list and the array must stay in the same order. Speed, direction and total
		// distance are stored as text through String.valueOf.
		db.execSQL("delete from vehicle");
		db.execSQL(
				"insert into vehicle(vehicleoid,groupName,brandNumber,mobileNumber,style,color,loadStatus,gpsDateTime,netStatus,gpsStatus,accStatus,electricStatus, doorStatus, jjqStatus, fwpjaStatus,ledStatus ,lcdStatus, transactionStatus,cameraStatus,longitude,latitude,speed,direction,gunStatus,countNotOverroutelog,totalDistance)values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new String[] { obj.getVehicleoid(), obj.getGroupName(),obj.getBrandNumber(), obj.getMobileNumber(),obj.getStyle(),
							   obj.getColor(),obj.getLoadStatus(),obj.getGpsDateTime(),obj.getNetStatus(),
                               obj.getGpsStatus(), obj.getAccStatus(), obj.getElectricStatus(), obj.getDoorStatus(), obj.getJjqStatus(),
				               obj.getFwpjaStatus(), obj.getLedStatus(), obj.getLcdStatus(), obj.getTransactionStatus(),obj.getCameraStatus(),
				               obj.getLongitude(), obj.getLatitude(), String.valueOf(obj.getSpeed()), String.valueOf(obj.getDirection()), obj.getGunStatus(), obj.getCountNotOverroutelog(),
				               String.valueOf(obj.getTotalDistance())});
		db.close();
	}
	  /**
	   * Stores each array element as its own row, in array order. An empty array leaves the table
	   * empty.
	   */
	  public void savebrandnumber(String[] obj) {
			db.execSQL("delete from brandnumbers");
			for(int i=0;i<obj.length;i++){
				db.execSQL("insert into brandnumbers(brandnumber)values(?)",
						new String[] { obj[i]});	
			}
			
		
			db.close();
		}
	  
	  /**
	   * Writes one row per vehicle in list order. These are the rows that checknetvehicle counts
	   * and likebrandnumber searches.
	   */
	  public void savenetvehicle(ArrayList<Vehicle> obj) {
			db.execSQL("delete from netvehicle");
			for(int i=0;i<obj.size();i++){
				

				db.execSQL("insert into netvehicle(oid,brandnumber,netstatus,distance)values(?,?,?,?)",
						new String[] { obj.get(i).getOid(),obj.get(i).getBrandnumber(),obj.get(i).getNetstatus(),obj.get(i).getDistance()});
			
			}
			
		
			db.close();
		}
	  
	  /**
	   * Counts the rows by selecting every row of netvehicle and reading the cursor size. Returns
	   * 0 when the table is empty.
	   */
	  public int checknetvehicle(){
		    int count=0;
		  	   Cursor cursor =db.rawQuery("SELECT * FROM netvehicle",null); 
		           if (cursor != null) { 
		            count=cursor.getCount();                 
		            cursor.close();
		            }
		  	   return count;
		      }
	  
    public ArrayList<HashMap<String, Object>> likebrandnumber(String obj){
    	ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
    	// Wraps the text in % for a substring match, so A1 becomes %A1%. The text is not escaped,
    	// so a % or _ in it acts as a wildcard.
    	String pattern="%"+obj+"%";

		// Returns one map per matching row with the keys oid, brandnumber and netstatus. There is
		// no ORDER BY, so the order is whatever SQLite returns.
		Cursor cursor = db.query("netvehicle", new String[] { "oid", "brandnumber", "netstatus" },
				 "brandnumber like ?", new String[] {pattern},
				null, null, null);
		while (cursor.moveToNext()) {
			String oid = cursor.getString(cursor.getColumnIndex("oid"));
			String brandnumber = cursor.getString(cursor.getColumnIndex("brandnumber"));
			String netstatus = cursor.getString(cursor.getColumnIndex("netstatus"));

			HashMap<String, Object> map = new HashMap<String, Object>();

			map.put("oid",oid);
			map.put("brandnumber",brandnumber);
			map.put("netstatus",netstatus);
			

			listItem.add(map);
		}
		cursor.close();
		return listItem;
    	
    }
   
    public void savedriver(ArrayList<String> obj) {
		db.execSQL("delete from dirverinfo");
	
		for(int i=0;i<obj.size();i++){
			
			// Each entry must have the form info--oid, so X--7 stores oid 7 with info X. An entry
			// without -- splits into one element, and infos[1] then throws
			// ArrayIndexOutOfBoundsException. Any pieces after a second -- are ignored.
			String[] infos=obj.get(i).split("--");

			db.execSQL("insert into dirverinfo(oid,dirverinfos)values(?,?)",
					new String[] { infos[1],infos[0]});
		
		}
		
	
		db.close();
	}
    
    /**
     * Runs the same unescaped substring LIKE search as likebrandnumber, over dirverinfos, and
     * returns maps with the keys oid and dirverinfos.
     */
    public ArrayList<HashMap<String, Object>> likedirver(String obj){
    	ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
    	String pattern="%"+obj+"%";

		Cursor cursor = db.query("dirverinfo", new String[] { "oid", "dirverinfos" },
				 "dirverinfos like ?", new String[] {pattern},
				null, null, null);
		while (cursor.moveToNext()) {
			String oid = cursor.getString(cursor.getColumnIndex("oid"));
			String dirverinfos = cursor.getString(cursor.getColumnIndex("dirverinfos"));
		

			HashMap<String, Object> map = new HashMap<String, Object>();

			map.put("oid",oid);
			map.put("dirverinfos",dirverinfos);
		
			

			listItem.add(map);
		}
		cursor.close();
		return listItem;
    	
    }
}
