/*
 * Callbacks that DownLoadHelper invokes for progress percent, error text, completion and pause.
 */
package com.jaldedex.childfolio.net.rxdownload;

public interface DownLoadInterface {
      void progress(int pro);
      void error(String error);
      void complete(String name);
      void paused();
}
