/*
 * Blocking HTTP helpers built on the Apache HttpClient. doPost, doPut and doGet each create a
 * fresh DefaultHttpClient, send one request, read the whole response body, decode it as UTF-8 and
 * shut the client down in finally. Any exception is printed and turns into an empty string. The
 * status code is never checked, so an error body is returned like any other. handleJson and
 * removeBOM tidy response text.
 */
package com.dalnovex.cncotton.common.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtils {

    public static String doPost(String url,String parame) {
        HttpClient client=new DefaultHttpClient();
        try {
            String encoding = "utf-8";
            String contentType = "application/json";
            HttpPost post = new HttpPost(url);
            // The body is encoded as UTF-8 and labelled application/json.
            StringEntity myEntity = new StringEntity (parame,encoding);
            post.addHeader("Content-Type", contentType);
            post.setEntity(myEntity);

            HttpResponse response = client.execute(post);

            HttpEntity resEntity = response.getEntity();


            BufferedInputStream in = new BufferedInputStream(resEntity.getContent());
            ByteArrayOutputStream content = new ByteArrayOutputStream();

            int b=-1;
            // Reads one byte per call; the BufferedInputStream keeps this from going to the socket
            // each time.
            while((b=in.read())!=-1)
                content.write(b);
            String result = new String(content.toByteArray(),"UTF-8");
            in.close();
            content.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, releasing the client's connections.
            client.getConnectionManager().shutdown();
        }

        return "";
    }

    public static String handleJson(String backlogJsonStr) {
        // Strips every backslash, then drops the first and last character. For example, the text
        // "{\"a\":1}" with its outer quotes becomes {"a":1}. Input shorter than two characters
        // after stripping throws.
        String backlogJsonStrTmp = backlogJsonStr.replace("\\", "");
        backlogJsonStrTmp = backlogJsonStrTmp.substring(1, backlogJsonStrTmp.length()-1);


        return backlogJsonStrTmp;
    }

    public static String removeBOM(String data) {
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        // Removes a single leading U+FEFF byte-order mark; null and empty input come back
        // unchanged.
        if (data.startsWith("\ufeff")) {
            return data.substring(1);
        } else {
            return data;
        }
    }
    
    
    /**
     * put
     * @param url 基础地址
     * @return
     */
    public static String doPut(String url,String parame){
        HttpClient client=new DefaultHttpClient();
    	try{
            String encoding = "utf-8";
            // Unlike doPost, the body is sent with a text/xml content type.
            String contentType = "text/xml";

        HttpPut put =new HttpPut(url);
        StringEntity myEntity = new StringEntity (parame,encoding);
        put.addHeader("Content-Type", contentType);
        put.setEntity(myEntity);
    	
	    HttpResponse response = client.execute(put);
		HttpEntity resEntity = response.getEntity();
		BufferedInputStream in = new BufferedInputStream(resEntity.getContent());
	    ByteArrayOutputStream content = new ByteArrayOutputStream();    


		    
		    int b=-1;    
	    while((b=in.read())!=-1)    
	    	content.write(b);
		    
		    byte [] data= content.toByteArray();    
	   
			String rsp= new String(data,"UTF-8");  
	   in.close();    
	   content.close();    
			return rsp;

		}
		catch(Exception ex){
			ex.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return "";
   }
    /**
     * get
     * @param url 基础地址
     * @return
     */
    public static String doGet(String url){
        HttpClient client  = new DefaultHttpClient();
    	try{
            // A GET carries no body, but the Content-Type header is sent anyway.
            String contentType = "text/xml";

        
        HttpGet get =new HttpGet(url);
        get.addHeader("Content-Type", contentType);
	    HttpResponse response = client.execute(get);
		HttpEntity resEntity = response.getEntity();
		BufferedInputStream in = new BufferedInputStream(resEntity.getContent());
	    ByteArrayOutputStream content = new ByteArrayOutputStream();    


		    
		    int b=-1;    
	    while((b=in.read())!=-1)    
	    	content.write(b);
		    
		    byte [] data= content.toByteArray();    
	   
			String rsp= new String(data,"UTF-8");  
	   in.close();    
	   content.close();    
			return rsp;

		}
		catch(Exception ex){
			ex.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return "";
    }

}
