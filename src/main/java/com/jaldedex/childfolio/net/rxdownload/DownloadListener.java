/*
 * Download callbacks that each carry the url, so the reports of different downloads can be told
 * apart.
 */
package com.jaldedex.childfolio.net.rxdownload;

public interface DownloadListener {
	 void success(String url,String path,String name);
	 void progress(String url,int pro);
	 void fail(String url,String msg);
	 void pause(String url);
}
