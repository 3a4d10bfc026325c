/*
 * Downloads a URL with HTTP GET, resuming from a byte offset, and streams the body to a file.
 * execute lazily builds one shared static DefaultHttpClient, which is rebuilt after a 304 or shut
 * down by setInstanceNull. On each attempt, hanldAgent either sets or removes the system proxy on
 * that client, steered by the static flags mustDirectConnect and isNeedInitAgent; execute settles
 * those flags after the first 200 or 206 response. execute sends a Range header from start, reads
 * Content-Range back from a 206 to update start, and hands the stream to IOUtil.readAsFile.
 * getImageInstance hands out one ClientEngine and replaces it once stopThread has marked it
 * stopped.
 */
package com.weltetia.app.download;

import android.net.Proxy;
import android.text.TextUtils;

import com.weltetia.app.download.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.PriorityBlockingQueue;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class ClientEngine {
	/**
	 * Gates the dumping of response headers and the logging of the parsed Content-Range values in
	 * execute.
	 */
	private static boolean isDebugMode = true;
	public static final boolean isTestNetwork = false;
	/**
	 * When true, hanldAgent skips the proxy lookup and clears any proxy on the client, so requests
	 * go direct.
	 */
	public  static boolean mustDirectConnect =false;
    /**
     * While true, a retry pass in execute may flip mustDirectConnect; execute clears it after the
     * first 200 or 206 response.
     */
    private static boolean isNeedInitAgent = true;

    public static boolean isNeedInitAgent() {
        return isNeedInitAgent;
    }

    public static void setNeedinitAgent(boolean isNeedInitAgent) {
        ClientEngine.isNeedInitAgent = isNeedInitAgent;
    }
	/**
	 * Shared by every execute call and created on first use; setInstanceNull or a 304 response
	 * replaces it.
	 */
	private static DefaultHttpClient mHttpClient;
	private static ClientEngine imageInstance;
	/**
	 * Initial capacity is 20, and the ordering comes from the comparator of a ClientRequestEntry
	 * built with null.
	 */
	private PriorityBlockingQueue<ClientRequestEntry> _pendingRequests = new PriorityBlockingQueue<ClientRequestEntry>(
			20, new ClientRequestEntry(null));

	/**
	 * Synchronized so that concurrent callers see one instance; an instance whose isStop is set is
	 * thrown away and replaced.
	 */
	public static synchronized ClientEngine getImageInstance() {
		if (imageInstance == null || imageInstance.isStop) {
			imageInstance = new ClientEngine();
		}
		return imageInstance;
	}

    /**
     * Shuts down the pooled connections and nulls the client, so the next execute builds a fresh
     * one; imageInstance is left as is.
     */
    public static synchronized void setInstanceNull(){
        if(mHttpClient != null) {
            mHttpClient.getConnectionManager().shutdown();
            mHttpClient = null;
        }
    }

	private boolean isStop = false;

	public void stopThread() {

		isStop = true;
	}

	/**
	 * Disables stale checks, sets a 15 s connect and 30 s read timeout and an 8192-byte buffer,
	 * and follows redirects. The thread-safe connection manager lets the one client serve several
	 * threads. ClientNetworkHelper.setupNetwork then gets the application context and the client.
	 */
	private static DefaultHttpClient createHttpClient() {
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, 15 * 1000);
		HttpConnectionParams.setSoTimeout(params, 30 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpClientParams.setRedirecting(params, true);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));

		ClientConnectionManager manager = new ThreadSafeClientConnManager(
				params, schemeRegistry);
		DefaultHttpClient client = new DefaultHttpClient(manager, params);
		// Android专用
		ClientNetworkHelper.setupNetwork(DownHelper.getInstance()
				.getApplicationContext(), client);
		return client;
	}

	/**
	 * Fills in _statusCode on the passed entry and returns that same entry: 0 once the file is
	 * written, 1 on any exception, 5 for a 304, 2 for any other status except 200 and 206.
	 */
	public static RequestEntry execute(RequestEntry requestEntry) {
        requestEntry._logId = RequestEntry.creatId();
		HttpGet request = new HttpGet(requestEntry._url);
		// Example: a start of 1024 sends "Range: bytes=1024-". A start of 0 asks for the whole
		// body.
		if (requestEntry.start > 0) {
									// 请求request的时候获取到的start
									// 每次返回的206的Header后都会改变下一次的request的start
		   request.addHeader("Range", "bytes=" +requestEntry.start + "-");
		}



		HttpResponse response = null;
		final HttpGet finalRequest = request;
		InputStream in = null;
		String finalId = null;
        String finalUrl = null;
        finalUrl=requestEntry._url;
        finalId = requestEntry._logId;
        // With max_retry_count at 1 the loop makes a single pass, so the i >= 1 branch runs only
        // if the count is raised.
        int max_retry_count = 1;
        boolean retry = true;
        int isAgent=-1;
        for (int i = 0; i < max_retry_count && retry; i++) {
            try {
                if (mHttpClient==null){
                    mHttpClient=createHttpClient();
                }
                Log.i("ServiceClient", "finalid:" + finalId + "- finalUrl -->> " + finalUrl);
                // 这里有一个设置是否走代理的逻辑
                if (i>=1){
                    if (isNeedInitAgent()) {
                        if (isAgent==1){
                            ClientEngine.mustDirectConnect=true;
                        }else if(isAgent==0){
                            ClientEngine.mustDirectConnect=false;
                        }
                    }
                }
                // Records the route used, 1 for proxy and 0 for direct, for the retry branch and
                // the success branch below.
                boolean isagent=hanldAgent(mHttpClient);
                if (isagent){
                    isAgent=1;
                }else {
                    isAgent=0;
                }
                Log.i("ServiceClient", "finalid:" + finalId + "isAgent===" + (isAgent!=0));
                // Cleared before execute, so only the catch blocks set it back and ask for another
                // pass.
                retry = false;
                response = mHttpClient.execute(request);
                final HttpResponse finalResponse = response;
                // Lets a caller cancel the transfer by aborting the request and draining the
                // entity, then marking the controller stopped.
                requestEntry._netController = new AdsCotroll() {
                    @Override
                    public void stop() {
                        if (finalRequest != null && finalResponse != null) {
                            try {
                                finalRequest.abort();
                                finalResponse.getEntity().consumeContent();
                            } catch (IOException e3) {
                                e3.printStackTrace();
                            }
                        }
                        if (requestEntry._netController != null) {
                            requestEntry._netController.setStop(true);
                        }
                    }
                };
                // A stop that was requested before the body is read returns at once; the finally
                // block still releases the response.
                if (requestEntry.isStop()) {
                    return requestEntry;
                }
                boolean isSuccess = false;
                if (isDebugMode) {
                    Header header[] = response.getAllHeaders();
                    for (Header head : header) {
                        Log.i("ServiceClient", "finalid:" + finalId + "____请求时的Header信息:" + head.getName() + "_____" + head.getValue());
                    }
                    Log.i("ServiceClient", "finalid:" + finalId + "__requestEntry.request————" + "requestEntry.start" + "_______" + requestEntry.start);


                    Header headers[] = response.getAllHeaders();
                    for (Header head : headers) {
                        Log.i("ServiceClient", "finalid:" + finalId + "___返回数据中额Header信息:" + head.getName() + "_____" + head.getValue());
                    }
                }
                int code = response.getStatusLine().getStatusCode();
                Log.i("ServiceClient", "finalid:" + finalId + "___code==" + code);
                // Codes 200 and 206 fall through to reading. A 304 swaps in a new client before
                // shutting the old one down, so mHttpClient never points at a closed pool. The
                // continue goes through the finally block.
                if (code != 200) {
                    if (code != 206) {
                        if (code == 304) {
                            requestEntry._statusCode = 5;
                            if (mHttpClient != null) {
                                DefaultHttpClient client = mHttpClient;
                                mHttpClient = createHttpClient();
                                client.getConnectionManager().shutdown();
                            }
                        } else {
                            requestEntry._statusCode = 2;
                        }
                        // nothing to read for other status codes
                        continue;
                    }
                }
                // 2、这里设置一下真实的底层返回值。
                if (isAgent==1){
                    ClientEngine.mustDirectConnect=false;
                }else if(isAgent==0){
                    ClientEngine.mustDirectConnect=true;
                }
                setNeedinitAgent(false);
                in = response.getEntity().getContent();
                // Stays 0 if the lookup throws; it is passed to readAsFile as the expected length.
                long contentLength = 0;
                try {
                    contentLength = response.getEntity().getContentLength();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("DownloadThread", "DownloadThread.....length==" + contentLength);
                int status1 = response.getStatusLine().getStatusCode();
                // A 200 to a ranged request means the server sent the whole body, so start drops
                // back to 0 to match where the data begins.
                if (status1 == 200) {
                    if (requestEntry.start != 0) {
                        requestEntry.start = 0;
                    }
                }
                int status = response.getStatusLine().getStatusCode();
                // Example: "bytes 1024-2047/4096" splits on the space to "1024-2047/4096" and then
                // on "-" to "1024", so start becomes 1024. A value with no space throws, and the
                // general catch records status 1.
                if (status == 206) {
                    Header head2 = response.getFirstHeader("Content-Range");
                    if (head2 != null) {
                        String temp = head2.getValue();
                        if (!TextUtils.isEmpty(temp)) {
                            if (temp.length() > 2) {

                                String strs1[] = temp.split(" ");
                                if (isDebugMode) {
                                    Log.i("ServiceClient", "finalid:" + finalId + "___返回206之后 ，strs1[1]="+strs1[1]);
                                }
                                String strs2[] = strs1[1].split("-");
                                if (isDebugMode) {
                                    Log.i("ServiceClient", "finalid:" + finalId + "___" + "返回206之后 ，strs2[0]=" + strs2[0]);
                                }
                                requestEntry.start = Long.valueOf(strs2[0]);// 设置头信息，为下次下载区段设置起始点。
                                if (isDebugMode) {
                                    Log.i("ServiceClient", "finalid:" + finalId + "___返回206之后 ，本地保存文件的起始点 start="
                                            + requestEntry.start);
                                }
                            }
                        }
                    }
                }
                // Only type 0 is streamed to a file; other types leave isSuccess false and
                // _statusCode as set before.
                if (requestEntry._type == 0) {
                    isSuccess = true;
                    Header header1 = response.getEntity().getContentType();
                    String value = null;
                    if (header1 != null)
                        value = header1.getValue();
                    Log.i("ServiceClient", "Value==========" + value);
                    Log.i("ServiceClient", "finalid:" + finalId + "requestEntry.fileGuider.getFile()" + requestEntry._path);
                    IOUtil.readAsFile(in, requestEntry._path, requestEntry._requestListener, requestEntry,contentLength);
                    requestEntry._statusCode = 0;
                }
                // The result is not recorded if the entry was stopped while it was being read.
                if (!requestEntry.isStop()) {
                    requestEntry.isSuccess = isSuccess;
                }
            } catch (IOException e) {
                e.printStackTrace();
                retry = true;
                requestEntry._statusCode = 1;
            } catch (Exception e) {
                e.printStackTrace();
                retry = true;
                requestEntry._statusCode = 1;
            }finally {
                // Consuming the entity returns the connection to the pool before the stream is
                // closed; nothing is done when execute itself threw.
                if (response != null) {
                    HttpEntity entity = null;
                    entity = response.getEntity();
                    if (entity != null) {
                        try {
                            entity.consumeContent();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
		return requestEntry;
	}

	/**
	 * Returns true only when the system proxy has a non-empty host and a port other than -1 and
	 * direct connection is not forced; the proxy is then set as the client's default route.
	 */
	public static boolean hanldAgent(DefaultHttpClient mHttpClient) {
		boolean isAgent=false;
		if(!mustDirectConnect){
			String host = Proxy.getHost(DownHelper.getInstance().getApplication());
		    int port = Proxy.getPort(DownHelper.getInstance().getApplicationContext());
			Log.i("ServiceClient", "ServiceClient"+ " _____host===" + host);
			Log.i("ServiceClient", "ServiceClient"+ " _____port===" + port);
		    if (!TextUtils.isEmpty(host) && port != -1) {
		    	isAgent=true;
		    	//这里是使用代理
		    	HttpHost proxy = new HttpHost(host, port);
		        mHttpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		    }
	    }
		// The proxy parameter persists on the shared client between calls, so it must be removed
		// explicitly for a direct connection.
		if(!isAgent){
			//这里是不使用代理
		 	mHttpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);  
	    }  
		return isAgent;
	}
}
