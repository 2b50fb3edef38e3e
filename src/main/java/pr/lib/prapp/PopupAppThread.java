/*
 * Fetches recommended-app popup data on a background thread and hands the outcome to an
 * OnRecommendAppListeners callback. run() posts a form body to an HTTP endpoint, reads the whole
 * response as UTF-8 text, then posts a Message carrying error code 0 and that text to mAfterDown.
 * Each failure along the way goes through sendErrorMessage with code 1 instead. The handler parses
 * successful responses with PopupXmlParser and calls the listener. The PopupServer's bIsDead flag
 * is checked before starting, before posting success and again in the handler, so nothing reaches
 * the listener once it is set.
 */
package pr.lib.prapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

class PopupAppThread extends Thread
{
	private int m_curId										= 0;
	private OnRecommendAppListeners m_OnRecommendAppListener= null;
	private PrintWriter m_out								= null;
	private BufferedReader m_in								= null;
	/**
	 * Shared between run() and disconnect(); disconnect() nulls it along with both streams, so a
	 * repeated call finds nothing left to close.
	 */
	private HttpURLConnection m_http						= null;
	PopupServer	 mServer									= null;
	
	PopupAppThread(int nCurId, OnRecommendAppListeners onListener, PopupServer server)
	{
		m_curId = nCurId;
		m_OnRecommendAppListener = onListener;
		
		mServer = server;
	}
	
	/**
	 * Closes the reader, the writer and the connection in that order, then interrupts this thread;
	 * any exception while closing is swallowed so that error reporting can still go ahead.
	 */
	private void disconnect() 
    {
    	try
    	{
	    	if(m_in != null)
	    	{
	    		m_in.close();
	    		m_in = null;
	    	}        	        
	    	if(m_out != null)
	    	{
	    		m_out.close();
	    		m_out = null;
	    	}        	    	
	    	if(m_http != null)
	    	{
	    		m_http.disconnect();
	    		m_http = null;
	    	}
	    	this.interrupt();
    	}
    	catch (Exception e)	{}
    }
    
    // Delivers the download result (error code 0 = success) to the listener
    Handler mAfterDown = new Handler() {
        // The no-argument Handler constructor binds to the looper of the thread that constructs
        // this object, so handleMessage and the listener run there rather than on the worker
        // thread.
        @Override
        public void handleMessage(Message msg) 
        {
        	// Results that arrive after the server is marked dead are dropped without calling the
        	// listener.
        	if(!mServer.bIsDead)
        	{
	        	Bundle bd = msg.getData();
	        	int nErrCode = bd.getInt("errCode");
	        	RecommendData data = null;        	
	        	if(nErrCode == 0)
	        	{
	        		// Only code 0 carries response text; for any other code data stays null, so
	        		// the listener receives a null RecommendData.
	        		byte[] xml = bd.getString("data").getBytes();
	        		data = PopupXmlParser.parse(xml);            
	        	}        	
	        	m_OnRecommendAppListener.onResult(nErrCode, data);
        	}
        }
    };
    
    /**
     * Releases resources first, then posts the given code with null data.
     */
    void sendErrorMessage(int errCode)
    {
    	disconnect();
    	Message msg = new Message();
		Bundle bd = new Bundle();
		bd.putInt("errCode", errCode);
		bd.putString("data",null);
		msg.setData(bd);
		mAfterDown.sendMessage(msg);
		return;
    }
	
    public void run()
    {
    	if(!mServer.bIsDead)
    	{
    		URL url = null;
	    	
	    	try
	    	{
	    			// The endpoint comes from the pr.popup.url system property, with a built-in
	    			// default when it is unset.
	    			url = new URL(System.getProperty("pr.popup.url", "http://popup.example/exit_ad/get_popup_app_by_priority.php"));
	    		}
	    		catch(MalformedURLException e)
	    		{
	    			Log.w("RecommendDataThread", e);
	    			sendErrorMessage(1);
	    			return;
	    		}
	    		
	    		try
	    		{
	    			m_http = (HttpURLConnection) url.openConnection();
	    		}
	    		catch (IOException e)
	    		{
	    			Log.w("RecommendDataThread", e);
	    			sendErrorMessage(1);
	    			return;
	    		}
	    		
	    		m_http.setConnectTimeout(15000);
	    		m_http.setReadTimeout(15000);
	    		m_http.setUseCaches(false);
	    		
	    		try
	    		{
	    			m_http.setRequestMethod("POST");
	    		}
	    		catch (ProtocolException e)
	    		{
	    			Log.w("RecommendDataThread", e);
	    			sendErrorMessage(1);
	    			return;
	    		}            
	    		
	    		m_http.setDoInput(true);
	    		// Output must be enabled before getOutputStream() is requested at the write step
	    		// below.
	    		m_http.setDoOutput(true);
	    		
	    		m_http.setRequestProperty("content-type", "application/x-www-form-urlencoded");
	    		
	    		StringBuffer buffer = new StringBuffer();
	    		// The body is a single form field; for example, a MarketType of 2 gives
	    		// market_type=2, which is written as UTF-8.
	    		buffer.append("market_type").append("=").append(""+PRApp.MarketType);
	    		
	    		OutputStreamWriter outStream = null;
	    		
	    		try
	    		{
	    			outStream = new OutputStreamWriter(m_http.getOutputStream(),"utf-8");
	    		}
	    		catch (UnsupportedEncodingException e)
	    		{
	    			Log.w("RecommendDataThread", e);
	    			sendErrorMessage(1);
	    			return;
	    		}
	    		catch (IOException e)
	    		{
	    			Log.w("RecommendDataThread", e);
	    			sendErrorMessage(1);
	    			return;
	    		}
	    		
	    		m_out = new PrintWriter(outStream);
	    		m_out.write(buffer.toString());
	    		m_out.flush();
	    		m_out.close();
	    		m_out = null;
	
	    		
	    		//데이타 전송
	    		
	    		InputStream inputStream = null;
	    		try
	    		{
	    			// The response is awaited here; an HTTP error status or a 15-second connect or
	    			// read timeout surfaces as an IOException and is reported as code 1.
	    			inputStream = m_http.getInputStream();
	    		}
	    		catch (IOException e)
	    		{
	    			Log.w("RecommendDataThread", e);
	    			sendErrorMessage(1);
	    			return;
	    		}
	    		
	    		InputStreamReader reader = null;
	    		try
	    		{
	    			reader = new InputStreamReader(inputStream,"utf-8");
	    		}
	    		catch (UnsupportedEncodingException e)
	    		{
	    			Log.w("RecommendDataThread", e);
	    			sendErrorMessage(1);
	    			return;
	    		}
	    		m_in = new BufferedReader(reader);
	    		
	    		// Lines are rejoined with \n, so a body of a\r\nb is stored as a\nb\n.
	    		StringBuffer sb = new StringBuffer();
	    		String s = null;
	    		try
	    		{
	    			while((s = m_in.readLine()) != null) sb.append(s + "\n");
	    		}
	    		catch (IOException e)
	    		{
	    			Log.w("RecommendDataThread", e);
	    			sendErrorMessage(1);
	    			return;
	    		}
	    		
	    		// Resources are released before the result is posted; if the server died in the
	    		// meantime, no message is sent at all.
	    		disconnect();
    		// 서버 응답
    		if(!mServer.bIsDead)
    		{
	    		{
	    			Message msg = new Message();
	    			Bundle bd = new Bundle();
	    			bd.putInt("errCode", 0);
	    			bd.putString("data", sb.toString());
	    			msg.setData(bd);
	    			mAfterDown.sendMessage(msg);
	    			this.interrupt();
	    		}
	    		
	    		return;
    		}
    	}
    }
}
