/*
 * Sends form-encoded HTTP POST requests with Apache HttpClient to Consts.url_str followed by a
 * service name, and returns the response body as a string. Both request methods build the request
 * the same way, turning every map entry into a UTF-8 form field. httpResponseData also strips the
 * first and last character of bodies longer than two characters, while Post returns the body
 * unchanged. A 404 status or any exception leaves the result as an empty string.
 */
package com.system.util;

import com.system.consts.Consts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ConnectionUtil {
	//服务器网关地址
	private static final String url_str="http://203.0.113.10:8080/app_gateway";//服务器ip
	//公用的处理WEB服务的方法
	public String httpResponseData(String servicename, Map<String, String> paramsMap) {
		// Stays empty on a 404 and on any exception thrown while building, sending or reading the
		// request, because the catch block discards the error.
		String result = "";
		
 	
		try {
            // 创建HttpPost
            String SERVER_URL =Consts.url_str+servicename;
            HttpPost request = new HttpPost(SERVER_URL);
            // 设置发送的内容类型
            request.setHeader("Content-Type", "application/x-www-form-urlencoded");
            // 把数据封装
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            String sp="";
            String url=SERVER_URL+"?";
            // Form fields follow the iteration order of paramsMap.
            for(String key:paramsMap.keySet()){
            	params.add(new BasicNameValuePair(key, paramsMap.get(key)));
            	url+=sp+key+"="+paramsMap.get(key);
            	sp="&";
            }
            // Fields are percent-encoded as UTF-8 in the request body, so the entries a=1 and b=x
            // y become a=1&b=x+y.
            request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            // 创建HttpClient
            HttpClient client = new DefaultHttpClient();
            // 获得HttpResponse对象
            
      
            HttpResponse httpResponse = client.execute(request);
           // 获得返回的内容，去掉首尾各一个字符
            if (httpResponse.getStatusLine().getStatusCode() != 404) {
	            // Any status other than 404 is read as the body, so a server error page also comes
	            // back as the result.
	            result = EntityUtils.toString(httpResponse.getEntity());
	            
	            // Drops one character from each end, so "ok" with its quotes becomes ok and [x]
	            // becomes x. Bodies of two characters or fewer, such as [], are returned
	            // unchanged.
	            if(result.length()>2){
	            result=result.substring(1,result.length()-1);
	            }
         
            }
        } catch (Exception e) {
        	
 
        	
     }
		return result;
	}
	//公用的处理WEB服务的方法
			public String Post(String servicename, Map<String, String> paramsMap) {
				// Builds the same request as httpResponseData, but returns the body as received,
				// without trimming any characters.
				String result = "";
									
				try {
		            // 创建HttpPost
					 String SERVER_URL =Consts.url_str+servicename;
		            HttpPost request = new HttpPost(SERVER_URL);
		            // 设置发送的内容类型
		            request.setHeader("Content-Type", "application/x-www-form-urlencoded");
		            // 把数据封装
		            List<NameValuePair> params = new ArrayList<NameValuePair>();
		            String sp="";
		            String url=SERVER_URL+"?";
		            for(String key:paramsMap.keySet()){
		            	params.add(new BasicNameValuePair(key, paramsMap.get(key)));
		            	url+=sp+key+"="+paramsMap.get(key);
		            	sp="&";
		            }
		            request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		            // 创建HttpClient
		            HttpClient client = new DefaultHttpClient();
		            // 获得HttpResponse对象
		            
		      
		            HttpResponse httpResponse = client.execute(request);
		           // 获得返回的内容
		            if (httpResponse.getStatusLine().getStatusCode() != 404) {
			            result = EntityUtils.toString(httpResponse.getEntity());
			          
		      
		            }
		        } catch (Exception e) {
		        					        	
		     }
						
				return result;
			}
    
	
	

	/**
	 * Returns the fixed gateway address held in this class. Requests are built from Consts.url_str
	 * instead, so this value reaches them only if some code copies it there.
	 */
	public static String getUrlStr() {
		return url_str;
	}


	
}
