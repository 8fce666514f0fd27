/*
 * Fetches a ten-entry online ranking once, in the constructor, with a blocking HTTP POST on the
 * calling thread, and splits the reply into parallel arrays read by index. StrictMode is relaxed
 * first, and the connect and read timeouts are two seconds each. isComplited reports whether both
 * the download and the parsing succeeded, and toasts show loading and failure. The server base
 * comes from the millionaire2.ranking system property, with a default.
 */
package com.torvolin.millionaire2.ground;

import android.os.Build;
import android.os.StrictMode;
import android.widget.Toast;

import com.torvolin.millionaire2.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class OnlineRanking {
	
	/**
	 * Parallel arrays with one slot per rank, where index i in each array belongs to the same
	 * entry; they stay at defaults when isComplited is false.
	 */
	private String[] name=new String[10];
	private int[] level=new int[10];
	private boolean[] haveHalfer=new boolean[10];
	private boolean[] haveAudiance=new boolean[10];
	private boolean[] havePhone=new boolean[10];
	private int[] time=new int[10];
	private String res;
	private boolean isComplited;
	
	public OnlineRanking(MainActivity ma){
		Toast.makeText(ma,"Loading...",Toast.LENGTH_LONG).show();
		isComplited=getOnlineRank();
		if(isComplited){
			try{
				// A short or malformed reply makes the tokenizer or parseInt throw, and that is
				// reported like a connection failure.
				makeArrays();
			}catch(Exception e){
				isComplited = false;
				Toast.makeText(ma,"Internet connection problem",Toast.LENGTH_LONG).show();
			}
			
		}else{
			Toast.makeText(ma,"Internet connection problem",Toast.LENGTH_LONG).show();
		}
	}
	
	
	private void makeArrays(){
		// The reply is '%'-separated with six fields per entry: name, time, audience, halfer,
		// phone, level. The help fields are integers where nonzero means true; e.g.
		// "Ann%42%1%0%1%12" gives time 42, audience and phone true, halfer false, level 12.
		StringTokenizer tokens = new StringTokenizer(res,"%");
		for(int i=0;i<10;i++){
			name[i]=tokens.nextToken();
			time[i]=Integer.parseInt(tokens.nextToken());
			haveAudiance[i]=Integer.parseInt(tokens.nextToken())!=0;
			haveHalfer[i]=Integer.parseInt(tokens.nextToken())!=0;
			havePhone[i]=Integer.parseInt(tokens.nextToken())!=0;
			level[i]=Integer.parseInt(tokens.nextToken());
		}
	}

	
	private boolean getOnlineRank(){
		// Above API level 9 the thread policy permits all operations, so StrictMode does not stop
		// the network call on the current thread.
		if (Build.VERSION.SDK_INT > 9) {
		      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		      StrictMode.setThreadPolicy(policy);
		    }
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 2000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT) 
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 2000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpClient httpclient = new DefaultHttpClient(httpParameters);
	    HttpPost httppost = new HttpPost(System.getProperty("millionaire2.ranking", "http://www.ranking-host.example") + "/apps/millionaireout.php");
	    try{
	        HttpResponse response = httpclient.execute(httppost);
	        HttpEntity entity = response.getEntity();
	        InputStream is = entity.getContent();
		    BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF8"),8);
		    StringBuilder sb = new StringBuilder();
		    String line = null;
		    // The first line is appended unconditionally, so an empty body yields the text
		    // "null\n".
		    sb.append(reader.readLine() + "\n");
		    while ((line = reader.readLine()) != null) {
		            sb.append(line + "\n");
		    }
		    is.close();
		    String result=sb.toString();
		    System.out.println(result);
		    // Success here means only that the body was read; its content is checked later in
		    // makeArrays.
		    res=result;
		    return true;
	    }catch(ClientProtocolException e){
	    }catch(IOException e){
	    }finally{
	    	// The connection manager is shut down on success and on failure.
	    	httpclient.getConnectionManager().shutdown();
	    }
		return false;
	}
	
	
	public String getName(int i){
		return name[i];
	}
	public int getLevel(int i){
		return level[i];
	}
	public int getTime(int i){
		return time[i];
	}
	public boolean getHH(int i){
		return haveHalfer[i];
	}
	public boolean getHA(int i){
		return haveAudiance[i];
	}
	public boolean getHP(int i){
		return havePhone[i];
	}
	public boolean isOn(int i,int t){
		// Level times 100000 plus time gives one number where level dominates and time breaks ties
		// while it stays below 100000; e.g. level 12 time 40 gives 1200040, above 1100090 for
		// level 11 time 90. At equal levels a larger time wins here.
		return i*100000+t>level[9]*100000+time[9];
	}
	public boolean isComplited(){
		return isComplited;
	}
}
